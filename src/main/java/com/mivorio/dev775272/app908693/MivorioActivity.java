/*
 * Runs every screen's creation in a fixed order: detail-theme overrides, super.onCreate, the
 * subclass's layout, then the toolbar as action bar, with Up shown when the subclass reports a
 * parent. A single shared ParentChecker picks the parent from getParentClassNamesArray, and
 * onOptionsItemSelected starts that parent by class name when Up is pressed.
 */
package com.mivorio.dev775272.app908693;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

/**
 * Base of the gallery's screens: sets the screen's layout, makes its Toolbar the action bar and
 * leads Up to the screen's parent.
 */
public abstract class MivorioActivity extends AppCompatActivity {

	/**
	 * Holds no fields, so one instance serves every screen.
	 */
	private static final ParentChecker upChecker = new ParentChecker();

	/**
	 * Tells whether a screen has a parent to go Up to: the first class named in its
	 * getParentClassNamesArray() that is not the screen itself.
	 */
	public static class ParentChecker {
		public boolean isReachable(Activity activity, String style) {
			return parentOf(activity) != null;
		}

		String parentOf(Activity activity) {
			// The cast allows only subclasses here; e.g. names [A, B] asked from B give A, and a
			// list naming only the screen itself gives null.
			for (String name : ((MivorioActivity) activity).getParentClassNamesArray()) {
				if (!name.equals(activity.getClass().getName()))
					return name;
			}
			return null;
		}
	}

	protected abstract boolean isParentReachable();

	public abstract String[] getParentClassNamesArray();

	protected abstract String getActivityTypeForAnalytics();

	protected abstract String getActivityTitleForAnalytics();

	protected abstract boolean getHandleCustomWindowColor();

	protected abstract boolean isDetailActivity();

	protected abstract boolean isToolbarEnabled();

	/**
	 * Sets the screen's layout; called from onCreate, so the screens find their views right after
	 * super.onCreate.
	 */
	protected abstract void setContentView();

	/**
	 * The style laid over the theme of a detail screen.
	 */
	protected int getDetailOverridesResId() {
		return R.style.DetailOverrides_UnpinnedNoImage;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Applied ahead of super.onCreate and the layout, so the views inflated afterwards use it.
		if (isDetailActivity())
			getTheme().applyStyle(getDetailOverridesResId(), true);
		super.onCreate(savedInstanceState);
		setContentView();
		if (isToolbarEnabled()) {
			// Needs a Toolbar with id toolbar in the layout set just above.
			setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
			getSupportActionBar().setDisplayHomeAsUpEnabled(isParentReachable());
		}
	}

	protected void setToolbarTitle(int titleResId) {
		final ActionBar actionBar = getSupportActionBar();
		// Null when there is no action bar; the title is then skipped.
		if (actionBar != null)
			actionBar.setTitle(titleResId);
	}

	/**
	 * Called when an ad may be loaded later than onCreate; the screens attach their banner again.
	 */
	public void onDelayedAdLoad() {
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the home item is looked at; other items, or Up with no parent found, go to the base
		// class.
		final String parent = item.getItemId() == android.R.id.home ? upChecker.parentOf(this) : null;
		if (parent == null)
			return super.onOptionsItemSelected(item);
		// Back to the parent already in the task, or a new one when this screen was started alone.
		startActivity(new Intent().setClassName(this, parent)
				.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
		finish();
		return true;
	}
}
