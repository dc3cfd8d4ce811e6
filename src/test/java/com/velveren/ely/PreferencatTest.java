/*
 * Opens the settings activity and checks it through the default shared preferences. The tests
 * check that each key `Home` reads has a preference, and that reset restores defaults, shows a
 * toast and finishes. They also check that the wallpaper entry starts a chooser and that restart
 * finishes `Home`. The last test checks that the colour dialog stores only text that parses as a
 * colour. `click()` triggers preferences through the screen's own item-click path rather than
 * calling their handlers directly.
 */
package com.velveren.ely;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.widget.EditText;
import android.widget.ListAdapter;

import com.velveren.ely.view.ColorPickerPreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PreferencatTest {

	private Preferencat settings;
	private SharedPreferences prefs;

	@Before
	public void open() {
		settings = Robolectric.buildActivity(Preferencat.class).setup().get();
		prefs = PreferenceManager.getDefaultSharedPreferences(settings);
	}

	/** Clicks a preference as a tap on its row does. */
	private void click(String key) {
		// Finds the preference's row position in the root adapter and passes it to `onItemClick`,
		// with null views, as a tap does; a key with no row clicks nothing.
		PreferenceScreen screen = settings.getPreferenceScreen();
		ListAdapter rows = screen.getRootAdapter();
		for (int i = 0; i < rows.getCount(); i++)
			if (rows.getItem(i) == screen.findPreference(key))
				screen.onItemClick(null, null, i, 0);
	}

	@Test
	public void everySettingThatHomeReadsIsOnTheScreen() {
		for (String key : ("pref_home_note pref_home_note_size pref_home_note_bold pref_home_note_gradient"
				+ " pref_grid_portrait pref_grid_landscape pref_grid_portrait_tile pref_grid_landscape_tile"
				+ " pref_home_tiles pref_home_top_menu pref_home_bg pref_home_bg_scroll pref_home_bg_scroll_invert"
				+ " pref_home_lock color1 color2 color3 color4 color5 color6 color7 color8 color9 color10 color11").split(" "))
			assertNotNull(key, settings.findPreference(key));
	}

	@Test
	public void resetRestoresTheDefaultsWithItsToast() {
		// Each value differs from its default, so every assertion after the reset shows something
		// that was overwritten.
		prefs.edit().putString("pref_home_note", "x").putInt("color3", 5).putBoolean("pref_home_tiles", true)
				.putString("pref_grid_portrait", "3").commit();
		click("home_reset_pref");
		assertEquals(settings.getString(R.string.home_note), prefs.getString("pref_home_note", null));
		assertEquals(settings.getResources().getColor(R.integer.COLOR_3), prefs.getInt("color3", 0));
		assertFalse(prefs.getBoolean("pref_home_tiles", true));
		// The portrait grid returns to "5", not to the "3" that was stored.
		assertEquals("5", prefs.getString("pref_grid_portrait", null));
		assertEquals(settings.getString(R.string.app_pref_reset_ok), ShadowToast.getTextOfLatestToast());
		assertTrue(settings.isFinishing());
	}

	@Test
	public void wallpaperOpensTheChooserAndRestartFinishesHome() {
		// `Home` has to exist so that the restart entry has an activity to finish.
		Home home = Robolectric.buildActivity(Home.class).setup().get();
		click("home_reset_wallpaper");
		Intent chooser = shadowOf(settings).getNextStartedActivity();
		// The started intent is a chooser, and its `EXTRA_INTENT` carries the wallpaper action.
		assertEquals(Intent.ACTION_SET_WALLPAPER, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
		assertTrue(settings.isFinishing());
		click("home_restart_pref");
		assertTrue(home.isFinishing());
	}

	@Test
	public void colourIsStoredOnlyWhenTheTypedTextIsAColour() {
		// The key is unset at first; 0 is only the default passed to `getInt`.
		assertEquals(0, prefs.getInt("color4", 0));
		click("color4");
		ColorPickerPreference colour = (ColorPickerPreference) settings.findPreference("color4");
		EditText typed = (EditText) colour.getDialog().findViewById(R.id.color_picker_view);
		// The dialog's text starts as the default colour written as "#%08X", eight hex digits with
		// alpha, for example 0xFF336699 as "#FF336699".
		assertEquals(String.format("#%08X", settings.getResources().getColor(R.integer.COLOR_4)), typed.getText().toString());
		typed.setText("not a colour");
		// Clicking the new-colour panel with text that cannot be parsed leaves the key unstored.
		colour.getDialog().findViewById(R.id.new_color_panel).performClick();
		assertFalse(prefs.contains("color4"));
		typed.setText("#FF336699");
		colour.getDialog().findViewById(R.id.new_color_panel).performClick();
		// Valid text is stored as its int value, and the dialog closes.
		assertEquals(0xFF336699, prefs.getInt("color4", 0));
		assertFalse(colour.getDialog().isShowing());
	}
}
