/*
 * Builds one viewer page from its argument Bundle: title, caption, caption visibility and the
 * photo. The photo comes from BitmapLoader's cache at once, or later through an ImageTarget
 * matched on the asset path. updateCaptions writes the flag back into the arguments, so a page
 * rebuilt after recreation keeps its last state.
 */
package com.mivorio.dev775272.app908693;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the viewer: the photo, its title and its caption. Its values live in its arguments,
 * so the pager can save and restore it.
 */
public class PhotoViewerFragment extends Fragment {
	private static final String ASSET_PATH = "assetPath";
	private static final String TITLE = "title";
	private static final String CAPTION = "caption";
	private static final String CAPTIONS_SHOWN = "captionsShown";

	/**
	 * Not kept in the arguments, so a page restored by the system has none and takes the shared
	 * loader in onCreateView.
	 */
	private BitmapLoader helper;
	/**
	 * Null until onCreateView has run, hence the check in updateCaptions.
	 */
	private TextView captionView;

	public static PhotoViewerFragment newInstance(String assetPath, String title, String caption, boolean captionsShown, BitmapLoader helper) {
		final PhotoViewerFragment fragment = new PhotoViewerFragment();
		final Bundle args = new Bundle();
		args.putString(ASSET_PATH, assetPath);
		args.putString(TITLE, title);
		args.putString(CAPTION, caption);
		args.putBoolean(CAPTIONS_SHOWN, captionsShown);
		fragment.setArguments(args);
		fragment.helper = helper;
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final Bundle args = getArguments();
		final View page = inflater.inflate(R.layout.photo_page, container, false);
		((TextView) page.findViewById(R.id.title)).setText(args.getString(TITLE));
		captionView = (TextView) page.findViewById(R.id.caption);
		captionView.setText(args.getString(CAPTION));
		// Forced because the arguments already hold this value, so an unforced call would return
		// early.
		updateCaptions(args.getBoolean(CAPTIONS_SHOWN), true);

		final ImageView photo = (ImageView) page.findViewById(R.id.photo);
		// A long-press on the photo opens the activity's context menu.
		getActivity().registerForContextMenu(photo);
		if (helper == null)
			helper = BitmapLoader.getInstance(getActivity());
		final String assetPath = args.getString(ASSET_PATH);
		// Set before loading so ImageTarget can match the path when the photo arrives later.
		photo.setTag(assetPath);
		final BitmapDrawable memBitmap = helper.loadBitmap(assetPath, new ImageTarget(photo, assetPath));
		// A cache hit queues no load, so the photo is shown here and the tag is cleared, as
		// ImageTarget does.
		if (memBitmap != null) {
			photo.setImageDrawable(memBitmap);
			photo.setTag(null);
		}
		return page;
	}

	/**
	 * Shows or hides the caption; unless forced, only when that changes what the page holds.
	 */
	public void updateCaptions(boolean show, boolean force) {
		final Bundle args = getArguments();
		if (!force && args.getBoolean(CAPTIONS_SHOWN) == show)
			return;
		args.putBoolean(CAPTIONS_SHOWN, show);
		if (captionView != null)
			captionView.setVisibility(show ? View.VISIBLE : View.GONE);
	}
}
