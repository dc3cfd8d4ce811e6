/*
 * Opens the favourite-apps screen over three installed apps and a saved file that lists Beta and a
 * package that is not installed, then checks the list's order and marks through taps and drags.
 * `names()` flattens the list into text so each assertion compares the whole order at once. The
 * first test also checks that saving writes the file and updates the bar on a `Home` built
 * beforehand. The second test checks that a drop near the bottom edge moves nothing, a sideways
 * drag removes a row, and toggles still take taps.
 */
package com.velveren.ely;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import com.velveren.ely.model.PrefApp;
import com.velveren.ely.order.DragNDropListView;
import com.velveren.ely.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PrefAppsActivityTest {

	private PrefAppsActivity activity;
	private DragNDropListView list;

	/** Beta was saved as a favourite before, beside an app that is no longer installed. */
	@Before
	public void open() {
		// The third argument is the colour that later comes back as the icon's `ColorDrawable`, as
		// the assertions on Alpha's row and on Gamma in the bar show.
		Apps.install("com.example.alpha", "Alpha", 0xFFFF0000);
		Apps.install("com.example.beta", "Beta", 0xFF00FF00);
		Apps.install("com.example.gamma", "Gamma", 0xFF0000FF);
		ArrayList<PrefApp> saved = new ArrayList<PrefApp>();
		for (String pkg : new String[] { "com.example.beta", "com.example.gone" }) {
			PrefApp app = new PrefApp();
			app.setPackageName(pkg);
			app.setName(pkg);
			app.setPref(true);
			// `setOrdino` gets the list's current size, so Beta gets 0 and the missing package
			// gets 1.
			app.setOrdino(saved.size());
			saved.add(app);
		}
		// The file has to be written before the activity is built, because the list is filled from
		// it when the activity starts.
		Utils.ruajNeFile(saved, RuntimeEnvironment.getApplication());
		activity = Robolectric.buildActivity(PrefAppsActivity.class).setup().get();
		// Runs the work posted to the main thread so the list rows exist before `findViewById` and
		// `getChildAt` are used.
		shadowOf(Looper.getMainLooper()).idle();
		list = activity.findViewById(R.id.lista);
	}

	/**
	 * Each row becomes its name followed by "+," when marked or "," when not; Beta shows its
	 * package because its name was set to it.
	 */
	private String names() {
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < list.getCount(); i++) {
			PrefApp app = (PrefApp) list.getItemAtPosition(i);
			names.append(app.getName()).append(app.isPref() ? "+," : ",");
		}
		return names.toString();
	}

	/** Drags a row by its handle, moving by dx and releasing at y. */
	private void drag(int row, float dx, float y) {
		View handle = list.getChildAt(row).findViewById(R.id.ikonaDragDrop);
		// The handle's `left` and `bottom` are relative to its row, so `startY` adds the row's top
		// to put the press at about the handle's middle in list coordinates.
		float x = handle.getLeft() + handle.getWidth() / 2f;
		float startY = list.getChildAt(row).getTop() + handle.getBottom() / 2f;
		long t = SystemClock.uptimeMillis();
		// Down, a single move and up share one time stamp; `dx` makes the gesture sideways, while
		// `y` is where the row is dropped.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, startY, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x + dx, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x + dx, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private float middle(int row) {
		return (list.getChildAt(row).getTop() + list.getChildAt(row).getBottom()) / 2f;
	}

	@Test
	public void chosenAppsAreSavedInTheirNewOrderAndShownOnHome() {
		// `Home` is built first so that it already exists when the save runs, and its bar can be
		// checked afterwards.
		Home home = Robolectric.buildActivity(Home.class).setup().get();
		activity = Robolectric.buildActivity(PrefAppsActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		list = activity.findViewById(R.id.lista);
		// The missing package gets no row, and the rows that were not saved come after Beta.
		assertEquals("com.example.beta+,Alpha,Ely Launcher,Gamma,", names());
		assertTrue(((ImageView) list.getChildAt(1).findViewById(R.id.ikona)).getDrawable() instanceof ColorDrawable);

		((ToggleButton) list.getChildAt(3).findViewById(R.id.selected)).performClick();
		// Gamma, row 3, is marked and then dropped on the middle of row 0, so it goes to the top
		// ahead of Beta.
		drag(3, 0, middle(0));
		assertEquals("Gamma+,com.example.beta+,Alpha,Ely Launcher,", names());
		activity.getApplicationInfo().targetSdkVersion = Build.VERSION_CODES.N;
		activity.findViewById(R.id.ruaj).performClick();

		assertTrue(activity.isFinishing());
		// Only marked rows are stored, in list order: Gamma, then Beta.
		ArrayList<PrefApp> saved = Utils.ngaFile(activity);
		assertEquals(2, saved.size());
		assertEquals("com.example.gamma", saved.get(0).getPackageName());
		assertEquals("com.example.beta", saved.get(1).getPackageName());
		LinearLayout bar = home.findViewById(R.id.mbajPref);
		// The bar's first child shows Gamma's install colour, 0xFF0000FF.
		assertEquals(3, bar.getChildCount());
		assertEquals(0xFF0000FF, ((ColorDrawable) ((ImageView) bar.getChildAt(0).findViewById(R.id.ikona)).getDrawable()).getColor());
	}

	@Test
	public void dropOutsideTheListMovesNothingSidewaysRemovesAndTogglesStillTap() {
		// Releasing two pixels above the list's bottom edge leaves the order unchanged.
		drag(0, 0, list.getHeight() - 2);
		assertEquals("com.example.beta+,Alpha,Ely Launcher,Gamma,", names());
		// Alpha, row 1, dropped on the middle of row 2, swaps places with Ely Launcher.
		drag(1, 0, middle(2));
		assertEquals("com.example.beta+,Ely Launcher,Alpha,Gamma,", names());
		// A move of 60% of the list's width, released on the row's own middle, takes Ely Launcher
		// out of the list.
		drag(1, list.getWidth() * 0.6f, middle(1));
		assertEquals("com.example.beta+,Alpha,Gamma,", names());
		View toggle = list.getChildAt(2).findViewById(R.id.selected);
		float x = toggle.getLeft() + toggle.getWidth() / 2f;
		long t = SystemClock.uptimeMillis();
		// A plain down and up on Gamma's toggle, with no move in between, still marks it even
		// though the list handles the touches first.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, middle(2), 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, middle(2), 0));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("com.example.beta+,Alpha,Gamma+,", names());
	}
}
