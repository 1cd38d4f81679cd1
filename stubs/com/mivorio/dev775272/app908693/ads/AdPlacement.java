// Stand-in for the ad network's placements: ads are not rebuilt here (see AdBanner).
package com.mivorio.dev775272.app908693.ads;

public enum AdPlacement {
	CONTENT
}
