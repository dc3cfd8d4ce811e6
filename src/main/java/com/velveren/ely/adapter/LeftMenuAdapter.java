package com.velveren.ely.adapter;

import android.content.Context;
import android.widget.SectionIndexer;

import com.velveren.ely.R;
import com.velveren.ely.model.MenuApp;
import com.velveren.ely.utils.StringMatcher;

import java.util.ArrayList;

/**
 * Rows of the left apps list. Its sections, "#" then A to Z, let the list's fast scroll jump by
 * a title's first letter; a title that does not start with one of those letters is under "#".
 */
public class LeftMenuAdapter extends MenuAdapter implements SectionIndexer {

	private static final String[] SECTIONS = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ".split("");

	public LeftMenuAdapter(Context context, ArrayList<MenuApp> apps) {
		super(context, apps, R.layout.row_app_left);
	}

	@Override
	public Object[] getSections() {
		return SECTIONS;
	}

	/** The first row of that section or, where it has none, of the next section that has one. */
	@Override
	public int getPositionForSection(int section) {
		for (int i = 0; i < getCount(); i++)
			if (getSectionForPosition(i) >= section)
				return i;
		return Math.max(getCount() - 1, 0);
	}

	@Override
	public int getSectionForPosition(int position) {
		String title = String.valueOf(getItem(position).title).toUpperCase();
		String first = title.substring(0, Math.min(1, title.length()));
		for (int i = 1; i < SECTIONS.length; i++)
			if (StringMatcher.match(first, SECTIONS[i]))
				return i;
		return 0;
	}
}
