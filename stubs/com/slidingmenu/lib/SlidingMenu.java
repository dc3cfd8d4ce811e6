/*
 * A small replacement of the sliding-menu library's SlidingMenu, written for this launcher: the
 * content lies above a left menu and a right (secondary) menu, and a horizontal drag that starts
 * at a screen edge slides the content aside to show that side's menu.
 */
package com.slidingmenu.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class SlidingMenu extends ViewGroup {

	public static final int LEFT_RIGHT = 2;

	/** Only a drag that starts within a margin at the screen's edge opens a menu. */
	public static final int TOUCHMODE_MARGIN = 0;

	public interface OnOpenedListener {
		void onOpened();
	}

	private View menu;
	private View secondaryMenu;
	private View content;
	private int mode;
	private int touchMode;
	private int menuWidth;
	private int secondaryWidth;
	private int shadowWidth;
	private Drawable shadow;
	private Drawable secondaryShadow;
	private float scrollScale;
	private OnOpenedListener openedListener;
	private NdryshoGbListener bgListener;

	/** The content's horizontal scroll: below 0 the left menu shows, above 0 the right one. */
	private int scroll;
	private int startScroll;
	private int minScroll;
	private int maxScroll;
	private float downX;
	private float downY;
	private boolean maybeDrag;
	private boolean dragging;
	private final int margin;
	private final int touchSlop;

	public SlidingMenu(Context context) {
		super(context);
		margin = (int) (48 * getResources().getDisplayMetrics().density);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	void setMenu(int layoutResID) {
		menu = replace(menu, layoutResID, 0);
	}

	public void setSecondaryMenu(int layoutResID) {
		secondaryMenu = replace(secondaryMenu, layoutResID, 0);
	}

	void setContent(int layoutResID) {
		content = replace(content, layoutResID, -1);
	}

	/** Menus go under the content, which is always the last child and so drawn on top. */
	private View replace(View old, int layoutResID, int index) {
		if (old != null)
			removeView(old);
		View view = LayoutInflater.from(getContext()).inflate(layoutResID, this, false);
		addView(view, index);
		view.setVisibility(index < 0 ? VISIBLE : INVISIBLE);
		return view;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setTouchModeAbove(int touchMode) {
		this.touchMode = touchMode;
	}

	public void setShadowDrawable(int resId) {
		shadow = getResources().getDrawable(resId, null);
		invalidate();
	}

	public void setSecondaryShadowDrawable(int resId) {
		secondaryShadow = getResources().getDrawable(resId, null);
		invalidate();
	}

	public void setShadowWidthRes(int resId) {
		shadowWidth = getResources().getDimensionPixelSize(resId);
		invalidate();
	}

	public void setBehindWidthRes(int resId) {
		menuWidth = getResources().getDimensionPixelSize(resId);
		requestLayout();
	}

	public void setBehindSecondaryWidthRes(int resId) {
		secondaryWidth = getResources().getDimensionPixelSize(resId);
		requestLayout();
	}

	/** How far a menu moves with the content: 0 it stays still, 1 it moves as far. */
	public void setBehindScrollScale(float scale) {
		scrollScale = scale;
		requestLayout();
	}

	public void setOnOpenedListener(OnOpenedListener listener) {
		openedListener = listener;
	}

	public void setSfListerner(NdryshoGbListener listener) {
		bgListener = listener;
	}

	public void toggle() {
		startScroll = scroll;
		settle(scroll == 0 ? -menuWidth : 0);
	}

	private void setScroll(int x) {
		if (x == scroll)
			return;
		scroll = x;
		if (menu != null)
			menu.setVisibility(scroll < 0 ? VISIBLE : INVISIBLE);
		if (secondaryMenu != null)
			secondaryMenu.setVisibility(scroll > 0 ? VISIBLE : INVISIBLE);
		requestLayout();
		invalidate();
		if (bgListener != null)
			bgListener.scrollBg(scroll, scroll < 0 ? -scroll / (float) menuWidth
					: scroll > 0 ? scroll / (float) secondaryWidth : 0f);
	}

	private void settle(int target) {
		boolean opened = target != 0 && target != startScroll;
		setScroll(target);
		if (opened && openedListener != null)
			openedListener.onOpened();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(width, height);
		measureExactly(content, width, height);
		measureExactly(menu, menuWidth, height);
		measureExactly(secondaryMenu, secondaryWidth, height);
	}

	private static void measureExactly(View view, int width, int height) {
		if (view != null)
			view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		place(content, -scroll);
		place(menu, (int) ((-scroll - menuWidth) * scrollScale));
		place(secondaryMenu, width - secondaryWidth + (int) ((secondaryWidth - scroll) * scrollScale));
	}

	private static void place(View view, int left) {
		if (view != null)
			view.layout(left, 0, left + view.getMeasuredWidth(), view.getMeasuredHeight());
	}

	/** Each shadow lies at the content's edge on its menu's side. */
	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		int left = -scroll;
		if (shadow != null && scroll < 0) {
			shadow.setBounds(left - shadowWidth, 0, left, getHeight());
			shadow.draw(canvas);
		}
		if (secondaryShadow != null && scroll > 0) {
			secondaryShadow.setBounds(left + getWidth(), 0, left + getWidth() + shadowWidth, getHeight());
			secondaryShadow.draw(canvas);
		}
	}

	/**
	 * A closed menu opens from a touch within the margin at its edge (or anywhere outside margin
	 * mode); an open one moves from a touch on the content.
	 */
	private void start(MotionEvent ev) {
		downX = ev.getX();
		downY = ev.getY();
		startScroll = scroll;
		dragging = false;
		boolean margins = touchMode == TOUCHMODE_MARGIN;
		boolean left = scroll < 0 || (scroll == 0 && (!margins || downX < margin));
		boolean right = mode == LEFT_RIGHT && secondaryMenu != null
				&& (scroll > 0 || (scroll == 0 && (!margins || downX > getWidth() - margin)));
		minScroll = left ? -menuWidth : 0;
		maxScroll = right ? secondaryWidth : 0;
		maybeDrag = scroll == 0 ? left || right : downX > -scroll && downX < getWidth() - scroll;
	}

	private boolean pastSlop(MotionEvent ev) {
		float dx = Math.abs(ev.getX() - downX);
		return maybeDrag && dx > touchSlop && dx > Math.abs(ev.getY() - downY);
	}

	/** A drag settles where it is nearer to; a tap on the content closes an open menu. */
	private void release() {
		if (dragging)
			settle(scroll < -menuWidth / 2 ? -menuWidth : scroll > secondaryWidth / 2 ? secondaryWidth : 0);
		else if (maybeDrag && scroll != 0)
			settle(0);
		dragging = false;
		maybeDrag = false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			start(ev);
			break;
		case MotionEvent.ACTION_MOVE:
			dragging = dragging || pastSlop(ev);
			return dragging;
		case MotionEvent.ACTION_UP:
			if (maybeDrag && scroll != 0) {
				release();
				return true;
			}
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			start(ev);
			return maybeDrag;
		case MotionEvent.ACTION_MOVE:
			dragging = dragging || pastSlop(ev);
			if (dragging)
				setScroll(Math.max(minScroll, Math.min(maxScroll, startScroll - (int) (ev.getX() - downX))));
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			release();
			return true;
		}
		return false;
	}
}
