package com.velveren.ely.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The left apps list. Its fast scroll jumps through the sections of its adapter (a
 * SectionIndexer such as LeftMenuAdapter).
 */
public class IndexableListView extends ListView {

	public IndexableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
