package android.app.wallpaper;

/**
 * Robolectric 4.18.1's ShadowWallpaperManager names this class of Android 16 in its method
 * signatures; the SDK 35 jar lacks it, so WallpaperManager could not load without this empty one.
 */
public final class WallpaperDescription {
}
