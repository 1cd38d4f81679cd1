/*
 * Callback the grid invokes with a tapped photo's position.
 */
package com.mivorio.dev775272.app908693;

/**
 * Opens the photo at a position of the grid.
 */
public interface PhotoClickListener {
	void openPhoto(int index);
}
