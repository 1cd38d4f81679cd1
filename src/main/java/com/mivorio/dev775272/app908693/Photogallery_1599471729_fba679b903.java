package com.mivorio.dev775272.app908693;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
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

public class Photogallery_1599471729_fba679b903 extends MivorioActivity implements PhotoClickListener {

	private final static boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
	private final static boolean shareEnabled = true; 
	private int selectedIndex = -1; 

	private static MivorioActivity.ParentChecker parentChecker = new MivorioActivity.ParentChecker();

	private boolean wallpaperSetPending = false;
	private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();

	final class WallpaperSetReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
        	// ACTION_WALLPAPER_CHANGED arrives for every wallpaper change, so the toast is shown
        	// only for a change this activity asked for. Clearing the flag limits it to one toast
        	// per request.
        	if (wallpaperSetPending) {
        		Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
        		wallpaperSetPending = false;
        	}
        }
    }	
	
	/**
	 * Delegates the reachability check to the shared parent checker.
	 */
	@Override
	protected boolean isParentReachable() {
		return parentChecker.isReachable(this, "material");
	}

	@Override
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected String getActivityTypeForAnalytics() {
    	return "Photo Index";
    }

	@Override
	protected String getActivityTitleForAnalytics() {
		return this.getString(R.string.Photogallery_1599471729_fba679b903_activity_title);
	}

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

	/**
     * Returns true if this is a detail activity; false otherwise.
     */
    @Override
    protected boolean isDetailActivity() {
    	return false;
    }
    
	protected RecyclerView recyclerView;
	protected RecyclerView.LayoutManager layoutManager;
	PhotoAdapter adapter;
	int themeId = -1;
	int permissionRequestCode;
	private int pendingPhotoIndex;

	/**
     * Should this activity show a toolbar?
     */
    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

	@Override
	protected void setContentView() {
		setContentView(R.layout.photo_index_main);
	}
	
    private int itemWidth = 0;
	private int spanCount = 0;
	private int layoutStyle = 1;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		final IntentFilter wallpaperChangedFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Paired with the unregister in onDestroy; moving one without the other leaks the receiver
        // or unregisters one that was never registered.
        registerReceiver(wallpaperReceiver, wallpaperChangedFilter);

    	if (themeId == -1)
    		themeId = ThemeHelper.getThemeId(this);
		
    	// We have a toolbar
    	setToolbarTitle(R.string.Photogallery_1599471729_fba679b903_activity_title);
    	
    	recyclerView = (RecyclerView) findViewById(R.id.recycler);
		if (recyclerView != null) {
			final WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			//noinspection deprecation
			final Display display = windowManager.getDefaultDisplay();
			// Each cell starts at a third of the shorter screen side; the span count is then
			// rounded up so cells never exceed that size. On 1000x1500, 333 px gives 1000/333 = 3,
			// but 1000/333.0 is just over 3, so spanCount becomes 4 and itemWidth 1000/4 = 250. On
			// 1080x1920, 360 gives exactly 3 columns of 360. Both display sides must be at least 3
			// px or the division fails.
			itemWidth = Math.min(display.getWidth()/3, display.getHeight()/3);
			spanCount = display.getWidth()/itemWidth;
			if (spanCount < display.getWidth() / (double) itemWidth)
				spanCount++;
			// Recomputed so spanCount cells fill the width, leaving at most spanCount-1 px unused.
			itemWidth = display.getWidth() / spanCount;
	        recyclerView.setHasFixedSize(true);
	        switch (layoutStyle) {
				case 1:
					layoutManager = new GridLayoutManager(this, spanCount);
					break;
				default:
					layoutManager = new LinearLayoutManager(this);
					break;
			}
			recyclerView.setLayoutManager(layoutManager);
					
			adapter = new PhotoAdapter(this, itemWidth, this);
			if (layoutStyle == 1)
				recyclerView.addItemDecoration(new ItemSpacingDecoration(this, 4));
			recyclerView.setAdapter(adapter);
		}

		// Attach the ad to the content ad layout
    	final LinearLayout layout = (LinearLayout) findViewById(R.id.contentAdLayout);
		AdBanner.loadBanner(this, layout, AdPlacement.CONTENT);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
    	unregisterReceiver(wallpaperReceiver);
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
	 * Attaches the ad again once a delayed ad load happens.
	 */
	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();
		final LinearLayout layout = (LinearLayout) findViewById(R.id.contentAdLayout);
		AdBanner.loadBanner(this, layout, AdPlacement.CONTENT);
	}
	
	/* * * * * * * * * * * * * 
	 * BEGIN CONTEXT MENU 
	 * * * * * * * * * * * * */
		
	/**
	 * Called when an item in the context menu is selected.
	 * 
	 * @param item The menu item that was selected.
	 * 
	 * @return boolean Return true to consume this click and prevent others from executing.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Menu items carry the adapter position as their id. NO_POSITION means the holder was not
		// bound when the menu was built.
		int index = item.getItemId();
		if (index == RecyclerView.NO_POSITION)
			return super.onContextItemSelected(item);

		// Group ids match the menu.add calls in PhotoViewHolder: 1 is wallpaper and 3 is share.
		// Group 2 is consumed without any action.
		switch (item.getGroupId()) {
			case 1:
				if (wallpaperEnabled == true) {
					// Kept in fields because the permission answer arrives later in
					// onRequestPermissionsResult, which reads pendingPhotoIndex. Request code 2
					// must match case 2 there; the direct request below passes the same literal.
					permissionRequestCode = 2;
					pendingPhotoIndex = index;
					
					if (ContextCompat.checkSelfPermission(this,
							Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

						if (ActivityCompat.shouldShowRequestPermissionRationale(this,
								Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

							final String fileSavePermissionRequest = this.getString(R.string.file_save_permission_request);

							final DialogInterface.OnClickListener dialogOnClickListener = new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// Only the positive button asks for the permission; the other
									// button just dismisses the dialog.
									if (which == DialogInterface.BUTTON_POSITIVE)
										ActivityCompat.requestPermissions(Photogallery_1599471729_fba679b903.this,
												new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
												permissionRequestCode);
								}
							};
							
							new android.support.v7.app.AlertDialog.Builder(this)
								.setMessage(fileSavePermissionRequest)
								.setPositiveButton(android.R.string.ok, dialogOnClickListener)
								.setNegativeButton(android.R.string.cancel, dialogOnClickListener)
								.create()
								.show();

						} else {
							ActivityCompat.requestPermissions(this,
									new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
									2);
						}
					} else {
						// Permission already held, so no callback will come; proceed at once.
						setAsWallpaper(pendingPhotoIndex);
					}
				}
				return true;
			case 2:
				return true;
			case 3: 
				Intent sendIntent = null;
				if (shareEnabled == true) {
					sendIntent = new Intent(android.content.Intent.ACTION_SEND);
					sendIntent.setType("image/jpeg");
					String photoPath = getPhotoPath(index);
					// No share intent is started for an empty path.
					if (photoPath != "") {
						// The asset path is appended to the provider authority, so the provider
						// must serve assets under the same relative path that getPhotoPath builds.
						sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev775272.app908693.provider.FileAssetProvider/".concat(String.valueOf(photoPath))));
						sendIntent = Intent.createChooser(sendIntent, getString(R.string.share_using));
					} else {
						sendIntent = null;
					}
				}
				if (sendIntent != null) {
					startActivity(sendIntent);
				}
				return true;

			default:
				return super.onContextItemSelected(item);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			// Only request code 2 is issued here; the wallpaper continues only if the first
			// permission was granted.
			case 2: 
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					
					setAsWallpaper(pendingPhotoIndex);					
				}
				return;
				
			default: {
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			}
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result = super.onCreateOptionsMenu(menu);
		return result;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = super.onOptionsItemSelected(item);
		return result;
	}
	
	/**
	 * Returns the asset path of the photo at the specified position, or an empty string.
	 */
	private String getPhotoPath(int position) {
		// Positions index the photo_files array, while the adapter shows thumbnails from
		// photo_index_files. Both arrays must have the same length and order, or a menu action
		// acts on a different photo than the one shown.
		String[] photoFilesArray = this.getResources().getStringArray(R.array.Photogallery_1599471729_fba679b903_photo_files);
		String photoPath = (photoFilesArray[position] != "") ? "Photogallery_1599471729_fba679b903/gallery_0/" + photoFilesArray[position] : "";
		return photoPath;
	}
	
	/**
	 * Set the selected background as a wallpaper.
	 */
	private void setAsWallpaper(int photoIndex) {
    	if (wallpaperEnabled == true) {
			String photoPath;
	    	// From Gingerbread on, or if the chooser is preferred, offer the system "set as" chooser
			if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) || WallpaperSupport.isChooserPreferred()) {
		    	setAsPhoto(photoIndex);
	    	} 
	    	else {
	            // Set the wallpaper directly
	    		photoPath = getPhotoPath(photoIndex);
				if (photoPath != "") {
		            try {
				        // Set before setStream so the change broadcast sees it. It is reset on
				        // failure so a later unrelated change shows no toast.
				        wallpaperSetPending = true;
				        Resources resources = getResources();
			            InputStream inputStream = resources.getAssets().open(photoPath);
			            WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
		                wallpaperManager.setStream(inputStream);
		                inputStream.close();
		        		this.getActivityTitleForAnalytics();
		            } catch (IOException e) {
	                    wallpaperSetPending = false;
		                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
		            }
				}
	    	}
    	}
    }
	
	/**
	 * Copies the photo to the pictures folder and offers it through the system "set as" chooser.
	 * @param photoIndex
	 */
	private void setAsPhoto(int photoIndex) {
		if (wallpaperEnabled) {
			String photoPath = getPhotoPath(photoIndex);
			if (photoPath != "") {
				// prepareWallpaperUri is called with wallpaperMode true here, so the copy is named
				// wallpaper.jpg, wallpaper1.jpg and so on.
				Uri wallpaperUri = prepareWallpaperUri(photoIndex, wallpaperEnabled);
				File file = new File(wallpaperUri.getPath());
				Uri mediaUri = findMediaStoreUri(this, file);
				// A null mediaUri means the copied file does not exist; nothing is shown in that
				// case.
				if (mediaUri != null) 
				{
			        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
			        intent.setDataAndType(mediaUri, "image/*");
			        intent.putExtra("mimeType", "image/*");
			        // The grant flags let the chosen app open the media store uri.
			        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

			    	Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
			    	chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
			    	this.getActivityTitleForAnalytics();
			    	try {
			    		startActivity(chooserIntent);
			    	}
			    	catch (ActivityNotFoundException e)
			    	{
			    		// No activity could show the chooser
 						if (WallpaperSupport.hasChooserFallback()) {
 							WallpaperSupport.showChooserFallback(this);
 							return;
 						}
 						
				    	// If we can't show a chooser just set the wallpaper
						try {
							if (photoPath != "") {
					            try {
							        wallpaperSetPending = true;
							        Resources resources = this.getResources();
						            InputStream inputStream = resources.getAssets().open(photoPath);
						            WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
					                wallpaperManager.setStream(inputStream);
					                inputStream.close();
					        		this.getActivityTitleForAnalytics();
					            } catch (IOException e2) {
				                    wallpaperSetPending = false;
					                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					            }
							}
						} catch (NullPointerException e3) {
							return;
						}
			    	}
				}
			}
		}
	}
	
	/**
	 * Returns the media store uri of the file, inserting the file into the media store
	 * when it is not listed yet. Returns null if the file does not exist.
	 */
	private static Uri findMediaStoreUri( Context context, File imageFile) {
	    String filePath = imageFile.getAbsolutePath();
	    Cursor cursor = context.getContentResolver().query(
	            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
	            new String[] { MediaStore.Images.Media._ID },
	            MediaStore.Images.Media.DATA + "=? ",
	            new String[] {filePath}, null);

	    // Matches on the DATA column; only the first row is used, and its _ID is appended to the
	    // images base uri.
	    if( cursor != null && cursor.moveToFirst())
	    {
	        int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
	        cursor.close();
	        Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
	        return Uri.withAppendedPath(baseUri, "" + id);
	    }
	    else
	    {
	    	if (cursor != null)
	    		cursor.close();
	    	// If the file is not listed yet we have to add it
	        if (imageFile.exists())
	        {
	            ContentValues values = new ContentValues();
	            values.put(MediaStore.Images.Media.DATA, filePath);
	            // insert returns the uri of the new row.
	            return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
	        }
	        else 
	        {
	        	return null;
	        }
	    }

	}
		
	/**
	 * Copies the photo asset to a uniquely named file in the pictures folder and returns its file uri.
	 * @param itemIndex
	 * @return the uri of the copied file, or null
	 */
	private Uri prepareWallpaperUri(int itemIndex, boolean wallpaperMode) {
		Uri uri = null;
		String wallpaperPath = getPhotoPath(itemIndex);

		if (wallpaperPath == "")
			return null;
		
     	Uri originalFileUri = null;
     	if (wallpaperPath != "")
     		originalFileUri = Uri.parse(wallpaperPath);
 		
 		if (originalFileUri != null) {
 			File wallpaperAlbumDir = null;
			String baseFileName = null;
			String fileExtension = null;
				 		    
		    // Copy the file to the device so that it appears in the media store like a normal picture
		    // for third-party apps.
			String lastSegment = originalFileUri.getLastPathSegment();
			// The asset name must contain a dot. Without one, lastIndexOf returns -1 and substring
			// throws before the null check below is reached.
			fileExtension = lastSegment.substring(lastSegment.lastIndexOf("."));
		    baseFileName = lastSegment;
			if (wallpaperMode == true) {
				if (lastSegment != null && !"".equals(lastSegment)) {
						fileExtension = lastSegment.substring(lastSegment.lastIndexOf("."));
						baseFileName = "wallpaper";
				} else {
						fileExtension = ".jpg";
						baseFileName = "wallpaper";
				}
			}
			else {
				if (lastSegment != null && !"".equals(lastSegment)) {
					fileExtension = lastSegment.substring(lastSegment.lastIndexOf("."));
				} else {
					baseFileName = "image";
					fileExtension = ".jpg";
				}
			}
			    
		    // Both branches build the same Pictures subfolder: the public directory from Froyo on,
		    // and a path composed by hand before that.
		    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
		    	wallpaperAlbumDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + File.separator + "\u062e\u0644\u0641\u064a\u0629 \u062c\u0648\u0645\u064a\u0632 2020");
			} else {
		    	wallpaperAlbumDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" +  File.separator + "\u062e\u0644\u0641\u064a\u0629 \u062c\u0648\u0645\u064a\u0632 2020");								
			}
			
			if (!wallpaperAlbumDir.exists())
				wallpaperAlbumDir.mkdirs();
				
			// Pick a file name that does not collide with existing files.
    		String wallpaperAlbum = wallpaperAlbumDir.getAbsolutePath();
    		if (wallpaperAlbum != null) {
    			// Example: if wallpaper.jpg exists, this yields wallpaper1.jpg; if that exists
    			// too, wallpaper2.jpg.
    			wallpaperAlbum = uniqueFileUri(wallpaperAlbum, baseFileName, fileExtension);
        		uri = (wallpaperAlbum != null) ? Uri.parse(wallpaperAlbum) : null;
    		}
		    File wallpaperAlbumFile = (uri != null) ? new File(uri.getPath()) : null;
		    
	        if (wallpaperAlbumFile != null) {
	            try {
	            	// Copy the file
	            	copyAssetToFile(getResources().getAssets().openFd(wallpaperPath), wallpaperAlbumFile);
	            		
				    // Tell MediaStore there is an item to index in its database
				    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
				    // Scanning is asynchronous, so findMediaStoreUri may run before the file is
				    // indexed; that is why it inserts the row itself when the query finds nothing.
				    sendBroadcast(mediaScanIntent);
				} catch (IOException e) {
					// A failed copy is logged, its partial file removed and the failure shown; the
					// uri is still returned and findMediaStoreUri then returns null for it.
					e.printStackTrace();
					wallpaperAlbumFile.delete();
					Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
				}
		    }
		}

 		return uri;
	}

    /**
     * Returns a file uri that does not collide with other files.
     * URI returned is file://PATH/FILENAME[N].EXT, where N is a running number added on collision
     * @param path
     * @param filename
     * @param extension
     */
    private static String uniqueFileUri(String path, String filename, String extension) {
    	// The loop probes 1, 2, 3 and so on with no upper bound until a free name is found.
    	int runningCount = 0;
    	String filenameAndExt = filename + extension;
    	File file = new File(path, filenameAndExt);
    	while (file.exists()) {
    		runningCount += 1;
    		filenameAndExt = filename + runningCount + extension;
    		file = new File(path, filenameAndExt);
    	}
    	return "file://" + path + File.separator + filenameAndExt;
    }

	private static void copyAssetToFile(AssetFileDescriptor inAssetFd, File targetFile) throws IOException {

	    InputStream in = null;
	    OutputStream out = null;
	    try {
	    	// Create a buffer to read in bytes.
	    	byte[] readBuf = new byte[8192];
	    	// Create a new inputstream to read from the asset file descriptor.
	    	in = new BufferedInputStream(inAssetFd.createInputStream());
	    	// Create a output stream to write the bytes to.
	    	out = new BufferedOutputStream(new FileOutputStream(targetFile));
	    	// The variable to hold the number of current read bytes.
	    	int currRead = 0;
	    	// Read in the bytes in a loop.
	    	while((currRead=in.read(readBuf))!=-1) 
	    	{
	    		// Write the bytes to output stream from read bytes.
	    		out.write(readBuf, 0, currRead);
	    	}
	    }
	    catch(IOException ex) {
	    	ex.printStackTrace();
	    	// Rethrown after logging so the caller sees the failure; the finally block still
	    	// closes both streams.
	    	throw ex;
	    }
	    finally {
	    	try {
	    		// Finish the operation by close the input and output stream.
	    		if (in != null) {
	    			in.close();
	    		}
	    		if (out != null) {
	    			out.close();
	    		}
	    	}
	    	// throw IOException.
	    	catch(IOException ex) {
	    		ex.printStackTrace();
	        	throw ex;
	    	}
	    }
	}
	
	/**
	 * Launch the actual content.
	 * 
	 * @param index
	 */
	@Override
	public final void openPhoto(int index) {
		try {
			// The content activity is looked up by name. If it is missing, the click does nothing.
			Class<?> clss = Class.forName("com.mivorio.dev775272.app908693.Photogallery_1599471729_fba679b903_Content");
			Intent intent = new Intent(this, clss);
			
			// CLEAR_TOP reuses an existing content activity in the task instead of stacking
			// another one; it reads the position from "index_position".
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("index_position", index);
			IntentLauncher.start(this, intent);    				
			
		} catch (ClassNotFoundException e) {
		}
	}	

	/**
	 * This RecyclerView.Adapter handles the caching and data definitions that will apply to a 
	 * RecyclerView widget. 
	 */
	public static final class PhotoAdapter extends RecyclerView.Adapter {
		private final LayoutInflater inflater;
		private BitmapLoader imageLoader = null;
		Resources resources;
        int photoFilesArrayId = R.array.Photogallery_1599471729_fba679b903_photo_index_files;
        String[] photoFiles;
        private int itemWidth;
		private PhotoClickListener clickListener;

		public PhotoAdapter(Context context, int itemWidth, PhotoClickListener clickListener) {
			inflater = LayoutInflater.from(context);
        	imageLoader = BitmapLoader.getInstance(context);
        	resources = context.getResources();
        	// The thumbnail list is read once; getItemCount depends on this array.
        	photoFiles = resources.getStringArray(photoFilesArrayId);
        	this.itemWidth = itemWidth;
			this.clickListener = clickListener;
		}
		
		/**
		 * Returns the current size of the data set.
		 */
		@Override
		public final int getItemCount() {
			return this.photoFiles.length;
		}
		
		/**
		 * Asks the adapter to create a new PhotoViewHolder for the specified object. This does not
		 * actually populate the view, as it may soon need to be reused and will get the correct data for the new position.
		 * @param parent
		 * @param viewType
		 */
		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// Inflate the custom layout
	        View photoView = LayoutInflater.from(parent.getContext())
	                .inflate(R.layout.index_grid_entry, parent, false);

	        // Return a new holder instance
	        RecyclerView.ViewHolder photoViewHolder = new PhotoViewHolder(photoView, itemWidth, clickListener);
	        return photoViewHolder;
		}

		/**
		 * Asks the adapter to populate the view for the specified position with the content
		 * associated with the specified position.
		 * @param viewHolder
		 * @param position
		 */
		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
			PhotoViewHolder recyclerViewHolder = (PhotoViewHolder) viewHolder;
			if ((recyclerViewHolder != null) && (recyclerViewHolder.thumbnail != null)) {
				String thumbnail = "Photogallery_1599471729_fba679b903/gallery_0/" + photoFiles[position];
				
				ImageTarget loaderCallback = new ImageTarget(recyclerViewHolder.thumbnail, thumbnail);

				// The tag marks the view as waiting for this path. When the bitmap comes straight
				// from memory, it is shown at once and the tag is cleared.
				recyclerViewHolder.thumbnail.setTag(thumbnail);					
				BitmapDrawable memBitmap = imageLoader.loadBitmap(thumbnail, loaderCallback);
				if (memBitmap != null) {
					recyclerViewHolder.thumbnail.setImageDrawable(memBitmap);
					recyclerViewHolder.thumbnail.setTag(null);
				}
			}
		}
		
		/**
		 * Holds the thumbnail view of one photo and handles its clicks and context menu.
		 */
		public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
			ImageView thumbnail = null;
			private PhotoClickListener clickListener;

			public PhotoViewHolder(View v, int width, PhotoClickListener clickListener) {
				super(v);
				this.clickListener = clickListener;
	        	v.setOnClickListener(this);
				// shareEnabled is always true, so every holder gets a context menu.
				if ((wallpaperEnabled == true) || (shareEnabled == true)) {
		        	v.setOnCreateContextMenuListener(this);
				}
	        	thumbnail = (ImageView)v.findViewById(R.id.thumbnail);
				if (thumbnail != null) {
					// Thumbnails are square, itemWidth on each side.
					thumbnail.setLayoutParams(new LinearLayout.LayoutParams(width, width));
				}
			}

			/**
			 * Opens the photo at this holder's position.
			 */
			@Override
			public final void onClick(View v) {
				if (clickListener != null)
				{
					// This may be -1 (NO_POSITION) while the adapter is changing, and it is passed
					// on unchanged.
					int position = getAdapterPosition();
					clickListener.openPhoto(position);
				}
			}

			/***
			 * Builds the context menu for this photo with the wallpaper and share options that are enabled.
			 */
			@Override
			public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
				int position = getAdapterPosition();
				menu.setHeaderTitle(R.string.photo_context_menu_title);
				if (wallpaperEnabled == true) {
					// The group ids 1 and 3 and the position used as item id are read back in
					// onContextItemSelected.
					menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
				}
				if (shareEnabled == true) {
					menu.add(3, position, 0, R.string.photo_context_menu_share);
				}
			}
		}
	
	}
}
