/*
 * Builds the screen where the user picks and orders favourite apps. onCreate loads the saved
 * favourites, drops any whose package is no longer installed, then adds every launcher app not yet
 * listed as a non-favourite entry. The combined list backs a drag-and-drop list view whose drop
 * and remove listeners reorder or delete entries through the adapter. The save button numbers
 * entries by their current position, writes only the ticked ones to file, asks Home to refresh and
 * closes the screen.
 */
package com.velveren.ely;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.velveren.ely.adapter.PrefAdapter;
import com.velveren.ely.model.PrefApp;
import com.velveren.ely.order.DragNDropListView;
import com.velveren.ely.order.DropListener;
import com.velveren.ely.order.RemoveListener;
import com.velveren.ely.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PrefAppsActivity extends Activity {

	private DragNDropListView listView;
	private PrefAdapter adapter;

	/**
	 * Holds saved favourites plus every other launcher app; its order is what the save button
	 * numbers.
	 */
	private ArrayList<PrefApp> preferuarat;
	/**
	 * Installed packages, read once in onCreate and used only by prefExist to validate saved
	 * entries.
	 */
	private List<ApplicationInfo> packages;	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_ordino);

		// A null result is treated as no saved favourites.
		preferuarat = Utils.ngaFile(this);

		if (preferuarat == null)
			preferuarat = new ArrayList<PrefApp>();

		PackageManager pm = getPackageManager();

		// per validimin e apps
		packages = pm.getInstalledApplications(PackageManager.GET_META_DATA);

		// Removing at i shifts the next entry into slot i, so i-- makes the loop check that slot
		// again instead of skipping it.
		for (int i = 0; i < preferuarat.size(); i++)
			if (!prefExist(preferuarat.get(i).getPackageName()))
				preferuarat.remove(i--);

		// per llitem apps listen
		final Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		List<ResolveInfo> apps = pm.queryIntentActivities(mainIntent, 0);
		Collections.sort(apps, new ResolveInfo.DisplayNameComparator(pm));

		PrefApp newApp;
		ResolveInfo p;
		final int count = apps.size();

		for (int i = 0; i < count; i++) {
			p = apps.get(i);

			// Apps that already have a saved entry keep it, so their favourite flag is not
			// overwritten with false.
			if (!appInList(p.activityInfo.applicationInfo.packageName)) {
				newApp = new PrefApp();
				newApp.setPref(false);
				newApp.setName(p.loadLabel(pm).toString());
				newApp.setPackageName(p.activityInfo.applicationInfo.packageName);
				preferuarat.add(newApp);
			}

			listView = findViewById(R.id.lista);
			// Orders entries by PrefApp's own comparison before the adapter takes the list.
			Collections.sort(preferuarat);
			adapter = new PrefAdapter(PrefAppsActivity.this, preferuarat);
			listView.setAdapter(adapter);
			listView.setDropListener(onDrop);
			listView.setRemoveListener(onRemove);

			Button ruaj = findViewById(R.id.ruaj);
			ruaj.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// save prefferuarat apps
					ArrayList<PrefApp> nrePref = new ArrayList<PrefApp>();
					int i = 0;
					// Ordinals follow list position: with [A ticked, B, C ticked], A gets 0 and C
					// gets 2, and only A and C are saved.
					for (PrefApp br : preferuarat) {
						br.setOrdino(i++);
						if (br.isPref()) {
							Utils.log("add as pref:" + br.getPackageName());
							nrePref.add(br);
						}
					}

					Utils.log("save new prefs:" + nrePref.size());
					Utils.ruajNeFile(nrePref, PrefAppsActivity.this);

					Home.refreshPrefApps();

					finish();
				}
			});

		} // end for
	}// end ON CREATE

	/**
	 * Compares case-insensitively and skips entries with no package name.
	 */
	private boolean appInList(String packageName) {
		for (PrefApp p : preferuarat)
			if (p.getPackageName() != null && p.getPackageName().equalsIgnoreCase(packageName))
				return true;
		return false;
	}

	/**
	 * Case-insensitive match against the installed package names.
	 */
	private boolean prefExist(String packageName) {
		for (ApplicationInfo p : packages)
			if (p.packageName.equalsIgnoreCase(packageName))
				return true;
		return false;
	}

	/** ---- ORDINO LITEN ----- * */

	private DropListener onDrop = new DropListener() {
		@Override
		public void onDrop(int from, int to) {

			// The target index applies after removal: moving from 1 to 3 in [A,B,C,D] gives
			// [A,C,D] and then [A,C,D,B].
			PrefApp item = adapter.getItem(from);
			adapter.remove(item);
			adapter.insert(item, to);

		}
	};

	private RemoveListener onRemove = new RemoveListener() {
		@Override
		public void onRemove(int which) {
			adapter.remove(adapter.getItem(which));
		}
	};

}
