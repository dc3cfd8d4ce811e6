package com.velveren.ely.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.provider.AlarmClock;
import android.provider.ContactsContract;

/**
 * Intents for the apps that the home screen opens.
 */
public class IntentUtils {

	/**
	 * Opens the device's clock app: the launcher app whose package names a clock. Where the
	 * device has none, the intent asks for the alarms screen, and starting it fails on a device
	 * that has no app for that either.
	 */
	public static Intent clock(Context context) {
		PackageManager pm = context.getPackageManager();
		Intent launcher = new Intent(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		for (ResolveInfo info : pm.queryIntentActivities(launcher, 0)) {
			String pkg = info.activityInfo.packageName;
			if (pkg.toLowerCase().contains("clock"))
				return pm.getLaunchIntentForPackage(pkg);
		}
		return new Intent(AlarmClock.ACTION_SHOW_ALARMS);
	}

	/** The new-contact screen with the given fields filled. */
	public static Intent addContact(String name, String phone, String email) {
		Intent intent = new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI);
		intent.putExtra(ContactsContract.Intents.Insert.NAME, name);
		intent.putExtra(ContactsContract.Intents.Insert.PHONE, phone);
		intent.putExtra(ContactsContract.Intents.Insert.EMAIL, email);
		return intent;
	}

	/** Shares the text, with that subject, through the app the user picks. */
	public static Intent share(String subject, String text) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, text);
		return intent;
	}
}
