// Stand-in for the ad network's banner: ads are not rebuilt here. It does no network work and
// leaves the ad layout empty, so the screens run as they would with no ad to show.
package com.mivorio.dev775272.app908693;

import android.app.Activity;
import android.widget.LinearLayout;

import com.mivorio.dev775272.app908693.ads.AdPlacement;

public final class AdBanner {
	private AdBanner() {
	}

	public static void loadBanner(Activity activity, LinearLayout layout, AdPlacement placement) {
	}
}
