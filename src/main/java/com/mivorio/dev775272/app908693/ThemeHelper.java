/*
 * Reads the application's theme resource from its ApplicationInfo, which is 0 when the manifest
 * declares none.
 */
package com.mivorio.dev775272.app908693;

import android.content.Context;

public final class ThemeHelper {
	private ThemeHelper() {
	}

	/**
	 * Returns the theme resource id of the app.
	 */
	public static int getThemeId(Context context) {
		return context.getApplicationInfo().theme;
	}
}
