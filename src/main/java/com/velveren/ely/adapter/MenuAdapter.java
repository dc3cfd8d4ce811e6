package com.velveren.ely.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velveren.ely.R;
import com.velveren.ely.model.MenuApp;

import java.util.ArrayList;

/**
 * Shows each MenuApp of the shared list as a grid cell with its icon and title.
 */
public class MenuAdapter extends ArrayAdapter<MenuApp> {

	private final int layout;

	public MenuAdapter(Context context, ArrayList<MenuApp> apps) {
		this(context, apps, R.layout.grid_application);
	}

	/** The layout needs an ImageView ikona and a TextView appName. */
	protected MenuAdapter(Context context, ArrayList<MenuApp> apps, int layout) {
		super(context, layout, apps);
		this.layout = layout;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView
				: LayoutInflater.from(getContext()).inflate(layout, parent, false);
		MenuApp app = getItem(position);
		((ImageView) view.findViewById(R.id.ikona)).setImageDrawable(app.icon);
		((TextView) view.findViewById(R.id.appName)).setText(app.title);
		return view;
	}
}
