/*
 * Shows a swipeable viewer for photos packaged as assets, with one page per entry of a resource
 * string array of file names and matching title and caption arrays. The activity owns the pager,
 * its adapter and the caption toggle state, and pushes caption changes into page fragments through
 * the adapter's weak references. Sharing copies the current asset into internal storage and offers
 * it through a FileProvider URI. Setting a wallpaper first needs write-storage permission under
 * request code 2. It then either streams the asset to WallpaperManager or copies it into a public
 * Pictures folder, registers it with MediaStore and offers an ATTACH_DATA chooser.
 */
package com.mivorio.dev775272.app908693;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.mivorio.dev775272.app908693.ads.AdPlacement;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Registers itself as the pager's page-change listener so that captions on visible pages follow
 * the current toggle while the user swipes.
 */
public class Photogallery_1599471729_fba679b903_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {
   private static MivorioActivity.ParentChecker parentChecker = new MivorioActivity.ParentChecker();

   PhotoViewPager viewPager;
   PhotoPagerAdapter pagerAdapter;
   int selectedIndex = -1;
   /**
    * Set to 2 by setAsWallpaper and passed on when the rationale dialog is accepted;
    * onRequestPermissionsResult only resumes the wallpaper action for code 2.
    */
   private int pendingRequestCode;

   /**
    * When true, onCreate jumps the pager to the "index_position" extra of the launching intent.
    */
   private boolean applyIndexExtra = true;
   /**
    * Read once when the activity is constructed; it hides the wallpaper menu entries and stops
    * both wallpaper paths when false.
    */
   private boolean wallpaperSupported = !FeatureFlags.isWallpaperDisabled();
   private boolean shareEnabled = true;
   private boolean captionsEnabled = true;

   private final BroadcastReceiver wallpaperChangeReceiver = new WallpaperSetReceiver();
   /**
    * Set just before WallpaperManager.setStream and cleared on failure, so the receiver only
    * toasts for wallpaper changes this activity started.
    */
   private boolean wallpaperPending = false;

   /**
    * This initializer runs after captionsEnabled's, so it starts equal to it; onCreate and
    * onRestoreInstanceState then overwrite it from the "CaptionState" saved key.
    */
   private boolean captionsShown = captionsEnabled;

   /**
    * Assigned in onCreate before the adapter exists, so every fragment built in getItem receives a
    * non-null loader.
    */
   private BitmapLoader viewerHelper = null;

   /**
    * Inner class so it can read and clear the activity's pending flag; onCreate registers it for
    * WALLPAPER_CHANGED and onDestroy unregisters it.
    */
   final class WallpaperSetReceiver extends BroadcastReceiver {
      private WallpaperSetReceiver() {
      }

      @Override
      public final void onReceive(Context context, Intent intent) {
         if(Photogallery_1599471729_fba679b903_Content.this.wallpaperPending) {
            Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
            // Cleared after one toast so a later change made elsewhere shows nothing.
            Photogallery_1599471729_fba679b903_Content.this.wallpaperPending = false;
         }

      }
   }

   @Override
   protected boolean isParentReachable() {
      return parentChecker.isReachable(this, "material");
   }

   @Override
   protected boolean getHandleCustomWindowColor() {
      return false;
   }

   @Override
   protected int getDetailOverridesResId() {
      int resId = super.getDetailOverridesResId();
      // Swaps each unpinned detail style for its pinned counterpart, for example UnpinnedNoImage
      // becomes PinnedNoImage; any other id is returned unchanged.
      return resId == R.style.DetailOverrides_UnpinnedWithBackgroundImage
              ? R.style.DetailOverrides_PinnedWithBackgroundImage :
              resId == R.style.DetailOverrides_UnpinnedNoImage
              ? R.style.DetailOverrides_PinnedNoImage : resId;
   }

   @Override
   public String[] getParentClassNamesArray() {
      return this.getResources().getStringArray(R.array.activity_000_classes);
   }

