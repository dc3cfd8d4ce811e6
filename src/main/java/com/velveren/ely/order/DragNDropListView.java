package com.velveren.ely.order;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.velveren.ely.R;

/**
 * A list whose rows are dragged by their handle (ikonaDragDrop): the row follows the finger, and
 * on release a drop on a row calls onDrop(from, to), while a row dragged sideways past half the
 * list's width calls onRemove(position). A drop outside the list moves nothing. Touches away from
 * a handle behave as in a plain list.
 */
public class DragNDropListView extends ListView {

	private DropListener dropListener;
	private RemoveListener removeListener;

	private View dragView;
	private int dragFrom = INVALID_POSITION;
	private float downX;
	private float downY;

	public DragNDropListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDropListener(DropListener listener) {
		dropListener = listener;
	}

	public void setRemoveListener(RemoveListener listener) {
		removeListener = listener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && startDrag(ev))
			return true;
		return super.onInterceptTouchEvent(ev);
	}

	/** A drag starts on a row's handle. */
	private boolean startDrag(MotionEvent ev) {
		int x = (int) ev.getX();
		int y = (int) ev.getY();
		int position = pointToPosition(x, y);
		if (position == INVALID_POSITION)
			return false;
		View row = getChildAt(position - getFirstVisiblePosition());
		View handle = row.findViewById(R.id.ikonaDragDrop);
		if (handle == null || x < row.getLeft() + handle.getLeft() || x > row.getLeft() + handle.getRight())
			return false;
		dragView = row;
		dragFrom = position;
		downX = ev.getX();
		downY = ev.getY();
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (dragView == null)
			return super.onTouchEvent(ev);
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			dragView.setTranslationX(ev.getX() - downX);
			dragView.setTranslationY(ev.getY() - downY);
			break;
		case MotionEvent.ACTION_UP:
			int from = dragFrom;
			stopDrag();
			int to = pointToPosition(getWidth() / 2, (int) ev.getY());
			if (Math.abs(ev.getX() - downX) > getWidth() / 2) {
				if (removeListener != null)
					removeListener.onRemove(from);
			} else if (to != INVALID_POSITION && dropListener != null) {
				dropListener.onDrop(from, to);
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			stopDrag();
			break;
		}
		return true;
	}

	private void stopDrag() {
		dragView.setTranslationX(0);
		dragView.setTranslationY(0);
		dragView = null;
		dragFrom = INVALID_POSITION;
	}
}
