/*
 * Registers a made-up launcher app with Robolectric's shadow package manager, so code that queries
 * MAIN/LAUNCHER activities finds it. install builds an ApplicationInfo and an exported
 * ActivityInfo named pkg + ".Main", both labelled with label. It installs the package and its
 * activity, then sets a solid ColorDrawable of the given colour as the icon, which lets tests tell
 * apps apart by icon colour.
 */
package com.velveren.ely;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

/** Installs made-up launcher apps in Robolectric's package manager, as a device would hold them. */
public class Apps {

	public static void install(String pkg, String label, int color) {
		ShadowPackageManager spm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		ComponentName main = new ComponentName(pkg, pkg + ".Main");
		ApplicationInfo app = new ApplicationInfo();
		app.packageName = pkg;
		app.nonLocalizedLabel = label;
		ActivityInfo activity = new ActivityInfo();
		activity.name = main.getClassName();
		activity.packageName = pkg;
		activity.nonLocalizedLabel = label;
		activity.applicationInfo = app;
		activity.exported = true;
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.applicationInfo = app;
		spm.installPackage(info);
		spm.addActivityIfNotPresent(main);
		spm.addOrUpdateActivity(activity);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		// Without this filter, a MAIN/LAUNCHER query would not return the activity.
		spm.addIntentFilterForActivity(main, filter);
		spm.setApplicationIcon(pkg, new ColorDrawable(color));
	}
}
