/*
 * Robolectric tests that drive the grid and viewer activities through their real entry points.
 * They check thumbnails, paging, captions, sharing through content uris and the wallpaper flow.
 * Helpers build the screens, pump the main looper while background decodes finish, read streams
 * into byte arrays and pick items from long-press context menus. The sharing and wallpaper
 * assertions run the same checks against either screen through a Runnable that performs the
 * action.
 */
package com.mivorio.dev775272.app908693;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Both screens, started and used as a user would: the grid from its launcher declaration, the
 * viewer from the grid's intent.
 */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
	/**
	 * Asset folder of the photos; the files are named from photo_1.jpg upward, one past the
	 * zero-based index.
	 */
	private static final String GALLERY = "Photogallery_1599471729_fba679b903/gallery_0/";
	private final Application app = RuntimeEnvironment.getApplication();

	private Photogallery_1599471729_fba679b903 startGrid() throws Exception {
		// Taken from the package manager, so the test proves the grid is the declared launcher
		// activity.
		final Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		final Class<?> launcher = Class.forName(launch.getComponent().getClassName());
		// setup() runs create, start, post-create, resume and visible, so the grid's views are
		// laid out.
		return (Photogallery_1599471729_fba679b903) Robolectric.buildActivity(launcher.asSubclass(Activity.class), launch).setup().get();
	}

	private ActivityController<Photogallery_1599471729_fba679b903_Content> viewer(int index) {
		// The viewer reads its start position from the index_position extra, as the grid's intent
		// sets it.
		final Intent intent = new Intent(app, Photogallery_1599471729_fba679b903_Content.class).putExtra("index_position", index);
		return Robolectric.buildActivity(Photogallery_1599471729_fba679b903_Content.class, intent).setup();
	}

	/** Runs the main looper until the background loads have handed their photos over. */
	private static void awaitPhotos(ImageView... views) throws InterruptedException {
		// Waits up to 500 rounds of 10 ms, about 5 seconds, while any view still lacks a drawable;
		// on timeout it simply returns.
		for (int i = 0; i < 500 && Arrays.stream(views).anyMatch(v -> v.getDrawable() == null); i++) {
			// Sleeping lets the loader's background thread run; idle() then runs the callbacks it
			// posted.
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private static byte[] read(InputStream in) throws IOException {
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		final byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) != -1; )
			out.write(buffer, 0, n);
		// Closes the stream it was given once it has been read to the end.
		in.close();
		return out.toByteArray();
	}

	private byte[] asset(int index) throws IOException {
		return read(app.getAssets().open(GALLERY + "photo_" + (index + 1) + ".jpg"));
	}

	/** Long-presses the view and picks an item of the context menu that shows. */
	private static void contextMenu(View view, int item) {
		assertTrue(view.performLongClick());
		final AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
		// Clicking the list row at position item selects that menu entry; the view argument may be
		// null.
		menu.getListView().performItemClick(null, item, item);
	}

	private static Intent chooserTarget(Activity activity, String action) {
		// The next started intent must be a chooser, and the intent it offers is unwrapped and
		// checked.
		final Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		final Intent target = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(action, target.getAction());
		return target;
	}

	private void assertSharesAsset(Activity activity, Runnable share, int index) throws IOException {
		share.run();
		// The action must start a chooser around an ACTION_SEND whose stream is a content uri of
		// type image/jpeg, serving the same bytes as the asset.
		final Uri stream = chooserTarget(activity, Intent.ACTION_SEND).getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals("content", stream.getScheme());
		assertEquals("image/jpeg", app.getContentResolver().getType(stream));
		assertArrayEquals(asset(index), read(app.getContentResolver().openInputStream(stream)));
	}

	private static Toolbar toolbar(Activity activity) {
		return (Toolbar) activity.findViewById(R.id.toolbar);
	}

	@Test
	public void gridStartsFromLauncherWithSquareThumbnailsFromAssets() throws Exception {
		final Photogallery_1599471729_fba679b903 grid = startGrid();
		assertEquals("Photo Gallery", toolbar(grid).getTitle());
		// The DISPLAY_HOME_AS_UP bit must be clear: the grid shows no Up arrow.
		assertEquals(0, grid.getSupportActionBar().getDisplayOptions() & android.support.v7.app.ActionBar.DISPLAY_HOME_AS_UP);

		final RecyclerView recycler = (RecyclerView) grid.findViewById(R.id.recycler);
		assertEquals(4, recycler.getAdapter().getItemCount());
		// All four cells are laid out as children at once.
		assertEquals(4, recycler.getChildCount());
		// 320 px wide: a third is 106, which fits 3.02 times, so 4 columns of 80.
		assertEquals(4, ((GridLayoutManager) recycler.getLayoutManager()).getSpanCount());
		final ImageView[] thumbnails = new ImageView[4];
		for (int i = 0; i < 4; i++)
			thumbnails[i] = (ImageView) recycler.getChildAt(i).findViewById(R.id.thumbnail);
		awaitPhotos(thumbnails);
		for (int i = 0; i < 4; i++) {
			// The thumbnails fill 80 px square cells while their decoded bitmaps stay 240 px wide.
			assertEquals(80, thumbnails[i].getWidth());
			assertEquals(80, thumbnails[i].getHeight());
			final BitmapDrawable drawable = (BitmapDrawable) thumbnails[i].getDrawable();
			assertEquals(240, drawable.getBitmap().getWidth());
			// The tag is cleared once the photo has reached this view.
			assertNull(thumbnails[i].getTag());
			// Cached in memory: a second load answers at once.
			assertTrue(drawable == BitmapLoader.getInstance(grid).loadBitmap(GALLERY + "photo_" + (i + 1) + ".jpg", null));
		}
	}

	@Test
	public void aPhotoArrivingLateLeavesAViewThatWaitsForAnotherAlone() {
		final ImageView recycled = new ImageView(app);
		recycled.setTag(GALLERY + "photo_2.jpg");
		// The tag names photo_2 but the delivery is for photo_1, so the view must stay empty; a
		// drawable over a null bitmap is enough since it is never shown.
		new ImageTarget(recycled, GALLERY + "photo_1.jpg").onBitmapLoaded(new BitmapDrawable(app.getResources(), (android.graphics.Bitmap) null));
		assertNull(recycled.getDrawable());
	}

	@Test
	public void tapOnThumbnailOpensViewerOnThatPhotoAndUpReturnsToGrid() throws Exception {
		final Photogallery_1599471729_fba679b903 grid = startGrid();
		((RecyclerView) grid.findViewById(R.id.recycler)).getChildAt(1).performClick();
		final Intent open = shadowOf(grid).getNextStartedActivity();
		assertEquals(Photogallery_1599471729_fba679b903_Content.class.getName(), open.getComponent().getClassName());
		assertEquals(1, open.getIntExtra("index_position", -1));

		final Photogallery_1599471729_fba679b903_Content viewer =
				Robolectric.buildActivity(Photogallery_1599471729_fba679b903_Content.class, open).setup().get();
		assertEquals(1, viewer.viewPager.getCurrentItem());
		assertEquals("Photo Gallery", toolbar(viewer).getTitle());
		// The toolbar's Up button is an ImageButton child, so clicking every such child presses
		// it.
		for (int i = 0; i < toolbar(viewer).getChildCount(); i++) {
			if (toolbar(viewer).getChildAt(i) instanceof ImageButton)
				toolbar(viewer).getChildAt(i).performClick();
		}
		// Up finishes the viewer and starts the grid by class name.
		assertTrue(viewer.isFinishing());
		assertEquals(Photogallery_1599471729_fba679b903.class.getName(),
				shadowOf(viewer).getNextStartedActivity().getComponent().getClassName());
	}

	private View page(Photogallery_1599471729_fba679b903_Content viewer, int index) {
		// The adapter keeps weak references to its fragments by position, so get() gives null once
		// a page has been collected.
		return viewer.pagerAdapter.fragmentRefs.get(index).get().getView();
	}

	private String text(View page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	@Test
	public void viewerPagesShowPhotoTitleAndCaption() throws Exception {
		final Photogallery_1599471729_fba679b903_Content viewer = viewer(2).get();
		View page = page(viewer, 2);
		assertEquals("Blue Triangle", text(page, R.id.title));
		assertEquals("A blue triangle on sky.", text(page, R.id.caption));
		final ImageView photo = (ImageView) page.findViewById(R.id.photo);
		awaitPhotos(photo);
		// The decoded photo is 240 px high.
		assertEquals(240, ((BitmapDrawable) photo.getDrawable()).getBitmap().getHeight());

		viewer.viewPager.setCurrentItem(3);
		// Idling the main looper lets the pager build the page for position 3 before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		page = page(viewer, viewer.viewPager.getCurrentItem());
		assertEquals("Orange Diamond", text(page, R.id.title));
		assertEquals("An orange diamond on sand.", text(page, R.id.caption));
	}

	/** The pages that the pager holds, as its adapter knows them. */
	private void assertCaptions(Photogallery_1599471729_fba679b903_Content viewer, int visibility) {
		// Only pages whose fragment is alive and has a view are counted; at least two must be
		// checked, the current page and a neighbour.
		int live = 0;
		for (java.lang.ref.WeakReference<android.support.v4.app.Fragment> page : viewer.pagerAdapter.fragmentRefs.values()) {
			if (page.get() != null && page.get().getView() != null) {
				assertEquals(visibility, page.get().getView().findViewById(R.id.caption).getVisibility());
				live++;
			}
		}
		assertTrue(live >= 2);
	}

	@Test
	public void captionsToggleOnEveryLivePageAndSurviveRecreation() {
		final ActivityController<Photogallery_1599471729_fba679b903_Content> controller = viewer(1);
		assertCaptions(controller.get(), View.VISIBLE);
		// The captions menu item must flip the visibility on every live page at once.
		assertTrue(toolbar(controller.get()).getMenu().performIdentifierAction(R.id.captions, 0));
		assertCaptions(controller.get(), View.GONE);

		// recreate() destroys and rebuilds the activity from its saved state; the captions must
		// stay hidden afterwards.
		controller.recreate();
		assertCaptions(controller.get(), View.GONE);
		assertTrue(toolbar(controller.get()).getMenu().performIdentifierAction(R.id.captions, 0));
		assertCaptions(controller.get(), View.VISIBLE);
	}

	@Test
	public void shareFromGridServesTheAssetThroughItsProvider() throws Exception {
		final Photogallery_1599471729_fba679b903 grid = startGrid();
		final RecyclerView recycler = (RecyclerView) grid.findViewById(R.id.recycler);
		// Long-presses cells 0 and 2 and picks the second menu entry, Share.
		for (int index : new int[]{0, 2})
			assertSharesAsset(grid, () -> contextMenu(recycler.getChildAt(index), 1), index);
	}

	@Test
	public void shareFromViewerServesACopyThroughTheFileProvider() throws Exception {
		final Photogallery_1599471729_fba679b903_Content viewer = viewer(2).get();
		// Shares from the toolbar first, then from the photo's long-press menu on another page.
		assertSharesAsset(viewer, () -> toolbar(viewer).getMenu().performIdentifierAction(R.id.share, 0), 2);
		viewer.viewPager.setCurrentItem(3);
		shadowOf(Looper.getMainLooper()).idle();
		assertSharesAsset(viewer, () -> contextMenu(page(viewer, 3).findViewById(R.id.photo), 1), 3);

		// With no folder to copy into, share starts nothing and the screen stays.
		final File files = viewer.getFilesDir();
		for (File copy : files.listFiles())
			assertTrue(copy.delete());
		// Replacing the files directory with a plain file of the same name makes the copy fail.
		assertTrue(files.delete() && files.createNewFile());
		// The menu action still reports it was handled, even though nothing starts.
		assertTrue(toolbar(viewer).getMenu().performIdentifierAction(R.id.share, 0));
		assertNull(shadowOf(viewer).getNextStartedActivity());
	}

	/** The storage permission was asked for with code 2: the user answers as the platform brings it back. */
	private static void answerPermission(Activity activity, int answer) {
		assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
		// Under Robolectric the request also appears as a started ACTION_REQUEST_PERMISSIONS
		// intent; the answer goes back as its result, with the same names.
		final Intent request = shadowOf(activity).getNextStartedActivity();
		assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, request.getAction());
		shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
				.putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES))
				.putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{answer}));
	}

	/**
	 * The wallpaper flow of a screen: the storage permission first, then a copy in the album that
	 * the "set as" chooser offers, or the asset set straight as wallpaper when no chooser starts.
	 */
	private void assertSetsWallpaper(Activity activity, Runnable setAsWallpaper, byte[] photo) throws IOException {
		final ShadowActivity shadow = shadowOf(activity);
		// The folder under the public Pictures directory that the screens copy photos into.
		final File album = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "\u062e\u0644\u0641\u064a\u0629 \u062c\u0648\u0645\u064a\u0632 2020");
		final String[] permission = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

		setAsWallpaper.run();
		// No rationale dialog on the first try: the permission is requested directly.
		assertFalse(ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog);
		answerPermission(activity, PackageManager.PERMISSION_DENIED);
		// Denied: nothing is started and no copy is written.
		assertNull(shadow.getNextStartedActivity());
		assertFalse(new File(album, "wallpaper.jpg").exists());

		// Once the platform asks for a rationale, the next run must show the support AlertDialog
		// instead of a new request.
		shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(permission[0], true);
		final ShadowActivity.PermissionsRequest denied = shadow.getLastRequestedPermission();
		setAsWallpaper.run();
		// Same request object: nothing was requested again.
		assertTrue(denied == shadow.getLastRequestedPermission());
		final android.support.v7.app.AlertDialog rationale = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(rationale.isShowing());
		// Confirming the rationale requests the permission anew.
		rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(denied != shadow.getLastRequestedPermission());
		shadowOf(app).grantPermissions(permission[0]);
		answerPermission(activity, PackageManager.PERMISSION_GRANTED);
		// Granted: the photo's bytes are copied to wallpaper.jpg, and the chooser offers the copy
		// by a MediaStore images uri.
		assertArrayEquals(photo, read(new FileInputStream(new File(album, "wallpaper.jpg"))));
		final Intent attach = chooserTarget(activity, Intent.ACTION_ATTACH_DATA);
		assertTrue(attach.getData().toString().startsWith(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()));
		setAsWallpaper.run();
		// A second run does not overwrite the first copy: it gets the name wallpaper1.jpg.
		assertArrayEquals(photo, read(new FileInputStream(new File(album, "wallpaper1.jpg"))));
		assertNotNull(chooserTarget(activity, Intent.ACTION_ATTACH_DATA));

		// A wallpaper change the screen did not ask for shows no toast; its own shows one, once.
		activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, ShadowToast.shownToastCount());
		// checkActivities(true) makes starting an intent that no activity handles throw, so the
		// chooser can't start and the screen sets the wallpaper itself.
		shadowOf(app).checkActivities(true);
		setAsWallpaper.run();
		// The broadcast is sent twice, so a second toast would be counted.
		for (int i = 0; i < 2; i++) {
			activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void setAsWallpaperFromGrid() throws Exception {
		final Photogallery_1599471729_fba679b903 grid = startGrid();
		final RecyclerView recycler = (RecyclerView) grid.findViewById(R.id.recycler);
		// Long-presses the second cell and picks the first menu entry, Set as wallpaper; the
		// expected bytes are those of asset 1.
		assertSetsWallpaper(grid, () -> contextMenu(recycler.getChildAt(1), 0), asset(1));
	}

	@Test
	public void setAsWallpaperFromViewer() throws Exception {
		final Photogallery_1599471729_fba679b903_Content viewer = viewer(3).get();
		// The viewer opens on the last photo and sets it from its toolbar menu.
		assertSetsWallpaper(viewer, () -> toolbar(viewer).getMenu().performIdentifierAction(R.id.set_as_wallpaper, 0), asset(3));
	}
}