   @Override
   protected String getActivityTitleForAnalytics() {
      return this.getString(R.string.Photogallery_1599471729_fba679b903_activity_title);
   }

   @Override
   protected String getActivityTypeForAnalytics() {
      return "Photo";
   }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_main);
    }

    @Override
    protected boolean isDetailActivity() {
      return true;
   }

   @Override
   protected boolean isToolbarEnabled() {
      return true;
   }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.Photogallery_1599471729_fba679b903_activity_title);
        Bundle extras;
        if(savedInstanceState != null) {
            // A saved bundle without the key falls back to captions shown.
            this.captionsShown = savedInstanceState.getBoolean("CaptionState", true);
        } else {
         this.captionsShown = this.captionsEnabled;
        }
       this.viewerHelper = BitmapLoader.getInstance(this);

       // Registered here and unregistered in onDestroy, so the pairing must stay matched across
       // these two lifecycle methods.
       IntentFilter intentFilter = new IntentFilter("android.intent.action.WALLPAPER_CHANGED");
       this.registerReceiver(this.wallpaperChangeReceiver, intentFilter);
       this.pagerAdapter = new PhotoPagerAdapter(this.getSupportFragmentManager());
       this.viewPager = (PhotoViewPager) this.findViewById(R.id.pager);
        // Converts 16 dp to pixels for the gap between pages; at a density of 2.0 this gives 32
        // px.
        final int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        viewPager.setPageMargin(margin);
        // The adapter is attached before setCurrentItem below, so the requested position is
        // checked against a real page count.
        viewPager.setAdapter(this.pagerAdapter);
        this.viewPager.setOnPageChangeListener(this);
        if(this.applyIndexExtra) {
           int pos = -1;
           extras = getIntent().getExtras();
           if(extras != null) {
              // A missing extra yields -1, which leaves the pager on its first page; no smooth
              // scroll is used for the initial jump.
              pos = extras.getInt("index_position", -1);
           }
           if(pos != -1) {
              this.viewPager.setCurrentItem(pos, false);
           }
        }
        LinearLayout layout = (LinearLayout) findViewById(R.id.contentAdLayout);
        // The same banner load runs again from onDelayedAdLoad into the same layout.
        AdBanner.loadBanner(this, layout, AdPlacement.CONTENT);
    }

   @Override
   public void onDestroy() {
      super.onDestroy();
      this.unregisterReceiver(this.wallpaperChangeReceiver);

   }

   @Override
   public void onDelayedAdLoad() {
      super.onDelayedAdLoad();
      LinearLayout layout = (LinearLayout) this.findViewById(R.id.contentAdLayout);
      AdBanner.loadBanner(this, layout, AdPlacement.CONTENT);
   }

   /**
    * Builds an ACTION_SEND intent for one photo, or null when sharing is off, the index has no
    * asset path, or anything in the copy throws. The asset is copied in 1 KB chunks to the app's
    * files directory under the current millisecond clock plus the asset's extension, so a clock
    * value of 12345 and "a.jpg" give "12345.jpg".
    */
   private Intent createShareIntent(int imageIndex) {
      Intent i = null;
      if(this.shareEnabled) {
         i = new Intent("android.intent.action.SEND");
         i.setType("image/*");
         String pathToImage = getPhotoAssetPath(imageIndex);
         if(pathToImage != "") {
            String ext = pathToImage.substring(pathToImage.lastIndexOf("."));

            String fileName = System.currentTimeMillis() + ext;
            File file = new File(this.getFilesDir(), fileName);
            try {
               InputStream is = this.getAssets().open(pathToImage);
               byte[] data = new byte[1024];

               FileOutputStream fout = new FileOutputStream(file);

               int count;
               while((count = is.read(data, 0, data.length)) > 0) {
                  fout.write(data, 0, count);
               }

               fout.close();
               is.close();

               // The file is exposed through FileProviderWrapper under the authority packageName +
               // ".provider", and the read-grant flag lets the chosen app open that content URI.
               Uri uri = FileProviderWrapper.getUriForFile(this.getApplicationContext(), this.getPackageName() + ".provider", file);
               i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
               i.putExtra("android.intent.extra.STREAM", uri);
               return i;
            } catch (Exception e) {
               // Any failure in copying or URI lookup falls through to the null return, so the
               // share action silently does nothing.
               i = null;
            }
         }
      }

      return null;
   }

   /**
    * Wraps the share intent in a chooser titled share_using; a null from createShareIntent is
    * passed on so callers skip startActivity.
    */
   private Intent createShareChooser(int imageIndex) {
      if(this.shareEnabled) {
         Intent shareIntent = this.createShareIntent(imageIndex);
         if(shareIntent != null) {
            return Intent.createChooser(shareIntent, this.getString(R.string.share_using));
         }
      }

      return null;
   }

   /**
    * Returns "" for an index outside the photo array or an empty entry; otherwise the entry is
    * appended to the gallery folder, so entry "a.jpg" becomes
    * "Photogallery_1599471729_fba679b903/gallery_0/a.jpg".
    */
   private String getPhotoAssetPath(int index) {
      String photoPath = "";
      String[] photos = this.getResources().getStringArray(R.array.Photogallery_1599471729_fba679b903_photo_files);
      if(index >= 0 && index < photos.length && !"".equals(photos[index])) {
         photoPath = "Photogallery_1599471729_fba679b903/gallery_0" + "/" + photos[index];
      }

      return photoPath;
   }

   /**
    * instantiateItem returns the fragment already held for the position or creates one, and in
    * both cases records it in fragmentRefs; positions outside the adapter's count are ignored.
    */
   private void refreshFragment(int index, boolean showCaptions, boolean forceCaptionRefresh) {
      if(index >= 0 && index < this.pagerAdapter.getCount()) {
         Object pagerFragment = this.pagerAdapter.instantiateItem(this.viewPager, index);
         if(pagerFragment != null) {
            ((PhotoViewerFragment)pagerFragment).updateCaptions(showCaptions, forceCaptionRefresh);
         }
      }

   }

   @Override
   public final void onPageScrollStateChanged(int state) {
   }

   @Override
   public final void onPageScrolled(int position, float offset, int offsetPixels) {
      // During a drag both the left page and the next one are visible, so both are refreshed;
      // position + 1 past the last page is dropped by the range check.
      this.refreshFragment(position, this.captionsShown, false);
      this.refreshFragment(position + 1, this.captionsShown, false);
   }

   @Override
   public final void onPageSelected(int position) {
      // clear the pager's touch target when a new page is selected
      this.viewPager.touchTarget = null;
      this.refreshFragment(position, this.captionsShown, false);
   }

   @Override
   public boolean onCreateOptionsMenu(Menu menu) {
      // Items for disabled features are removed after inflating, while the share item is added in
      // code only when sharing is enabled.
      this.getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
      if(menu != null) {
         if(!this.captionsEnabled) {
            menu.removeItem(R.id.captions);
         }

         if(!this.wallpaperSupported) {
            menu.removeItem(R.id.set_as_wallpaper);
         }
      }

      if(this.shareEnabled) {
         MenuItem shareItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
         if(shareItem != null) {
            // Keeps share as an icon in the toolbar.
            shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            shareItem.setIcon(R.drawable.ic_share_black_24dp);
         }
      }

      return super.onCreateOptionsMenu(menu);
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      switch(item.getItemId()) {
         case R.id.captions:
            // Flips the toggle; only the current page gets a forced caption refresh, while other
            // live pages are updated without forcing.
            captionsShown ^= true;
            int currentItemIndex = this.viewPager.getCurrentItem();
            this.refreshFragment(currentItemIndex, this.captionsShown, true);

            for(int i = 0; i < this.pagerAdapter.getCount(); ++i) {
               Fragment fragment = null;
               // Pages destroyed by the adapter have cleared references, so get() returns null and
               // those pages are skipped; they pick up captionsShown when getItem rebuilds them.
               WeakReference<Fragment> reference = this.pagerAdapter.fragmentRefs.get(i);
               if(reference != null) {
                  fragment = reference.get();
               }
               PhotoViewerFragment viewerFragment = (PhotoViewerFragment)fragment;
               if(i != currentItemIndex && viewerFragment != null) {
                  viewerFragment.updateCaptions(this.captionsShown, false);
               }
            }

            return true;
         case R.id.set_as_wallpaper:
            this.setAsWallpaper();
            return true;
         case R.id.share:
            // Shares whichever page is current when the item is tapped.
            Intent shareIntent = this.createShareChooser(this.viewPager.getCurrentItem());
            if(shareIntent != null) {
               this.startActivity(shareIntent);
            }
            return true;
         default:
            return super.onOptionsItemSelected(item);
      }
   }

   private void setAsWallpaper() {
      // The request code is stored before any branch so the rationale dialog's listener can reuse
      // it; the direct request below uses the same value 2.
      this.pendingRequestCode = 2;
      // Three outcomes: permission already granted sets the wallpaper at once, a needed rationale
      // shows a dialog first, and otherwise the permission is requested straight away.
      if(ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
         if(ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            this.showPermissionRationale(this.getString(R.string.file_save_permission_request), new DialogInterface.OnClickListener() {
               @Override
               public final void onClick(DialogInterface dialog, int which) {
                  // Any button but the positive one leaves the permission unrequested.
                  if(which == DialogInterface.BUTTON_POSITIVE) {
                     ActivityCompat.requestPermissions(Photogallery_1599471729_fba679b903_Content.this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, Photogallery_1599471729_fba679b903_Content.this.pendingRequestCode);
                  }

               }
            });
         } else {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 2);
         }
      } else {
         this.setWallpaperFromAssets(this.viewPager.getCurrentItem());
      }

   }

   private void showPermissionRationale(String message, DialogInterface.OnClickListener returnListener) {
      // The same listener handles both buttons; it tells them apart by the button constant it
      // receives.
      new AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, returnListener).setNegativeButton(android.R.string.cancel, returnListener).create().show();
   }

   @Override
   public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
      // Other request codes go to the parent; for code 2 the wallpaper is applied to the page that
      // is current when the result arrives, and a denial or empty result does nothing.
      if(requestCode != 2) {
         super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      } else if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
         this.setWallpaperFromAssets(this.viewPager.getCurrentItem());
      }

   }

   @Override
   public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
      super.onCreateContextMenu(menu, v, menuInfo);
      menu.setHeaderTitle(R.string.photo_context_menu_title);
      if(this.wallpaperSupported) {
         // Every context item has id 0, so onContextItemSelected tells them apart by group: 1 for
         // wallpaper and 3 for share.
         menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
      }

      if(this.shareEnabled) {
         menu.add(3, 0, 0, R.string.photo_context_menu_share);
      }

   }

   @Override
   public boolean onContextItemSelected(MenuItem item) {
      int currentImage = this.viewPager.getCurrentItem();
      if(currentImage != -1) {
         Intent i;
         // Groups 1, 2 and 3 fall out of the switch and return true; group 2 is consumed with no
         // action. Any other group breaks out of this labelled block and is passed to the parent.
         unhandledGroup: {
            switch(item.getGroupId()) {
               case 1:
                  if(this.wallpaperSupported) {
                     this.setAsWallpaper();
                  }
                  break;
               case 2:
                  break;
               case 3:
                  if(this.shareEnabled) {
                     i = this.createShareChooser(currentImage);
                     if(i != null) {
                        this.startActivity(i);
                     }
                  }
                  break;
               default:
                  break unhandledGroup;
            }

            return true;
         }
      }

      return super.onContextItemSelected(item);
   }

   /**
    * The direct WallpaperManager path is used only below Gingerbread when no chooser is preferred;
    * every other case goes through setWallpaperViaIntent.
    */
   private void setWallpaperFromAssets(int imageIndex) {
      if(this.wallpaperSupported) {
         if(Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperSupport.isChooserPreferred()) {
            String pathToImage = this.getPhotoAssetPath(imageIndex);
            if(pathToImage != "") {
               try {
                  // Set before setStream so the WALLPAPER_CHANGED broadcast triggers the success
                  // toast; an IOException clears it and shows the failure toast instead.
                  this.wallpaperPending = true;
                  InputStream is = this.getResources().getAssets().open(pathToImage);
                  WallpaperManager.getInstance(this).setStream(is);
                  is.close();
                  this.getActivityTitleForAnalytics();
               } catch (IOException e) {
                  this.wallpaperPending = false;
                  Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
               }
            }
         } else {
            this.setWallpaperViaIntent(imageIndex);
         }

      }
   }

   /**
    * Copies the photo into the public Pictures folder, finds or creates its MediaStore row, and
    * offers an ATTACH_DATA chooser with read and write grants on the media URI. Nothing happens
    * when the media URI cannot be found or inserted.
    */
   private void setWallpaperViaIntent(int imageIndex) {
      if(this.wallpaperSupported) {
         String pathToImage = this.getPhotoAssetPath(imageIndex);
         if(pathToImage != "") {
            Uri uri = this.saveImageToGallery(imageIndex, this.wallpaperSupported);
            Uri mediaUri = findMediaUri(this, new File(uri.getPath()));
            if(mediaUri != null) {
               Intent intent = new Intent("android.intent.action.ATTACH_DATA");
               intent.setDataAndType(mediaUri, "image/*");
               intent.putExtra("mimeType", "image/*");
               intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
               Intent chooserIntent = Intent.createChooser(intent, this.getString(R.string.set_as_chooser_title));
               // NEW_TASK lets the chooser start as its own task.
               chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
               this.getActivityTitleForAnalytics();

               try {
                  this.startActivity(chooserIntent);
                  return;
               } catch (ActivityNotFoundException e) {
                  // With no activity to handle the chooser, a fallback dialog is preferred when
                  // one exists; otherwise the asset is streamed directly to WallpaperManager as in
                  // setWallpaperFromAssets.
                  if(WallpaperSupport.hasChooserFallback()) {
                     WallpaperSupport.showChooserFallback(this);
                     return;
                  }
                  // no app handles the chooser: set the wallpaper directly from the asset
                  try {
                     if(pathToImage != "") {
                        try {
                           this.wallpaperPending = true;
                           InputStream is = this.getResources().getAssets().open(pathToImage);
                           WallpaperManager.getInstance(this).setStream(is);
                           is.close();
                           this.getActivityTitleForAnalytics();
                        } catch (IOException e1) {
                           this.wallpaperPending = false;
                           Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                        }
                     }
                  } catch (NullPointerException e1) {
                     // A null pointer here ends the action quietly with no toast.
                     return;
                  }
               }
            }

         }
      }
   }

   /**
    * Looks up an image row whose _data equals the file's absolute path and returns the row's
    * content URI, for example id 57 gives EXTERNAL_CONTENT_URI with "/57" appended. With no row it
    * inserts one for an existing file, and it returns null when there is neither a row nor a file.
    * The cursor is closed on every path.
    */
   private static Uri findMediaUri(Context context, File file) {
      String filePath = file.getAbsolutePath();
      Uri fileUri = null;
      ContentResolver contentResolver = context.getContentResolver();
      Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "_data=? ", new String[]{filePath}, null);
      if(cursor != null && cursor.moveToFirst()) {
         int id = cursor.getInt(cursor.getColumnIndex("_id"));
         fileUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
      } else if(file.exists()) {
         ContentValues values = new ContentValues();
         values.put("_data", filePath);
         fileUri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
      }

      if(cursor != null) {
         cursor.close();
      }

      return fileUri;
   }

   private Uri saveImageToGallery(int imageIndex, boolean isWallpaper) {
      String pathToImage = this.getPhotoAssetPath(imageIndex);
      File file = null;
      Uri uri = null;
      if(pathToImage != "") {
         uri = Uri.parse(pathToImage);
         if(uri != null) {
            String filePrefix;
            String pathSegment = uri.getLastPathSegment();
            String extension = pathSegment.substring(pathSegment.lastIndexOf("."));
            if(isWallpaper) {
               if(pathSegment != null && !"".equals(pathSegment)) {
                  extension = pathSegment.substring(pathSegment.lastIndexOf("."));
                  filePrefix = "wallpaper";
               } else {
                  filePrefix = "wallpaper";
                  extension = ".jpg";
               }
            } else {
               if(pathSegment != null && !"".equals(pathSegment)) {
                  filePrefix = pathSegment;
               } else {
                  filePrefix = "image";
                  extension = ".jpg";
               }
            }

            String imagesDir = "خلفية جوميز 2020";
            // Froyo and later ask Environment for the public Pictures directory; older builds
            // build the same Pictures path under the external storage root by hand.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
               File destinationDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + imagesDir);
               if(!destinationDir.exists()) {
                  destinationDir.mkdirs();
               }

               String imagePath = destinationDir.getAbsolutePath();
               if(imagePath != null) {
                  imagePath = Photogallery_1599471729_fba679b903_Content.buildUniqueFileUri(imagePath, filePrefix, extension);
               }

               // The asset URI parsed above is discarded here, so the method returns either the
               // destination URI or null.
               uri = null;
               if(imagePath != null) {
                  uri = Uri.parse(imagePath);
                  if(uri != null) {
                     file = new File(uri.getPath());
                  }
               }
            } else {
               File destinationDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + imagesDir);
               if(!destinationDir.exists()) {
                  destinationDir.mkdirs();
               }

               String imagePath = destinationDir.getAbsolutePath();
               if(imagePath != null) {
                  imagePath = Photogallery_1599471729_fba679b903_Content.buildUniqueFileUri(imagePath, filePrefix, extension);
               }

               uri = null;
               if(imagePath != null) {
                  uri = Uri.parse(imagePath);
                  if(uri != null) {
                     file = new File(uri.getPath());
                  }
               }
            }

            if(file != null) {
               try {
                  // openFd only works for assets stored uncompressed; a compressed asset makes it
                  // throw, which is logged and shown below while the URI is still returned.
                  Photogallery_1599471729_fba679b903_Content.copyAssetToFile(this.getResources().getAssets().openFd(pathToImage), file);
                  // Broadcasts the new file so the media provider indexes it.
                  Intent mediaScanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", uri);
                  this.sendBroadcast(mediaScanIntent);
               } catch (IOException e) {
                  e.printStackTrace();
                  // A partial copy is removed, so findMediaUri gives null and nothing is offered.
                  file.delete();
                  Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
               }
            }
         }
      }

      return uri;
   }

   private static String buildUniqueFileUri(String directory, String filePrefix, String extension) {
      String fileName = filePrefix + extension;
      File file = new File(directory, fileName);

      for(int index = 0; file.exists(); file = new File(directory, fileName)) {
         ++index;
         fileName = filePrefix + index + extension;
      }

      return "file://" + directory + File.separator + fileName;
   }

   /**
    * Streams the asset through buffered 8 KB reads until end of stream. Copy errors are printed
    * and rethrown to the caller, and the finally block closes input then output, also rethrowing a
    * close error.
    */
   private static void copyAssetToFile(AssetFileDescriptor assetFd, File destination) throws IOException {
      InputStream in = null;
      OutputStream out = null;

      try {
         byte[] buffer = new byte[8192];
         in = new BufferedInputStream(assetFd.createInputStream());
         out = new BufferedOutputStream(new FileOutputStream(destination));

         int read;
         while((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
         }
      } catch (IOException e) {
         e.printStackTrace();
         throw e;
      } finally {
         try {
            if(in != null) {
               in.close();
            }

            if(out != null) {
               out.close();
            }
         } catch (IOException closeError) {
            closeError.printStackTrace();
            throw closeError;
         }

      }

   }

   @Override
   public void onSaveInstanceState(Bundle savedInstanceState) {
      super.onSaveInstanceState(savedInstanceState);
      if(savedInstanceState != null) {
         // Read back under the same key in onCreate and onRestoreInstanceState.
         savedInstanceState.putBoolean("CaptionState", this.captionsShown);
      }

   }

   @Override
   protected void onRestoreInstanceState(Bundle savedInstanceState) {
      if(savedInstanceState != null) {
         // Assigned before calling the parent, which receives the bundle afterwards.
         this.captionsShown = savedInstanceState.getBoolean("CaptionState", true);
      }

      super.onRestoreInstanceState(savedInstanceState);
   }

   @Override
   public void onStart() {
      super.onStart();
   }

   @Override
   public void onStop() {
      super.onStop();
   }

   @Override
   public void onPause() {
      super.onPause();
   }

   @Override
   public void onResume() {
      super.onResume();
   }

   @Override
   public void onBackPressed() {
      super.onBackPressed();
   }

   /**
    * Keeps a weak reference per position to the fragment it last instantiated, so caption toggles
    * can reach live pages without the map holding them alive.
    */
   public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
      Map<Integer, WeakReference<Fragment>> fragmentRefs;

      public PhotoPagerAdapter(FragmentManager fm) {
         super(fm);
         this.fragmentRefs = new HashMap<>();
      }

      @Override
      public final int getCount() {
         int count = 0;
         // The page count is re-read from resources on every call and is 0 when the array is null.
         String[] photos = Photogallery_1599471729_fba679b903_Content.this.getResources().getStringArray(R.array.Photogallery_1599471729_fba679b903_photo_files);
         if(photos != null) {
            count = photos.length;
         }

         return count;
      }

      @Override
      public final Fragment getItem(int position) {
         // Builds the page from the file, title and caption arrays at the same position, so the
         // title and caption arrays need at least as many entries as the file array. It returns
         // null when resources or any of the arrays are missing.
         Fragment fragment = null;
         Resources resources = Photogallery_1599471729_fba679b903_Content.this.getResources();
         if(resources != null) {
            String[] photoFiles = resources.getStringArray(R.array.Photogallery_1599471729_fba679b903_photo_files);
            String[] photoTitles = resources.getStringArray(R.array.Photogallery_1599471729_fba679b903_photo_titles);
            String[] photoCaptions = resources.getStringArray(R.array.Photogallery_1599471729_fba679b903_photo_captions);
            if(photoFiles != null && photoTitles != null && photoCaptions != null) {
               String photoFile = "Photogallery_1599471729_fba679b903/gallery_0" + "/" + photoFiles[position];
               // The fragment is created with the current caption toggle, so pages built after a
               // toggle already match it.
               fragment = PhotoViewerFragment.newInstance(photoFile, photoTitles[position], photoCaptions[position], Photogallery_1599471729_fba679b903_Content.this.captionsShown, Photogallery_1599471729_fba679b903_Content.this.viewerHelper);
            }
         }

         return fragment;
      }

      @Override
      public final void destroyItem(ViewGroup container, int position, Object object) {
         super.destroyItem(container, position, object);
         // The map entry stays but its reference is cleared, so later lookups for this position
         // see null until the page is instantiated again.
         WeakReference<Fragment> reference = this.fragmentRefs.get(position);
         if(reference != null) {
            reference.clear();
         }

      }

      @Override
      public final Object instantiateItem(ViewGroup container, int position) {
         // The parent returns the existing fragment for the position or calls getItem; the
         // previous reference is cleared and replaced on every call, so the map always points at
         // the latest instance.
         Object obj = super.instantiateItem(container, position);
         if(obj != null) {
            PhotoViewerFragment result = (PhotoViewerFragment)obj;
            WeakReference<Fragment> old = this.fragmentRefs.get(position);
            if(old != null) {
               old.clear();
            }

            this.fragmentRefs.put(position, new WeakReference<>(result));
         }

         return obj;
      }
   }
}
