package com.velveren.ely.adapter;

import android.content.Context;

import com.velveren.ely.R;
import com.velveren.ely.model.MenuApp;

import java.util.ArrayList;

/**
 * Shows each MenuApp of the shared list as a coloured tile with its icon and title.
 */
public class MenuAdapterTile extends MenuAdapter {

	public MenuAdapterTile(Context context, ArrayList<MenuApp> apps) {
		super(context, apps, R.layout.tile_application);
	}
}
