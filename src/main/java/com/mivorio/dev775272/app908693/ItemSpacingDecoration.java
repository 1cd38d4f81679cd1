/*
 * Gives every cell the same inset on all four sides, so neighbouring cells sit a full spacing
 * apart.
 */
package com.mivorio.dev775272.app908693;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * Spacing between the cells of a grid: half of it on each side of every cell.
 */
public final class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
	private final int halfSpacing;

	public ItemSpacingDecoration(Context context, int spacingDp) {
		// Converted to pixels, halved, then rounded; e.g. 5 dp at density 1.5 is 7.5 px, which
		// gives 4 px per side.
		halfSpacing = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, spacingDp,
				context.getResources().getDisplayMetrics()) / 2);
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		outRect.set(halfSpacing, halfSpacing, halfSpacing, halfSpacing);
	}
}
