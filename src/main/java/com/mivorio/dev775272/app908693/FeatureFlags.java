/*
 * Fixed switches for optional features; the wallpaper option is always left on.
 */
package com.mivorio.dev775272.app908693;

/**
 * Switches for the gallery's optional features.
 */
public final class FeatureFlags {
	private FeatureFlags() {
	}

	/**
	 * The gallery offers "Set as wallpaper".
	 */
	public static boolean isWallpaperDisabled() {
		return false;
	}
}
