package com.velveren.ely.view;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * The window background that Home paints itself: the wallpaper filling the window. With scroll on
 * it moves with the sliding menu's content (scrollX is the content's scroll, so the content moves
 * by -scrollX), or the other way with invert; with scroll off it stays still.
 */
public class SfondiDrawable extends Drawable {

	private final Drawable wallpaper;
	private final int shift;

	public SfondiDrawable(Drawable wallpaper, int scrollX, float perOpen, boolean scroll, boolean invert) {
		this.wallpaper = wallpaper;
		this.shift = !scroll ? 0 : invert ? scrollX : -scrollX;
	}

	@Override
	public void draw(Canvas canvas) {
		Rect bounds = getBounds();
		wallpaper.setBounds(bounds.left + shift, bounds.top, bounds.right + shift, bounds.bottom);
		wallpaper.draw(canvas);
	}

	@Override
	public void setAlpha(int alpha) {
		wallpaper.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {
		wallpaper.setColorFilter(colorFilter);
	}

	@Override
	public int getOpacity() {
		return shift == 0 ? wallpaper.getOpacity() : PixelFormat.TRANSLUCENT;
	}
}
