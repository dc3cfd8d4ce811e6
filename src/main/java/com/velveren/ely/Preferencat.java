/*
 * Shows the app's settings screen from the preferencat XML and wires three entries by key. One
 * opens the system wallpaper chooser, one rewrites a fixed set of default settings, and one closes
 * this screen and calls Home.exitApp. Whenever the screen stops, Home is told to reload its
 * preferences, so changes made here reach Home after the user leaves.
 */
package com.velveren.ely;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.widget.Toast;

public class Preferencat extends PreferenceActivity {
	private Preference resetButton;
	private Preference home_reset_wallpaper;
	private Preference home_restart_pref;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		addPreferencesFromResource(R.xml.preferencat);

		resetButton = findPreference("home_reset_pref");
		home_reset_wallpaper = findPreference("home_reset_wallpaper");
		home_restart_pref = findPreference("home_restart_pref");

		home_reset_wallpaper.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			public boolean onPreferenceClick(Preference preference) {

				// change wallpaper
				Intent pickWallpaper = new Intent(Intent.ACTION_SET_WALLPAPER);
				// A chooser lets the user pick which app sets the wallpaper; this screen then
				// closes at once.
				startActivity(Intent.createChooser(pickWallpaper, "Wallpaper"));

				finish();
				return true;
			}
		});

		resetButton.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			public boolean onPreferenceClick(Preference preference) {
				// resetoPreferencat already calls finish, so the toast uses the base context and
				// still shows after the screen closes.
				resetoPreferencat();
				Toast.makeText(Preferencat.this.getBaseContext(), R.string.app_pref_reset_ok, Toast.LENGTH_LONG).show();
				return true;
			}
		});

		home_restart_pref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			public boolean onPreferenceClick(Preference preference) {

				finish();
				Home.exitApp();

				return true;
			}
		});
	}

	/**
	 * 
	 * reset app preferences...
	 */
	private void resetoPreferencat() {

		// Writes the default values for every reset key into the shared default preferences in one
		// editor batch.
		SharedPreferences preferencat = PreferenceManager.getDefaultSharedPreferences(Preferencat.this);
		SharedPreferences.Editor e = preferencat.edit();

		// reset note
		e.putString("pref_home_note", getString(R.string.home_note));
		// Note size and grid column counts are stored as strings, not ints.
		e.putString("pref_home_note_size", "18");

		// WHEN to change columns in Apps viewer HERE
		e.putString("pref_grid_landscape_tile", "3");
		e.putString("pref_grid_landscape", "7");
		e.putString("pref_grid_portrait_tile", "2");
		e.putString("pref_grid_portrait", "5");

		// color and fonts options
		e.putInt("color1", getResources().getColor(R.integer.COLOR_1));
		e.putInt("color2", getResources().getColor(R.integer.COLOR_2));
		e.putInt("color3", getResources().getColor(R.integer.COLOR_3));
		e.putInt("color4", getResources().getColor(R.integer.COLOR_4));
		e.putInt("color5", getResources().getColor(R.integer.COLOR_5));
		e.putInt("color6", getResources().getColor(R.integer.COLOR_6));
		e.putInt("color7", getResources().getColor(R.integer.COLOR_7));
		e.putInt("color8", getResources().getColor(R.integer.COLOR_8));
		e.putInt("color9", getResources().getColor(R.integer.COLOR_9));
		e.putInt("color10", getResources().getColor(R.integer.COLOR_10));
		e.putInt("color11", getResources().getColor(R.integer.COLOR_11));

		e.putBoolean("pref_home_note_gradient", false);
		e.putBoolean("pref_home_note_bold", false);
		e.putBoolean("pref_home_lock", false);
		e.putBoolean("pref_home_tiles", false);

		e.putBoolean("pref_home_bg_scroll", false);
		e.putBoolean("pref_home_bg_scroll_invert", false);

		// commit writes synchronously, so the defaults are stored before finish leads to onStop
		// and Home reloads.
		e.commit();

		finish();
	}

	@Override
	protected void onStop() {
		// Runs each time the screen stops, including after any of the three handlers calls finish.
		Home.reloadPreferencs();

		super.onStop();
	}
}
