/*
 * A small replacement of the sliding-menu library's SlidingActivity, written for this launcher:
 * an Activity whose content lies above a left menu and a right (secondary) menu.
 */
package com.slidingmenu.lib;

import android.app.Activity;
import android.os.Bundle;

public class SlidingActivity extends Activity {

	private SlidingMenu slidingMenu;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only built here: the window gets it in setContentView, so window features can still be
		// requested until then.
		slidingMenu = new SlidingMenu(this);
	}

	public SlidingMenu getSlidingMenu() {
		return slidingMenu;
	}

	/** Sets the left menu. */
	public void setBehindContentView(int layoutResID) {
		slidingMenu.setMenu(layoutResID);
	}

	/** Sets the content above the menus and puts the whole sliding menu in the window. */
	@Override
	public void setContentView(int layoutResID) {
		slidingMenu.setContent(layoutResID);
		super.setContentView(slidingMenu);
	}

	/** Opens the left menu when both menus are closed, else closes the open one. */
	public void toggle() {
		slidingMenu.toggle();
	}
}
