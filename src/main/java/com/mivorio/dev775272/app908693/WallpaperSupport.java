/*
 * Fixed answers that send the wallpaper flow to the ACTION_ATTACH_DATA chooser with no second
 * picker, plus a starter for the platform's ACTION_SET_WALLPAPER picker.
 */
package com.mivorio.dev775272.app908693;

import android.app.Activity;
import android.content.Intent;

/**
 * How the screens set a photo as wallpaper.
 */
public final class WallpaperSupport {
	private WallpaperSupport() {
	}

	/**
	 * The "set as" chooser (ACTION_ATTACH_DATA) is preferred to setting the wallpaper directly.
	 */
	public static boolean isChooserPreferred() {
		return true;
	}

	/**
	 * No other picker is tried when the chooser can't start: the screens then set the wallpaper
	 * themselves.
	 */
	public static boolean hasChooserFallback() {
		return false;
	}

	/**
	 * Opens the platform's wallpaper picker.
	 */
	public static void showChooserFallback(Activity activity) {
		// Throws ActivityNotFoundException when nothing handles the action.
		activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
	}
}
