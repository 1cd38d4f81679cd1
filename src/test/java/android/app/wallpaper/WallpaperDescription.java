package android.app.wallpaper;

/**
 * Stand-in for a class of Android 16. Robolectric 4.18.1's ShadowWallpaperManager names it in a
 * method's signature, and the SDK 35 android-all jar lacks it, so WallpaperManager failed to load
 * under the tests. This empty class lets the shadow load; nothing calls it.
 */
public final class WallpaperDescription {
}
