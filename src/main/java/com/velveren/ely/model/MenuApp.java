/*
 * Holds one launchable app entry: its icon, title, launch intent and a filtered flag. Both equals
 * and hashCode compare the title together with the intent's component class name. The intent must
 * therefore be set, as setActivity does, before either is called.
 */
package com.velveren.ely.model;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.Drawable;

public class MenuApp {

		public Drawable icon;

		public CharSequence title;

		public Intent intent;

		public boolean filtered;

		/**
		 * Builds a MAIN/LAUNCHER intent for the component and replaces any flags with launchFlags.
		 */
		public final void setActivity(ComponentName className, int launchFlags) {
			intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			intent.setComponent(className);
			intent.setFlags(launchFlags);
		}

		@Override
		public boolean equals(Object o) {
			if (this == o) return true;
			if (!(o instanceof MenuApp)) return false;

			MenuApp menuApp = (MenuApp) o;

			return title.equals(menuApp.title)
					&& intent.getComponent().getClassName().
					equals(menuApp.intent.getComponent().getClassName());
		}

		@Override
		public int hashCode() {
			int result;
			result = (title != null ? title.hashCode() : 0);
			final String name = intent.getComponent().getClassName();
			result = 31 * result + (name != null ? name.hashCode() : 0);
			return result;
		}
	}
