/*
 * Carries a view and the photo path it was asked for from the load request to the main-thread
 * callback.
 */
package com.mivorio.dev775272.app908693;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * Where a photo loaded by BitmapLoader goes: the view shows it only while its tag still names
 * that photo, so a recycled view never shows another one.
 */
public final class ImageTarget {
	private final ImageView view;
	private final String assetPath;

	public ImageTarget(ImageView view, String assetPath) {
		this.view = view;
		this.assetPath = assetPath;
	}

	void onBitmapLoaded(BitmapDrawable drawable) {
		if (assetPath.equals(view.getTag())) {
			view.setImageDrawable(drawable);
			// With the tag cleared, later deliveries to this view are ignored until a new path is
			// set.
			view.setTag(null);
		}
	}
}
