/*
 * Decodes asset photos on one background thread and caches them in memory, with one loader per
 * application context. A cache hit is returned at once. A miss returns null and queues a decode,
 * which puts the drawable in the LruCache before posting it to the ImageTarget on the main looper,
 * so a later request for the same path is served from memory.
 */
package com.mivorio.dev775272.app908693;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads photos from the app's assets off the main thread and keeps them in a memory cache; one per
 * app, shared by the grid and the viewer's pages.
 */
public final class BitmapLoader {
	private static BitmapLoader instance;

	private final Context context;
	/**
	 * A single worker, so decodes run one at a time in the order they were asked for.
	 */
	private final ExecutorService executor = Executors.newSingleThreadExecutor();
	/** Sized in kilobytes: an eighth of the memory the app may use. */
	private final LruCache<String, BitmapDrawable> memoryCache = new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
		@Override
		protected int sizeOf(String key, BitmapDrawable value) {
			// Entries are weighed in kilobytes to match the cache's maximum; e.g. a 240 by 240
			// ARGB_8888 bitmap is 230400 bytes, so it counts 225.
			return value.getBitmap().getByteCount() / 1024;
		}
	};

	private BitmapLoader(Context context) {
		this.context = context;
	}

	public static synchronized BitmapLoader getInstance(Context context) {
		final Context app = context.getApplicationContext();
		// A different application context replaces the loader, and its cache with it.
		if (instance == null || instance.context != app)
			instance = new BitmapLoader(app);
		return instance;
	}

	/**
	 * Returns the photo at once when it is in the memory cache. Otherwise returns null, decodes the
	 * asset on a background thread and hands it to the target on the main thread.
	 */
	public BitmapDrawable loadBitmap(final String assetPath, final ImageTarget target) {
		final BitmapDrawable cached = memoryCache.get(assetPath);
		if (cached != null)
			return cached;
		executor.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap;
				try {
					final InputStream in = context.getAssets().open(assetPath);
					try {
						bitmap = BitmapFactory.decodeStream(in);
					} finally {
						in.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
					return;
				}
				// A failed open or a stream that can't be decoded ends the task with nothing
				// cached and no callback.
				if (bitmap == null)
					return;
				final BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
				memoryCache.put(assetPath, drawable);
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						target.onBitmapLoaded(drawable);
					}
				});
			}
		});
		return null;
	}
}
