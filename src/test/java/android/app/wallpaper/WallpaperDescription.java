/*
 * Not the project's code: Robolectric 4.18.1's ShadowWallpaperManager names this Android 16 class,
 * which the SDK 35 android-all jar lacks, so the shadow (and with it any WallpaperManager call)
 * fails to load without it. This empty stand-in only lets the host load that shadow.
 */
package android.app.wallpaper;

public final class WallpaperDescription {
}
