/*
 * Robolectric tests that start Home the way the system starts a home screen, over three apps
 * installed before each test. They drive it through clicks, key presses, touches dispatched to the
 * window, broadcasts and lifecycle steps, then check views, started intents and stored
 * preferences. The helpers share two fields: start fills controller and home, and the other
 * helpers read home, so start must run first in a test. Preferences a test needs at launch are
 * committed before start. Those written later take effect through a broadcast, a touch or another
 * activity's stop.
 */
package com.velveren.ely;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.telephony.CellSignalStrengthCdma;
import android.telephony.ServiceState;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velveren.ely.adapter.MenuAdapterTile;
import com.velveren.ely.model.MenuApp;
import com.velveren.ely.model.PrefApp;
import com.velveren.ely.utils.Utils;
import com.velveren.ely.view.SfondiDrawable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.CellSignalStrengthGsmBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.SignalStrengthBuilder;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	/**
	 * Kept by start so that tests can later pause, resume, save state for or destroy the same
	 * activity.
	 */
	private ActivityController<Home> controller;
	private Home home;

	/**
	 * Runs before every test, so each test begins with a null app list and the same three
	 * installed apps.
	 */
	@Before
	public void installApps() throws Exception {
		// Home keeps its app list in a static field; a new process starts without one.
		Field apps = Home.class.getDeclaredField("mApplications");
		apps.setAccessible(true);
		// A null target works because the field is static; clearing it keeps the next start from
		// seeing the previous test's list.
		apps.set(null, null);
		Apps.install("com.example.beta", "Beta", 0xFF00FF00);
		// The lower-case alpha checks that the lists sort by label regardless of case: it comes
		// before Beta in every expected order below.
		Apps.install("com.example.alpha", "alpha", 0xFFFF0000);
		Apps.install("com.example.gamma", "Gamma", 0xFF0000FF);
	}

	/**
	 * setup takes the activity through create, start and resume and makes it visible; the intent
	 * is the one the system sends to a home screen.
	 */
	private Home start() {
		controller = Robolectric.buildActivity(Home.class,
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup();
		return home = controller.get();
	}

	private View view(int id) {
		return home.findViewById(id);
	}

	/**
	 * Returns the intent the click started, or null when it started none, which the clock check
	 * relies on.
	 */
	private Intent click(int id) {
		view(id).performClick();
		return shadowOf(home).getNextStartedActivity();
	}

	/**
	 * Idling the main looper runs whatever the click posted before the grid is returned.
	 */
	private GridView openGrid() {
		view(R.id.show_all_apps).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return grid();
	}

	private GridView grid() {
		return (GridView) view(R.id.menuja);
	}

	/**
	 * A drag at height 200 made of four events. Where it starts decides which menu opens, e.g.
	 * swipe(5, 300) starts at the left edge and swipe(315, 20) at the right edge of the
	 * 320-pixel-wide window. The final idle lets any work the gesture posted finish before the
	 * test looks.
	 */
	private void swipe(float fromX, float toX) {
		touch(MotionEvent.ACTION_DOWN, fromX);
		touch(MotionEvent.ACTION_MOVE, (fromX + toX) / 2);
		touch(MotionEvent.ACTION_MOVE, toX);
		touch(MotionEvent.ACTION_UP, toX);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Down time and event time are the same instant. The event goes to the decor view, so every
	 * view in the window can handle it as it would a real touch.
	 */
	private void touch(int action, float x) {
		long t = SystemClock.uptimeMillis();
		home.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, 200, 0));
	}

	/**
	 * Gives the drawable resource an ImageView's picture came from, so status icons can be
	 * compared with R.drawable ids.
	 */
	private static int resId(View image) {
		return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
	}

	/**
	 * Joins item titles with a comma after each one, e.g. alpha and Beta give alpha,Beta, and an
	 * empty list gives an empty string.
	 */
	private static String titles(android.widget.AdapterView<?> list) {
		StringBuilder titles = new StringBuilder();
		for (int i = 0; i < list.getCount(); i++)
			titles.append(((MenuApp) list.getItemAtPosition(i)).title).append(',');
		return titles.toString();
	}

	@Test
	public void startsAsHomeScreenShowingTheDesktop() throws Exception {
		// The wallpaper is set before start because, without one, the window background is not a
		// SfondiDrawable (see the wallpaper test below).
		WallpaperManager.getInstance(RuntimeEnvironment.getApplication())
				.setBitmap(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
		start();
		assertEquals(View.VISIBLE, view(R.id.lart).getVisibility());
		assertEquals(View.GONE, view(R.id.menuja).getVisibility());
		assertEquals(home.getString(R.string.home_note), ((TextView) view(R.id.tit)).getText().toString());
		Calendar now = Calendar.getInstance();
		// Calendar.MONTH counts from 0, hence the + 1; the date is expected as month/day/year with
		// no zero padding.
		assertEquals((now.get(Calendar.MONTH) + 1) + "/" + now.get(Calendar.DAY_OF_MONTH) + "/" + now.get(Calendar.YEAR),
				((TextView) view(R.id.datax)).getText().toString());
		LinearLayout bar = (LinearLayout) view(R.id.mbajPref);
		// With no saved favourites, the bar holds one view, which opens the screen for choosing
		// favourites.
		assertEquals(1, bar.getChildCount());
		bar.getChildAt(0).performClick();
		assertEquals(PrefAppsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		assertTrue(home.getWindow().getDecorView().getBackground() instanceof SfondiDrawable);
	}

	@Test
	public void appsGridTogglesListsAppsByLabelAndStartsThem() {
		start();
		// Five columns is the portrait default when no column preference is set.
		assertEquals(5, openGrid().getNumColumns());
		assertEquals(View.VISIBLE, grid().getVisibility());
		assertEquals(View.GONE, view(R.id.lart).getVisibility());
		assertEquals("alpha,Beta,Ely Launcher,Gamma,", titles(grid()));
		// Position 1 is Beta in the sorted order alpha, Beta, Ely Launcher, Gamma.
		grid().performItemClick(null, 1, 0);
		assertEquals(new ComponentName("com.example.beta", "com.example.beta.Main"),
				shadowOf(home).getNextStartedActivity().getComponent());
		// A second click on the same button hides the grid and shows the desktop again.
		view(R.id.show_all_apps).performClick();
		assertEquals(View.VISIBLE, view(R.id.lart).getVisibility());
		assertEquals(View.GONE, grid().getVisibility());
	}

	@Test
	public void tilesUseTheirOwnColumnCount() {
		// Tile mode reads its own column key, so pref_grid_portrait_tile decides the count, and
		// the grid uses the tile adapter from the start.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("pref_home_tiles", true).putString("pref_grid_portrait_tile", "3").commit();
		start();
		assertTrue(grid().getAdapter() instanceof MenuAdapterTile);
		assertEquals(3, openGrid().getNumColumns());
	}

	@Test
	@Config(qualifiers = "land")
	public void landscapeGridUsesItsOwnColumnCount() {
		start();
		// The land qualifier gives a landscape configuration, where the default is seven columns.
		assertEquals(7, openGrid().getNumColumns());
	}

	@Test
	public void longPressOffersOpenAndUninstall() {
		start();
		// The listener is called directly; position 0 is alpha, so Uninstall targets
		// com.example.alpha.
		assertTrue(grid().getOnItemLongClickListener().onItemLongClick(grid(), null, 0, 0));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("[Open, Uninstall]", Arrays.toString(shadowOf(dialog).getItems()));
		shadowOf(dialog).clickOnItem(1);
		Intent uninstall = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_UNINSTALL_PACKAGE, uninstall.getAction());
		assertEquals(Uri.parse("package:com.example.alpha"), uninstall.getData());

		ListView left = (ListView) view(R.id.listLeft);
		// Position 3 in the left list is Gamma, and item 0 of its dialog is Open.
		left.getOnItemLongClickListener().onItemLongClick(left, null, 3, 0);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals("com.example.gamma", shadowOf(home).getNextStartedActivity().getComponent().getPackageName());
	}

	@Test
	public void leftMenuOpensFromTheEdgeAndListsApps() {
		start();
		// The grid is opened first so the test can check that opening the left menu hides it.
		view(R.id.show_all_apps).performClick();
		swipe(5, 300);
		assertTrue(view(R.id.menu_left).isShown());
		assertEquals(View.GONE, grid().getVisibility());
		ListView left = (ListView) view(R.id.listLeft);
		assertEquals("alpha,Beta,Ely Launcher,Gamma,", titles(left));
		left.performItemClick(null, 0, 0);
		assertEquals("com.example.alpha", shadowOf(home).getNextStartedActivity().getComponent().getPackageName());

		assertEquals(Preferencat.class.getName(), click(R.id.settings2).getComponent().getClassName());
		assertEquals(android.provider.Settings.ACTION_SETTINGS, click(R.id.settings1).getAction());
		// One toggle hides both settings buttons together.
		view(R.id.settingsShowHide).performClick();
		assertEquals(View.GONE, view(R.id.settings1).getVisibility());
		assertEquals(View.GONE, view(R.id.settings2).getVisibility());

		// The idle lets the menu finish closing before isShown is checked; the second click
		// reopens it.
		view(R.id.topHome).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(view(R.id.menu_left).isShown());
		view(R.id.topHome).performClick();
		assertTrue(view(R.id.menu_left).isShown());
	}

	@Test
	public void topButtonTogglesTheGridWhenSetSo() {
		// With this preference set, the top button toggles the grid instead of the left menu.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("pref_home_top_menu", true).commit();
		start();
		view(R.id.topHome).performClick();
		assertEquals(View.VISIBLE, grid().getVisibility());
		assertFalse(view(R.id.menu_left).isShown());
	}

	@Test
	public void rightMenuOpensFromTheEdgeAndStartsCaptureAndApps() {
		start();
		// A leftward drag from x 315 starts at the right edge, so it opens the right menu and not
		// the left one.
		swipe(315, 20);
		assertTrue(view(R.id.menu_right).isShown());
		assertFalse(view(R.id.menu_left).isShown());
		Intent camera = click(R.id.djathtas_camera);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The capture intents carry an output location; for video, that location lies under the
		// external video content URI.
		assertTrue(camera.hasExtra(MediaStore.EXTRA_OUTPUT));
		Intent video = click(R.id.djathtas_videocamera);
		assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, video.getAction());
		assertTrue(video.getParcelableExtra(MediaStore.EXTRA_OUTPUT).toString()
				.startsWith(MediaStore.Video.Media.EXTERNAL_CONTENT_URI.toString()));
		assertEquals("com.google.android.gallery3d", click(R.id.djathtas_galeria).getComponent().getPackageName());
		assertEquals("com.google.android.calendar", click(R.id.djathtas_calendar).getComponent().getPackageName());
		// Dragging back to the right closes the right menu.
		swipe(40, 300);
		assertFalse(view(R.id.menu_right).isShown());
	}

	@Test
	public void quickDialerTypesDeletesCallsAndCopies() {
		start();
		TextView number = (TextView) view(R.id.pad_nr);
		// Delete on an empty number leaves it empty rather than failing.
		view(R.id.pad_delete).performClick();
		assertEquals("", number.getText().toString());
		// Typing 1, 2, the key that enters #, then 0 gives 12#0; the delete that follows removes
		// only the last character, leaving 12#.
		for (int id : new int[] { R.id.pad_1, R.id.pad_2, R.id.pad_extra2, R.id.pad_0 })
			view(id).performClick();
		view(R.id.pad_delete).performClick();
		assertEquals("12#", number.getText().toString());
		Intent call = click(R.id.dailer_call);
		assertEquals(Intent.ACTION_DIAL, call.getAction());
		// The # goes into the tel: URI as typed.
		assertEquals("tel:12#", call.getData().toString());
		Intent contact = click(R.id.dailer_kontakt);
		assertEquals(Intent.ACTION_INSERT, contact.getAction());
		assertEquals("12#", contact.getStringExtra(android.provider.ContactsContract.Intents.Insert.PHONE));
		// This button copies the typed number into the quick note.
		view(R.id.dailer_poshte).performClick();
		assertEquals("12#", ((EditText) view(R.id.quickNote)).getText().toString());
		view(R.id.dailerShowHide).performClick();
		assertEquals(View.GONE, view(R.id.pad_container).getVisibility());
		view(R.id.dailerShowHide).performClick();
		assertEquals(View.VISIBLE, view(R.id.pad_container).getVisibility());
	}

	@Test
	public void quickNoteSetsClearsAndShares() {
		start();
		EditText note = (EditText) view(R.id.quickNote);
		note.setText("Buy milk");
		// Setting the note shows it as the desktop title and stores it under pref_home_note.
		view(R.id.note_set).performClick();
		assertEquals("Buy milk", ((TextView) view(R.id.tit)).getText().toString());
		assertEquals("Buy milk", PreferenceManager.getDefaultSharedPreferences(home).getString("pref_home_note", null));
		Intent share = click(R.id.note_share);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("Buy milk", share.getStringExtra(Intent.EXTRA_TEXT));
		view(R.id.note_clear).performClick();
		assertEquals("", note.getText().toString());
		view(R.id.noteShowHide).performClick();
		assertEquals(View.GONE, view(R.id.note_container).getVisibility());
	}

	@Test
	public void bottomBarSearchAndClockStartTheirApps() {
		start();
		// Each of these buttons starts a fixed intent; the checks run before checkActivities is
		// on, so no intent needs an app that handles it.
		assertEquals("tel:", click(R.id.home_cel).getData().toString());
		assertEquals("com.android.contacts", click(R.id.home_contacts).getComponent().getPackageName());
		assertEquals(Intent.ACTION_VIEW, click(R.id.home_browser).getAction());
		assertEquals("com.android.mms", click(R.id.home_sms).getComponent().getPackageName());
		assertEquals(Intent.ACTION_SEARCH, click(R.id.searchGoogle).getAction());
		assertEquals("android.intent.action.SEARCH_LONG_PRESS", click(R.id.searchVoice).getAction());

		// From here on, a start fails when no activity matches. With no app whose package contains
		// clock, the alarms intent that IntentUtils.clock falls back to fails, so Home shows a
		// toast and starts nothing.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		assertNull(click(R.id.ora));
		assertEquals("Failed to open main clock app..", ShadowToast.getTextOfLatestToast());
		// com.android.deskclock contains clock, so IntentUtils.clock now finds it among the
		// launcher apps and returns its launch intent.
		Apps.install("com.android.deskclock", "Clock", 0xFFFFFFFF);
		assertEquals("com.android.deskclock", click(R.id.ora).getComponent().getPackageName());
	}

	@Test
	public void statusShowsBatterySignalAndService() {
		start();
		// The level arrives by broadcast, and the idle delivers it before the icon is read; level
		// 57 is expected to show bat_5.
		home.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 57));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(R.drawable.bat_5, resId(view(R.id.bateria)));

		TelephonyManager tel = (TelephonyManager) home.getSystemService(TelephonyManager.class);
		// Three readings follow: a GSM RSSI of -73 dBm, a GSM reading built with no RSSI, and a
		// CDMA reading of -51 dBm. Each one sets both the bars picture and the network label.
		shadowOf(tel).setSignalStrength(SignalStrengthBuilder.newBuilder().setCellSignalStrengths(Arrays.asList(
				CellSignalStrengthGsmBuilder.newBuilder().setRssi(-73).build())).build());
		assertEquals(R.drawable.rrjeti_6, resId(view(R.id.sinjali)));
		assertEquals("GSM", ((TextView) view(R.id.sinjaliTxt)).getText().toString());
		shadowOf(tel).setSignalStrength(SignalStrengthBuilder.newBuilder().setCellSignalStrengths(Arrays.asList(
				CellSignalStrengthGsmBuilder.newBuilder().build())).build());
		assertEquals(R.drawable.rrjeti_0, resId(view(R.id.sinjali)));
		assertEquals("off", ((TextView) view(R.id.sinjaliTxt)).getText().toString());
		shadowOf(tel).setSignalStrength(SignalStrengthBuilder.newBuilder().setCellSignalStrengths(Arrays.asList(
				new CellSignalStrengthCdma(-51, -10, -51, -10, 8))).build());
		assertEquals(R.drawable.rrjeti_10, resId(view(R.id.sinjali)));
		assertEquals("CDM", ((TextView) view(R.id.sinjaliTxt)).getText().toString());

		ServiceState state = new ServiceState();
		state.setState(ServiceState.STATE_OUT_OF_SERVICE);
		// Out of service replaces the operator name.
		shadowOf(tel).setServiceState(state);
		assertEquals("Out of service", ((TextView) view(R.id.operatori)).getText().toString());
	}

	@Test
	public void favouritesBarShowsSavedAppsInOrder() {
		ArrayList<PrefApp> saved = new ArrayList<PrefApp>();
		// com.example.gone is not installed and is left out, so the bar holds gamma and alpha in
		// saved order, then the +/- view.
		for (String pkg : new String[] { "com.example.gamma", "com.example.gone", "com.example.alpha" }) {
			PrefApp app = new PrefApp();
			app.setPackageName(pkg);
			app.setPref(true);
			saved.add(app);
		}
		// The list is saved before start so Home reads it when it builds the bar.
		Utils.ruajNeFile(saved, RuntimeEnvironment.getApplication());
		start();
		LinearLayout bar = (LinearLayout) view(R.id.mbajPref);
		assertEquals(3, bar.getChildCount());
		// 0xFF0000FF is the icon colour given to Gamma, so the first view is Gamma.
		assertEquals(0xFF0000FF, ((ColorDrawable) ((ImageView) bar.getChildAt(0).findViewById(R.id.ikona)).getDrawable()).getColor());
		bar.getChildAt(1).performClick();
		assertEquals("com.example.alpha", shadowOf(home).getNextStartedActivity().getComponent().getPackageName());
		assertEquals("+/-", ((TextView) bar.getChildAt(2)).getText().toString());
	}

	@Test
	public void packageChangeRebuildsGridAndList() {
		start();
		Apps.install("com.example.delta", "Delta", 0xFF123456);
		// The PACKAGE_ADDED broadcast, delivered by the idle, rebuilds both lists, with Delta
		// sorted between Beta and Ely Launcher.
		home.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.delta")));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("alpha,Beta,Delta,Ely Launcher,Gamma,", titles(grid()));
		assertEquals("alpha,Beta,Delta,Ely Launcher,Gamma,", titles((ListView) view(R.id.listLeft)));
	}

	@Test
	public void wallpaperIsRepaintedAndOptionsMenuStartsChooserAndSettings() throws Exception {
		WallpaperManager wallpapers = WallpaperManager.getInstance(RuntimeEnvironment.getApplication());
		start();
		// No wallpaper was set, so the background is not a SfondiDrawable.
		assertFalse(home.getWindow().getDecorView().getBackground() instanceof SfondiDrawable);
		wallpapers.setBitmap(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
		home.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(home.getWindow().getDecorView().getBackground() instanceof SfondiDrawable);
		// Clearing the background, then pausing and resuming, shows that resume paints it again.
		home.getWindow().setBackgroundDrawable(null);
		controller.pause().resume();
		assertTrue(home.getWindow().getDecorView().getBackground() instanceof SfondiDrawable);

		RoboMenu menu = new RoboMenu(home);
		home.onCreateOptionsMenu(menu);
		// The items are found by id: item 2 holds a chooser wrapping ACTION_SET_WALLPAPER, and
		// item 4 holds the system settings.
		Intent chooser = menu.findItem(2).getIntent();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(Intent.ACTION_SET_WALLPAPER, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
		assertEquals(android.provider.Settings.ACTION_SETTINGS, menu.findItem(4).getIntent().getAction());
	}

	/**
	 * Native graphics gives real Bitmap pixels, which the pixel checks below need.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void wallpaperMovesWithTheMenuOnlyWhenSetSo() throws Exception {
		Bitmap red = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		red.eraseColor(Color.RED);
		WallpaperManager.getInstance(RuntimeEnvironment.getApplication()).setBitmap(red);
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("pref_home_bg_scroll", true).commit();
		start();
		View root = home.getWindow().getDecorView();
		// A drag from x 5 to 105 opens the left menu partway, with the finger still down.
		touch(MotionEvent.ACTION_DOWN, 5);
		touch(MotionEvent.ACTION_MOVE, 55);
		touch(MotionEvent.ACTION_MOVE, 105);
		Bitmap screen = Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888);
		Drawable background = root.getBackground();
		// The background is drawn on its own into a bitmap the size of the window, 320 by 470.
		background.setBounds(0, 0, 320, 470);
		background.draw(new Canvas(screen));
		// With scroll on, the wallpaper has moved right with the content, so x 50 near the left
		// edge is left unpainted (0) while x 200 is red.
		assertEquals(0, screen.getPixel(50, 10));
		assertEquals(Color.RED, screen.getPixel(200, 10));

		// The preference is turned off through Home's own preferences. The next move gives the
		// window a new background whose wallpaper stays still, so x 50 is red again.
		PreferenceManager.getDefaultSharedPreferences(home).edit().putBoolean("pref_home_bg_scroll", false).commit();
		touch(MotionEvent.ACTION_MOVE, 150);
		assertTrue(root.getBackground() != background);
		root.getBackground().setBounds(0, 0, 320, 470);
		root.getBackground().draw(new Canvas(screen));
		assertEquals(Color.RED, screen.getPixel(50, 10));
	}

	@Test
	public void backAndHomeCloseTheGridAndStateSurvivesRecreation() {
		start();
		view(R.id.show_all_apps).performClick();
		// Back closes the open grid and is consumed, so the activity does not finish.
		assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(View.GONE, grid().getVisibility());
		assertFalse(home.isFinishing());
		view(R.id.show_all_apps).performClick();
		// The Home key closes the grid in the same way.
		assertTrue(home.onKeyDown(KeyEvent.KEYCODE_HOME, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HOME)));
		assertEquals(View.GONE, grid().getVisibility());

		view(R.id.show_all_apps).performClick();
		Bundle state = new Bundle();
		// The grid is left open, state is saved and the activity destroyed; a new activity is
		// built without the home intent and given that state.
		controller.saveInstanceState(state).pause().stop().destroy();
		controller = Robolectric.buildActivity(Home.class).create(state).start().restoreInstanceState(state);
		home = controller.get();
		// Before resume, the restored state keeps the grid open, and the favourites bar is rebuilt
		// with its single view.
		assertEquals(View.VISIBLE, grid().getVisibility());
		assertEquals(View.GONE, view(R.id.lart).getVisibility());
		assertEquals(1, ((LinearLayout) view(R.id.mbajPref)).getChildCount());
		// Resuming closes the grid and shows the desktop again.
		controller.resume();
		assertEquals(View.VISIBLE, view(R.id.lart).getVisibility());
		assertEquals(View.GONE, grid().getVisibility());
	}

	@Test
	public void settingsAreAppliedWhenPreferencatStops() {
		start();
		// The settings are written while Home runs; starting and then stopping Preferencat is what
		// makes Home apply them.
		PreferenceManager.getDefaultSharedPreferences(home).edit().putString("pref_home_note", "Hello")
				.putString("pref_home_note_size", "24").putBoolean("pref_home_note_bold", true)
				.putInt("color1", 0xFF112233).putInt("color7", 0xFF445566).putInt("color11", 0xFF778899)
				.putBoolean("pref_home_note_gradient", true).putBoolean("pref_home_lock", true)
				.putString("pref_grid_portrait", "4").commit();
		Robolectric.buildActivity(Preferencat.class).setup().stop();
		TextView note = (TextView) view(R.id.tit);
		assertEquals("Hello", note.getText().toString());
		assertEquals(24f, note.getTextSize(), 0.01f);
		assertEquals(Typeface.BOLD, note.getTypeface().getStyle());
		// color7 colours the note text, color1 the search bar and color11 the grid; home_poshte,
		// whose key is not set here, gets COLOR_2.
		assertEquals(0xFF445566, note.getCurrentTextColor());
		assertEquals(0xFF112233, ((ColorDrawable) view(R.id.home_search).getBackground()).getColor());
		assertEquals(0xFF778899, ((ColorDrawable) grid().getBackground()).getColor());
		assertEquals(home.getResources().getColor(R.integer.COLOR_2),
				((ColorDrawable) view(R.id.home_poshte).getBackground()).getColor());
		// The gradient setting turns the control bar's background into a top-to-bottom
		// GradientDrawable.
		assertEquals(GradientDrawable.Orientation.TOP_BOTTOM,
				((GradientDrawable) view(R.id.barra_kontrolleve).getBackground()).getOrientation());
		// pref_home_lock locks Home to portrait, and pref_grid_portrait sets four columns.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, home.getRequestedOrientation());
		assertEquals(4, openGrid().getNumColumns());
	}
}
