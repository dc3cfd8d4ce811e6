package com.velveren.ely;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWallpaperManager;

/**
 * Not the project's code: the host's wallpaper service keeps the bitmap set with setBitmap but
 * gives no drawable back; this stand-in hands that bitmap to peekDrawable and getDrawable, as a
 * device does (null while none is set).
 */
@Implements(WallpaperManager.class)
public class WallpaperShadow extends ShadowWallpaperManager {

	@Implementation
	protected Drawable peekDrawable() {
		Bitmap bitmap = getBitmap(WallpaperManager.FLAG_SYSTEM);
		return bitmap == null ? null : new BitmapDrawable(RuntimeEnvironment.getApplication().getResources(), bitmap);
	}

	@Implementation
	protected Drawable getDrawable() {
		return peekDrawable();
	}
}
