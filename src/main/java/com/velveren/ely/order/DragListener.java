/*
 * Callbacks for dragging within a ListView: start, each move's coordinates, and stop.
 */
package com.velveren.ely.order;

import android.view.View;
import android.widget.ListView;

public interface DragListener {
		void onDrag(int x, int y, ListView listView);
		
		void onStartDrag(View childAt);

		void onStopDrag(View childAt);
	}
