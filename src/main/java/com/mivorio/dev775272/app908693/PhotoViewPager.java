/*
 * A ViewPager that can be inflated from layout XML, with a package-visible touchTarget field for
 * other classes of the package.
 */
package com.mivorio.dev775272.app908693;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * The viewer's pager.
 */
public class PhotoViewPager extends ViewPager {
	/** The view that a touch went to; cleared when another page is selected. */
	View touchTarget;

	public PhotoViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
