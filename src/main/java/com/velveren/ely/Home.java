/*
 * Runs a home screen activity with a left and a right sliding menu, a desktop area that trades
 * places with a full apps grid, a favourites bar, a quick dialer and note, and a status strip for
 * battery, signal, carrier and date. onCreate sets the theme and window feature before
 * setContentView, registers package and wallpaper receivers, fills the static mApplications list
 * and builds adapters over it, wires every button, then starts the telephony listener, the minute
 * date loop and the preference styling. The static list and the static home reference outlive a
 * single instance, so the static refresh methods and a relaunch reach whichever screen is live.
 * Preferences drive the wallpaper mode, orientation lock, colours, note text and grid column
 * counts, and reloadPreferencesVal reapplies them all.
 */
package com.velveren.ely;

import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.text.format.DateUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.AnalogClock;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.velveren.ely.adapter.LeftMenuAdapter;
import com.velveren.ely.adapter.MenuAdapter;
import com.velveren.ely.adapter.MenuAdapterTile;
import com.velveren.ely.model.MenuApp;
import com.velveren.ely.model.PrefApp;
import com.velveren.ely.utils.IntentUtils;
import com.velveren.ely.utils.Utils;
import com.velveren.ely.view.IndexableListView;
import com.velveren.ely.view.SfondiDrawable;
import com.slidingmenu.lib.NdryshoGbListener;
import com.slidingmenu.lib.SlidingActivity;
import com.slidingmenu.lib.SlidingMenu;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * Ely Launcher
 * This is HomeScreen.
 */
public class Home extends SlidingActivity {

	  /**
	   * Tag used for every Log call in this activity.
	   */
	  private static final String LOG_TAG = "launcher_home";
	 
	  /**
	   * Item ids passed to menu.add in onCreateOptionsMenu; each added item carries its own
	   * intent, which is started when the item is picked.
	   */
	  private static final int MENU_WALLPAPER_SETTINGS = 2;
	  private static final int MENU_SEARCH = 3;
	  private static final int MENU_SETTINGS = 4;
	  
	  /**
	   * Bundle key under which onSaveInstanceState records whether the apps grid was showing, read
	   * back in onRestoreInstanceState with false as the default.
	   */
	  private static final String KEY_SAVE_GRID_OPENED = "grid.opened";
	 
	  /**
	   * This is the most recently created instance. It is kept so the static refresh, reload and
	   * exit methods can reach the live screen, and they do nothing while it is null. onDestroy
	   * clears it.
	   */
	  private static Home home;
	  
	  /**
	   * Static, so the list outlives one activity instance. loadApplications reuses it on relaunch
	   * and refills it on package broadcasts, and the grid adapters and the left list are all
	   * built from this same list.
	   */
	  private static ArrayList<MenuApp> mApplications;
	  
	  /**
	   * Desktop button that swaps the apps grid and the desktop area.
	   */
	  private ImageButton mShowApplications;

	  /**
	   * These containers take their background colours from the colour preferences in
	   * reloadPreferencesVal.
	   */
	  private RelativeLayout home_poshte;
	  private ScrollView dekstop_content;
	  private  LinearLayout barra_kontrolleve;
	  private  HorizontalScrollView mbajPrefScroll;
	  private  LinearLayout home_search;
	  private  LinearLayout home_nav;
	  private  LinearLayout menu_left;
	  private  LinearLayout menu_right;
	  
	  /**
	   * Fast-scrolling list of every launchable app in the left menu; a tap starts the app and a
	   * long press opens the same dialog as the grid.
	   */
	  private IndexableListView listLeft;
	  /**
	   * Apps grid shown in place of mainDesktop; every toggle in this class makes one of the two
	   * VISIBLE and the other GONE. setGridColums sets its adapter and column count.
	   */
	  private GridView menuGrid = null;
	  /**
	   * Holds the favourite app icons plus the trailing "+/-" button, rebuilt from scratch by
	   * addPrefApps.
	   */
	  private LinearLayout mbajPref;

	/**
	 * Display size in pixels, read once in onCreate from the default display.
	 */
	private int screen_width;
	private int screen_height;
	
	  /**
	   * Desktop area that the apps grid replaces while it is open.
	   */
	  private LinearLayout mainDesktop;

	  /**
	   * Carrier label, first filled from the TelephonyManager in onCreate, then from each service
	   * state callback.
	   */
	  private TextView operatori;

	  /**
	   * Date text, rewritten once a minute by setData.
	   */
	  private TextView datax;

	  private AnalogClock ora;

	  /**
	   * Two adapters over the same app list; setGridColums binds the tile adapter when
	   * pref_home_tiles is set and this one otherwise.
	   */
	  private MenuAdapter adapterGrid;
	  
	  private MenuAdapterTile adapterTiles;

	  /**
	   * Default shared preferences, read at the moment they are needed, so a changed value takes
	   * effect on the next read.
	   */
	  private SharedPreferences pref;

	  /**
	   * Shows "GSM", "CDM" or "off", set by the signal callback.
	   */
	  private TextView sinjaliTxt;

	  /**
	   * Note text on the desktop, taken from pref_home_note and styled by reloadPreferencesVal.
	   */
	  private TextView tit;

	  /**
	   * Battery icon, switched among eleven images by mBatInfoReceiver.
	   */
	  private ImageView bateria;

	  /**
	   * One listener instance, so every tel.listen call in the lifecycle methods replaces the
	   * event set of this same listener.
	   */
	  private MyPhoneStateListener phoneState;

	  private TelephonyManager tel;

	  private ImageView sinjali;
	  
	  /**
	   * Sliding menu of this activity, with the left layout as the primary menu and the right
	   * layout as the secondary one.
	   */
	  private SlidingMenu sm;
	  
	/*
	 * Sets up the origin.
	 */
	@Override
	public void onCreate(Bundle icicle) {
		// The steps below that touch the window, setting the theme and requesting no title, come
		// before setContentView.
		super.onCreate(icicle);
		
		// Keys this activity does not handle start a local search with the typed text.
		this.setDefaultKeyMode(DEFAULT_KEYS_SEARCH_LOCAL);
		
		Display display = getWindowManager().getDefaultDisplay(); 
		screen_width = display.getWidth();
		screen_height = display.getHeight();

		// A window feature has to be requested before any content is added, or the platform
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		pref = PreferenceManager.getDefaultSharedPreferences(this);
		// Applies the portrait lock right away, before any content is built.
		setOrientation();
		
        // With pref_home_bg off, the opaque theme is used and this activity paints the wallpaper
        // itself through SfondiDrawable; with it on, the translucent theme lets whatever lies
        // behind the window show through.
        if (!pref.getBoolean("pref_home_bg", false)) {
         	setTheme(android.R.style.Theme);

         } else {
         	setTheme(android.R.style.Theme_Translucent);
         }
		
		// Left menu content; the right menu is set as the secondary menu below.
		this.setBehindContentView(R.layout.menu_left);
	       
	       // Published before the receivers and listeners are set up, so the static entry points
	       // can reach this instance from here on.
	       home = this;
	       
	      // customize the SlidingMenu
	       sm = getSlidingMenu();
	       
	       // Both sides can open, and with TOUCHMODE_MARGIN a swipe opens a menu only when it
	       // starts at the screen edge.
	       sm.setMode(SlidingMenu.LEFT_RIGHT);
	       sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
	       
	       sm.setSecondaryMenu(R.layout.menu_right);
	       sm.setSecondaryShadowDrawable(R.drawable.shadowright);
	       
	       
	       	       
	       sm.setShadowWidthRes(R.dimen.shadow_width);
	       sm.setShadowDrawable(R.drawable.shadow);
	       
	       // Both menus take the same width resource, so left and right open to the same depth.
	       sm.setBehindWidthRes(R.dimen.slidingmenu_left_width);
	       sm.setBehindSecondaryWidthRes(R.dimen.slidingmenu_left_width);
	       sm.setBehindScrollScale(1.00f);
	       
	       // Opening either menu closes the apps grid, so the desktop is what shows when the menu
	       // closes again.
	       sm.setOnOpenedListener(new SlidingMenu.OnOpenedListener() {
		    	public void onOpened() {
		    		if (menuGrid.getVisibility() == View.VISIBLE) {
						mainDesktop.setVisibility(View.VISIBLE);
						menuGrid.setVisibility(View.GONE);
					}
		    	}
		    });
		    
		    // Called while a menu slides, with the scroll offset and how far the menu is open.
		    // Each call builds a new SfondiDrawable from these values, so the painted wallpaper
		    // follows the slide. When no wallpaper can be peeked, the wallpaper is reset to the
		    // system default and the background is left as it is for this call.
		    sm.setSfListerner(new NdryshoGbListener() {
				@Override
				public void scrollBg(int scrollX, float perOpen) {
					
			       if(!pref.getBoolean("pref_home_bg", false)){
						
						Drawable wallpaper = peekWallpaper();
						if(wallpaper == null)
							try {
								clearWallpaper();
							} catch (IOException e) {
								Log.e(LOG_TAG, "Failed to clear wallpaper " + e);
							}
						else{
							
							// The two boolean preferences turn wallpaper scrolling on and reverse
							// its direction.
							SfondiDrawable bgg = new SfondiDrawable(wallpaper, scrollX, perOpen, pref.getBoolean("pref_home_bg_scroll", false), pref.getBoolean("pref_home_bg_scroll_invert", false));
							Utils.log("draw new bg:"+bgg);
							getWindow().setBackgroundDrawable(bgg);

							
						}
						
					}else{
						Utils.log("bg is moving, but i dont give a fuck");
					}
				    
				}
			}); 
		    
	    	
		 
			
		// Every findViewById below depends on this layout having been set.
		setContentView(R.layout.home);
	
			
		mainDesktop = findViewById(R.id.lart);
		mbajPref = findViewById(R.id.mbajPref);
		home_search = findViewById(R.id.home_search);
		
		home_poshte = findViewById(R.id.home_poshte);
		dekstop_content = findViewById(R.id.dekstop_content_main);
		
		menu_right = findViewById(R.id.menu_right);
		menu_left = findViewById(R.id.menu_left);
		
		listLeft = findViewById(R.id.listLeft);
		

		
		sinjaliTxt = findViewById(R.id.sinjaliTxt);
		sinjali = findViewById(R.id.sinjali);
		bateria = findViewById(R.id.bateria);
		tit = findViewById(R.id.tit);
		datax = findViewById(R.id.datax);
		operatori = findViewById(R.id.operatori);
		
		home_nav = findViewById(R.id.home_nav);
		mbajPrefScroll = findViewById(R.id.mbajPrefScroll);
		barra_kontrolleve = findViewById(R.id.barra_kontrolleve);
		
		ora = findViewById(R.id.ora);
		
		menuGrid = findViewById(R.id.menuja);
		
		// IntentUtils.clock builds the intent; any exception, such as no matching activity,
		// becomes a short toast and never a crash.
		ora.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							startActivity(IntentUtils.clock(Home.this));
						} catch (Exception e) {
							Toast.makeText(Home.this, "Failed to open main clock app..", Toast.LENGTH_SHORT).show();
						}
					}
		});
		
		// Long press on either the left list or the grid opens the same Open or Uninstall dialog.
		listLeft.setFastScrollEnabled(true);
		listLeft.setOnItemLongClickListener(longPressListener);
		menuGrid.setOnItemLongClickListener(longPressListener);
		
		// app.intent is the one loadApplications built, with the new-task and reset-task flags.
		listLeft.setOnItemClickListener(new OnItemClickListener() {
			  public void onItemClick(AdapterView<?> parent, View view,
					     final int position, long id) {
					  MenuApp app = (MenuApp) parent.getItemAtPosition(position);
					  Log.v(LOG_TAG, "app.intent:"+app.intent);
					  startActivity(app.intent);
			}
		});
		
		final LinearLayout settingsShowHide = findViewById(R.id.settingsShowHide);
		final LinearLayout settings1 = findViewById(R.id.settings1);
		final LinearLayout settings2 = findViewById(R.id.settings2);
		
		final ImageView settingsShowHideIcon = findViewById(R.id.settingsShowHideIcon);
		
		
		// Hides or shows both settings rows together and flips the arrow icon to match.
		settingsShowHide.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(settings1.getVisibility() == View.VISIBLE){
					settings1.setVisibility(View.GONE);
					settings2.setVisibility(View.GONE);
					settingsShowHideIcon.setImageResource(R.drawable.navigation_collapse);
				}else{
					settings1.setVisibility(View.VISIBLE);
					settings2.setVisibility(View.VISIBLE);
					settingsShowHideIcon.setImageResource(R.drawable.navigation_expand);
				}
				
			}
		});
		settings1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the system settings screen.
				startActivity(new Intent(Settings.ACTION_SETTINGS));
			}
		});
		settings2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens this launcher's own preference screen.
				startActivity(new Intent(Home.this, Preferencat.class));
			}
		});
		
		
		// Order matters: the app list must be loaded before bindApplications builds adapters over
		// it, and bindApplications must run before bindButtons and reloadPreferencesVal, which
		// both rely on the adapters being in place.
		registerIntentReceivers();
		setDefaultWallpaper();
		loadApplications(true);
		bindApplications();
		bindButtons();

		phoneState = new MyPhoneStateListener();
		tel = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// Signal and service state callbacks drive the network icon and the carrier label until
		// onPause narrows them.
		tel.listen(phoneState, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS | PhoneStateListener.LISTEN_SERVICE_STATE);

	    // Gives the carrier label a value until the first service state callback arrives.
	    String carrierName = tel.getNetworkOperatorName();
	    operatori.setText(carrierName);
	    
	    
	    // The first call also starts the minute loop that keeps the date current.
	    setData();
	    
	    // Applies the note text, the colours and the grid columns; this also rebinds the grid
	    // adapter a second time.
	    reloadPreferencesVal();
	}

	/**
	 * Start the actions for the intent
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// An ACTION_MAIN intent that reaches the running instance closes any open panel, such as
		// the options menu.
		final String action = intent.getAction();
		
		if (Intent.ACTION_MAIN.equals(action)) {
			getWindow().closeAllPanels();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// Call setCallback on the icons to prevent looping in the drawable (see
		// Callback)
		int count = mApplications.size();
		// Detaches each icon from its view, so a drawable kept in the static list no longer points
		// at this instance.
		for (int i = 0; i < count; i++) {
			mApplications.get(i).icon.setCallback(null);
		}

		// These two were registered in onCreate; the battery receiver is paired with onResume and
		// onPause instead.
		unregisterReceiver(mWallpaperReceiver);
		unregisterReceiver(mApplicationsReceiver);

		// onPause leaves the service state listener on; the minute date refresh reposts itself.
		tel.listen(phoneState, PhoneStateListener.LISTEN_NONE);
		afterDate.removeCallbacks(mUpdateTimeTask);
		// Cleared only when still pointing here, so a newer instance that already took the slot
		// stays reachable.
		if (home == this)
			home = null;
	}

	/**
	 * Restores the wallpaper and status listeners and closes the apps grid.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		
		// Repaints the background, since the wallpaper or pref_home_bg may have changed while
		// away.
		setDefaultWallpaper();
		
		// Restores signal updates, which onPause turned off.
		tel.listen(phoneState, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS | PhoneStateListener.LISTEN_SERVICE_STATE);
	    
	    // The battery broadcast is sticky, so registering delivers the current level at once and
	    // the icon is correct straight away.
	    registerReceiver(mBatInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

		// Returning to the launcher always shows the desktop and not the grid.
		if (menuGrid.getVisibility() == View.VISIBLE) {
					mainDesktop.setVisibility(View.VISIBLE);
					menuGrid.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The second call replaces the first, so while paused only service state changes reach the
		// listener and signal updates stop.
		tel.listen(phoneState, PhoneStateListener.LISTEN_NONE);
	    tel.listen(phoneState, PhoneStateListener.LISTEN_SERVICE_STATE);
	    
	    // Paired with the registration in onResume.
	    unregisterReceiver(mBatInfoReceiver);
	}

	/**
	 * Restores home screen
	 */
	@Override
	protected void onRestoreInstanceState(Bundle state) {
		super.onRestoreInstanceState(state);
		
		// Repaints the background before the grid state is restored.
		setDefaultWallpaper();

			// A missing key reads as false, which shows the desktop.
			boolean grid = state.getBoolean(KEY_SAVE_GRID_OPENED, false);

			if (grid) {
				menuGrid.setVisibility(View.VISIBLE);
				mainDesktop.setVisibility(View.GONE);
			} else {
				mainDesktop.setVisibility(View.VISIBLE);
				menuGrid.setVisibility(View.GONE);
			}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) { 
		super.onSaveInstanceState(outState);

			// Saved so the grid opens again after the activity is recreated.
			outState.putBoolean(KEY_SAVE_GRID_OPENED,
					(menuGrid.getVisibility() == View.VISIBLE));
	}

	/**
	 * Registers intent receivers
	 */
	private void registerIntentReceivers() {
		// Wallpaper changes are handled by WallpaperIntentReceiver.
		IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		registerReceiver(mWallpaperReceiver, filter);

		filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
		filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
		// Package broadcasts carry a package: data URI; a filter with no data scheme would not
		// match them.
		filter.addDataScheme("package");

		registerReceiver(mApplicationsReceiver, filter);
	}

	/**
	 * Initializes both grid and slide apps
	 */
	private void bindApplications() {
		
		Log.v(LOG_TAG, "mGrid:"+menuGrid);
		Log.v(LOG_TAG, "mApplications:"+mApplications);
		
			// New adapters on every call, so after a package broadcast the grid gets adapters
			// built over the refilled list; setGridColums then picks one of them and the column
			// count.
			adapterGrid = new MenuAdapter(this, mApplications);
			adapterTiles = new MenuAdapterTile(this, mApplications);
			setGridColums();
			
			// Puts the grid back at its first item.
			menuGrid.setSelection(0);
		
		
		// The left list gets a new adapter over the same list as well.
		listLeft.setAdapter(new LeftMenuAdapter(this, mApplications));
	}

	/**
	 * Binds the desktop buttons, the quick dialer and the quick note
	 */
	@SuppressWarnings("unused")
	private void bindButtons() {


			mShowApplications = findViewById(R.id.show_all_apps);
			// Opens the grid when it is hidden and closes it otherwise, always keeping exactly one
			// of grid and desktop visible.
			mShowApplications.setOnClickListener(new OnClickListener() {
				public void onClick(View view) {
					Log.v(LOG_TAG, ">>> menu klik");
					if (menuGrid.getVisibility() == View.GONE) {
						menuGrid.setVisibility(View.VISIBLE);
						mainDesktop.setVisibility(View.GONE);
					} else {
						mainDesktop.setVisibility(View.VISIBLE);
						menuGrid.setVisibility(View.GONE);
									
					}
				}
			});
			
			ImageButton home_cel = findViewById(R.id.home_cel);
			ImageButton home_contacts = findViewById(R.id.home_contacts);
			ImageButton home_browser = findViewById(R.id.home_browser);
			ImageButton home_sms = findViewById(R.id.home_sms);
			
			
			ImageButton searchGoogle = findViewById(R.id.searchGoogle);
			ImageButton searchVoice = findViewById(R.id.searchVoice);
			ImageButton topHome = findViewById(R.id.topHome);
			
			topHome.setOnClickListener(new OnClickListener() {
				public void onClick(View view) {
					
					// With pref_home_top_menu set this button toggles the grid like show_all_apps;
					// otherwise it opens or closes the sliding menu.
					if (pref.getBoolean("pref_home_top_menu", false)){
						
						if (menuGrid.getVisibility() == View.GONE) {
							menuGrid.setVisibility(View.VISIBLE);
							mainDesktop.setVisibility(View.GONE);
						} else {
							mainDesktop.setVisibility(View.VISIBLE);
							menuGrid.setVisibility(View.GONE);
										
						}
					}
					else
					{
					
				       toggle();
				       
				       
					}
				}
			});
			
			
			searchGoogle.setOnClickListener(new OnClickListener() {
				public void onClick(View view) {
										// A search intent with no query, left to whichever app
										// handles it.
										Intent intent = new Intent(Intent.ACTION_SEARCH);
										startActivity(intent);
				}
			});
			
		

		    searchVoice.setOnClickListener(new OnClickListener() {
				public void onClick(View arg0) {
					// The intent the platform sends on a long search-key press, with an empty
					// query.
					Intent intent = new Intent(Intent.ACTION_SEARCH_LONG_PRESS);
					intent.putExtra(SearchManager.QUERY,"");
					startActivity(intent);  
				}
		    });
			
			
			
			home_browser.setOnClickListener(new OnClickListener() {
				public void onClick(View view) {
					// Opens a fixed web address in whichever browser handles ACTION_VIEW.
					Uri uri = Uri.parse("http://www.google.com");
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(intent);
				}
			});
			
			home_sms.setOnClickListener(new OnClickListener() {
				public void onClick(View view) {
					Intent intent = new Intent(Intent.ACTION_MAIN);
			        // Explicit component for the conversation list of the platform messaging app.
			        intent.setComponent(new ComponentName("com.android.mms","com.android.mms.ui.ConversationList"));
			        startActivity(intent);
				}
			});
			
			home_cel.setOnClickListener(new OnClickListener() {
				public void onClick(View view) {
					// ACTION_DIAL with an empty number opens the dialer without placing a call.
					Intent in = new Intent(Intent.ACTION_DIAL, Uri
							.parse("tel:"));
					startActivity(in);
				}
			});

			home_contacts.setOnClickListener(new OnClickListener() {
				public void onClick(View view) {

					Intent i = new Intent();
					// Explicit entry activity of the platform contacts app, started as a launcher
					// would.
					i.setComponent(new ComponentName(
							"com.android.contacts",
							"com.android.contacts.DialtactsContactsEntryActivity"));

					i.setAction(Intent.ACTION_MAIN);
					i.addCategory(Intent.CATEGORY_LAUNCHER);
					i.addCategory(Intent.CATEGORY_DEFAULT);
					startActivity(i);

				}
			});

			// Same launch path as the left list: start the intent stored on the tapped MenuApp.
			menuGrid.setOnItemClickListener(new OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View v,
						final int pozicioni, long id) {
					  MenuApp app = (MenuApp) parent.getItemAtPosition(pozicioni);
					  Log.v(LOG_TAG, "app.intent:"+app.intent);
					  startActivity(app.intent);
					
					
				}

			});
			
			
			
			/**
			 * widgets desktop hosted apps - start
			 */
			
			Button djathtas_camera = findViewById(R.id.djathtas_camera);
			Button djathtas_videocamera = findViewById(R.id.djathtas_videocamera);
			Button djathtas_galeria = findViewById(R.id.djathtas_galeria);
			Button djathtas_calendar = findViewById(R.id.djathtas_calendar);
			
			
			// First inserts an empty image row titled with the current time in milliseconds plus
			// ".jpg", such as "12345.jpg", then passes that row's URI as EXTRA_OUTPUT so the
			// camera app writes the photo into it.
			djathtas_camera.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					ContentValues values = new ContentValues();
					values.put(MediaStore.Images.Media.TITLE, System.currentTimeMillis()+".jpg");
					Uri mCapturedImageURI = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
					Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					intent.putExtra(MediaStore.EXTRA_OUTPUT, mCapturedImageURI);
					startActivity(intent);
				}
			});
			
			
			// Same as the photo button, with a video row titled with the millis plus ".mp4" and
			// the video capture action.
			djathtas_videocamera.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					ContentValues values = new ContentValues();
					values.put(MediaStore.Video.Media.TITLE, System.currentTimeMillis()+".mp4");
					Uri mCapturedVideoURI = getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
					Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
					intent.putExtra(MediaStore.EXTRA_OUTPUT, mCapturedVideoURI);
					startActivity(intent);
					
				}
			});
			
			djathtas_galeria.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					
					// Tries one explicit gallery activity and, if starting it throws, a second
					// one; if the second one also throws, the exception is not caught here.
					try {
			            Intent intent = new Intent();
			            intent.setClassName("com.google.android.gallery3d", "com.android.gallery3d.app.Gallery");
			            startActivity(intent);
			        } catch (Exception e) {
			        	  Intent intent = new Intent();
				            intent.setClassName("com.cooliris.media", "com.cooliris.media.Gallery");
				            startActivity(intent);
			        }
					
				}
			});
			
			djathtas_calendar.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Same pattern as the gallery: one explicit calendar entry activity, then a
					// second package with the same class name if the first start throws.
					try {
						Intent i = new Intent();
						ComponentName cn = new ComponentName("com.google.android.calendar", "com.android.calendar.LaunchActivity");
						i.setComponent(cn);
						startActivity(i);
						} catch (Exception e) {
							Intent i = new Intent();
						  	ComponentName cn = new ComponentName("com.android.calendar", "com.android.calendar.LaunchActivity");
						  	i.setComponent(cn);
						  	startActivity(i);
						}
				}
			});

			/**
			 * quick phone dialer pad
			 */
			
			final TextView pad_nr = findViewById(R.id.pad_nr);
			 
			ImageView pad_delete = findViewById(R.id.pad_delete);
			TextView pad_0 = findViewById(R.id.pad_0);
			TextView pad_1 = findViewById(R.id.pad_1);
			TextView pad_2 = findViewById(R.id.pad_2);
			TextView pad_3 = findViewById(R.id.pad_3);
			TextView pad_4 = findViewById(R.id.pad_4);
			TextView pad_5 = findViewById(R.id.pad_5);
			TextView pad_6 = findViewById(R.id.pad_6);
			TextView pad_7 = findViewById(R.id.pad_7);
			TextView pad_8 = findViewById(R.id.pad_8);
			TextView pad_9 = findViewById(R.id.pad_9);
			
			TextView pad_extra1 = findViewById(R.id.pad_extra1);
			TextView pad_extra2 = findViewById(R.id.pad_extra2);
			
			
			ImageView dailer_poshte = findViewById(R.id.dailer_poshte);
			ImageView dailer_call = findViewById(R.id.dailer_call);
			ImageView dailer_kontakt = findViewById(R.id.dailer_kontakt);
			
			// Appends the tapped key's own label, so the text of each digit and extra key comes
			// from the layout; tapping "1" then "2" gives "12".
			OnClickListener dailerPadListener = new OnClickListener() {
				@Override
				public void onClick(View v) {
					pad_nr.append( ((TextView)v).getText().toString()   );
				}
			};
			
			pad_0.setOnClickListener(dailerPadListener);
			pad_1.setOnClickListener(dailerPadListener);
			pad_2.setOnClickListener(dailerPadListener);
			pad_3.setOnClickListener(dailerPadListener);
			pad_4.setOnClickListener(dailerPadListener);
			pad_5.setOnClickListener(dailerPadListener);
			pad_6.setOnClickListener(dailerPadListener);
			pad_7.setOnClickListener(dailerPadListener);
			pad_8.setOnClickListener(dailerPadListener);
			pad_9.setOnClickListener(dailerPadListener);
			
			pad_extra1.setOnClickListener(dailerPadListener);
			pad_extra2.setOnClickListener(dailerPadListener);
			
			// Drops the last character; on an empty number it does nothing.
			pad_delete.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (pad_nr.length() > 0) {
						pad_nr.setText(  pad_nr.getText().subSequence(0, pad_nr.length()-1)   );
					}
				}
			});
			
			// Prefills the dialer with the typed number; ACTION_DIAL never places the call itself.
			dailer_call.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent in = new Intent(Intent.ACTION_DIAL, Uri
							.parse("tel:"+pad_nr.getText().toString()));
					startActivity(in);
				}
			});
			
			dailer_kontakt.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Starts an add-contact screen with the typed number and empty strings for the
					// other two fields.
					Intent intent = IntentUtils.addContact("", pad_nr.getText().toString(), "");
					startActivity(intent);
				}
			});
			
			final EditText quickNote = findViewById(R.id.quickNote);
			
			// Copies the typed number to the end of the note.
			dailer_poshte.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					quickNote.append(pad_nr.getText().toString());
				}
			});
			
			
			TextView note_clear = findViewById(R.id.note_clear);
			TextView note_set = findViewById(R.id.note_set);
			TextView note_share = findViewById(R.id.note_share);
			
			note_clear.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					quickNote.setText("");
				}
			});
			
			// Shows the note on the desktop and saves it as pref_home_note, the key
			// reloadPreferencesVal reads, so it survives restarts; commit writes it synchronously.
			note_set.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					tit.setText(quickNote.getText().toString());
					SharedPreferences.Editor prefEditor = pref.edit();
					prefEditor.putString("pref_home_note", quickNote.getText().toString());
					prefEditor.commit();
				}
			});
			
			note_share.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Hands the note text to a share intent built by IntentUtils.
					Intent share = IntentUtils.share("Note From Ely Launcher", quickNote.getText().toString());
					startActivity(share);
				}
			});
			
			final LinearLayout pad_container = findViewById(R.id.pad_container);
			final LinearLayout note_container = findViewById(R.id.note_container);
			
			final ImageView noteShowHideIcon = findViewById(R.id.noteShowHideIcon);
			final ImageView dailerShowHideIcon = findViewById(R.id.dailerShowHideIcon);
			
			LinearLayout noteShowHide = findViewById(R.id.noteShowHide);
			LinearLayout dailerShowHide = findViewById(R.id.dailerShowHide);
			
			
			// Hides or shows the note area; a hidden area shows the expand icon.
			noteShowHide.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if(note_container.getVisibility() == View.VISIBLE){
						noteShowHideIcon.setImageResource(R.drawable.navigation_expand);
						note_container.setVisibility(View.GONE);
					}else{
						noteShowHideIcon.setImageResource(R.drawable.navigation_collapse);
						note_container.setVisibility(View.VISIBLE);
					}
				}
			});
			
			
			// Same toggle for the dialer pad.
			dailerShowHide.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if(pad_container.getVisibility() == View.VISIBLE){
						dailerShowHideIcon.setImageResource(R.drawable.navigation_expand);
						pad_container.setVisibility(View.GONE);
					}else{
						dailerShowHideIcon.setImageResource(R.drawable.navigation_collapse);
						pad_container.setVisibility(View.VISIBLE);
					}
				}
			});
			
			/**
			 * widgets desktop hosted apps - end
			 */

	}

	 /**
	  * Shares its decision with the slide callback, but always paints at zero offsets. When
	  * pref_home_bg is on, only the translucent theme is set and the window background is left
	  * untouched.
	  */
	 private void setDefaultWallpaper() {
         if (!pref.getBoolean("pref_home_bg", false)) {
         	setTheme(android.R.style.Theme);

         	Drawable wallpaper = peekWallpaper();
 			if(wallpaper == null)
 				try {
 					clearWallpaper();
 				} catch (IOException e) {
 					Log.e(LOG_TAG, "Failed to clear wallpaper " + e);
 				}
 			else
 				getWindow().setBackgroundDrawable( new SfondiDrawable(wallpaper, 0, 0, pref.getBoolean("pref_home_bg_scroll", false), pref.getBoolean("pref_home_bg_scroll_invert", false))  );

         } else {
         	setTheme(android.R.style.Theme_Translucent);
         }

	 }

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);

		// The wallpaper item wraps ACTION_SET_WALLPAPER in a chooser, so the user picks the app
		// that sets it.
		menu.add(Menu.NONE, MENU_WALLPAPER_SETTINGS, 0, "Wallpaper")
				.setIcon(android.R.drawable.ic_menu_gallery).setAlphabeticShortcut('W')
				.setIntent(Intent.createChooser(new Intent(Intent.ACTION_SET_WALLPAPER), "Wallpaper"));
		menu.add(Menu.NONE, MENU_SETTINGS, 0, "Settings").setIcon(android.R.drawable.ic_menu_preferences)
				.setIntent(new Intent(Settings.ACTION_SETTINGS));
		// Returning true lets the menu show.
		return true;
	}

	/**
	 * 
	 * Loads all activities with the main action and launcher category into
	 * the list to be displayed
	 * 
	 * @param isLaunching
	 *            - when true the list is only loaded if it was not loaded
	 *            before
	 * */
	private void loadApplications(boolean isLaunching) {
		// On launch, a list kept from an earlier instance is reused, and only the favourites bar of
		// the new screen is built. A package broadcast passes false to force the rebuild.
		if (isLaunching && mApplications != null) {
			addPrefApps();
			return;
		}

		// Queries every activity with the main action and the launcher category.
		PackageManager manager = getPackageManager();

		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

		final List<ResolveInfo> apps = manager.queryIntentActivities(
				mainIntent, 0);
		// Sorted by display label, so the grid and the left list both come out alphabetical.
		Collections.sort(apps,
				new ResolveInfo.DisplayNameComparator(manager));

		if (apps != null) {
			final int count = apps.size();

			// Created once and then cleared and refilled, so the static field keeps pointing at
			// the same list object.
			if (mApplications == null) {
				mApplications = new ArrayList<MenuApp>(count);
			}
			mApplications.clear();

			for (int i = 0; i < count; i++) {
				MenuApp application = new MenuApp();
				ResolveInfo info = apps.get(i);

				application.title = info.loadLabel(manager);
				// The component comes from the resolved activity, and the flags make each launch
				// start in its own task or bring that task to the front.
				application.setActivity(
						new ComponentName(
								info.activityInfo.applicationInfo.packageName,
								info.activityInfo.name),
						Intent.FLAG_ACTIVITY_NEW_TASK
								| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				application.icon = info.activityInfo.loadIcon(manager);
				
				mApplications.add(application);
			}
		}

		// The favourites bar is rebuilt on both paths.
		addPrefApps();
	}

	/**
	 * when the user selects / des-selects one app from prefered apps, this will
	 * refresh the prefered app list on the desktop
	 */
	public static void refreshPrefApps() {
		// Static entry so another screen can rebuild the bar; with no live instance it does
		// nothing.
		if (home != null)
			home.addPrefApps();
	}

	/**
	 * Adds prefered apps to the desktop
	 */
	private void addPrefApps() {

		// Cleared first so repeated calls never stack duplicate icons.
		mbajPref.removeAllViews();
		mbajPref.removeAllViewsInLayout();

		// Each entry names a package; a null result skips the loop, and the size test holds for
		// any list.
		ArrayList<PrefApp> prefz = Utils.ngaFile(this);

		PackageManager pm = getPackageManager();
		LayoutInflater mInflater = getLayoutInflater();

		if (prefz != null && (prefz.size() >= 0)) {

			for (PrefApp packageInfo : prefz) {

				Log.d(LOG_TAG, "Installed package :" + packageInfo.getPackageName());
				
				try {
					// Returns null for a package with no launcher activity; getApplicationIcon
					// below throws for a package that is no longer installed, and the catch then
					// skips that entry.
					final Intent intent = pm.getLaunchIntentForPackage(packageInfo.getPackageName());

					
					// Inflated without a parent; it becomes a child of mbajPref only when a launch
					// intent exists.
					View v = mInflater.inflate(R.layout.pref_application, null);
					ImageView ik = v.findViewById(R.id.ikona);
					ik.setImageDrawable(pm.getApplicationIcon(packageInfo.getPackageName()));

					v.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							if (intent != null) {
								startActivity(intent);
							}

						}
					});

					if (intent != null)
						mbajPref.addView(v);

				} catch (Exception e) {
					Utils.log("gabi pref:" + e);

				}

			}
		}

		// The "+/-" button always comes last and opens the screen for picking favourites.
		Button b = new Button(this);
		b.setText("+/-");
		b.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(Home.this, PrefAppsActivity.class));
			}
		});
		b.setBackgroundResource(R.drawable.but_menu);
		mbajPref.addView(b);
		
		// Shows the start of the bar after a rebuild.
		mbajPrefScroll.scrollTo(0, 0);
		
	}
	
	
	/**
	 * When the user presses a button, if the button is used to open the desktop
	 * then launch activity is escaped. If the button is used to open the apps
	 * list, the apps list gridview is opened
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean ret = false;

		// Back and Home are both consumed: they only close the grid and never leave the launcher.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				|| (keyCode == KeyEvent.KEYCODE_HOME)) {

			if (menuGrid.getVisibility() == View.VISIBLE) {
				mainDesktop.setVisibility(View.VISIBLE);
				menuGrid.setVisibility(View.GONE);
			}
			ret = true;

		} else {

			if (event.getKeyCode() == KeyEvent.KEYCODE_HOME) {
				if (menuGrid.getVisibility() == View.VISIBLE) {
					mainDesktop.setVisibility(View.VISIBLE);
					menuGrid.setVisibility(View.GONE);
				}
				
				toggle();

			}

			// Other keys fall through to the default handling, where typing starts a local search.
			ret = super.onKeyDown(keyCode, event);
		}

		return ret;
	}

	/**
	 * Updates the date every minute
	 */
	private void setData() {
		Log.v(LOG_TAG, ">> update daten setData");
		Calendar cal = GregorianCalendar.getInstance();
		// Calendar.MONTH counts from zero, hence the +1; month index 2 and day 5 show as "3/5/"
		// followed by the year.
		datax.setText((cal.get(Calendar.MONTH) + 1) + "/"
				+ cal.get(Calendar.DAY_OF_MONTH) + "/"
				+ cal.get(Calendar.YEAR));

		// Each call schedules the next one a minute later, so the date keeps refreshing, until
		// onDestroy removes it.
		afterDate.postDelayed(mUpdateTimeTask, DateUtils.MINUTE_IN_MILLIS);
	}

	/**
	 * The Handler binds to the looper of the thread that creates the activity, the main thread.
	 */
	private final Handler afterDate = new Handler();

	/**
	 * Refreshes the date
	 */
	private Runnable mUpdateTimeTask = new Runnable() {
		@Override
		public void run() {
			setData();
		}
	};

	/**
	 * Shared by the grid and the left list; it always returns true, so the long press never also
	 * counts as a click.
	 */
	private OnItemLongClickListener longPressListener = new OnItemLongClickListener() {

		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View v,
				int position, long id) {

			final MenuApp app = (MenuApp) parent.getItemAtPosition(position);

			CharSequence[] items = { "Open", "Uninstall" };
			// Choose action for long-press
			AlertDialog.Builder builder = new AlertDialog.Builder(Home.this);
			builder.setTitle("I want to:");
			builder.setItems(items, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int item) {

					// Item 0 opens the app; item 1 resolves the app's intent to its component and
					// uninstalls that package.
					if (item == 0) {
						startActivity(app.intent);
					} else {
						fshijApp(app.intent.resolveActivity(getPackageManager()).getPackageName());

					}

				}
			});

			AlertDialog alert = builder.create();
			alert.show();
			return true;
		}

	};

	/**
	 * Deletes the app
	 */
	private void fshijApp(String pck) {
		// Asks for the uninstall screen for the package; if starting it throws, ACTION_DELETE with
		// the same package URI is tried.
		try {
			Uri packageUri = Uri.parse("package:" + pck);
			Intent uninstallIntent = new Intent(
					Intent.ACTION_UNINSTALL_PACKAGE, packageUri);

			startActivity(uninstallIntent);

		} catch (Exception e) {
			Uri packageUri = Uri.parse("package:" + pck);
			Intent uninstallIntent = new Intent(Intent.ACTION_DELETE,
					packageUri);

			startActivity(uninstallIntent);
		}

	}

	/**********************************************************************/
	/* STATUS INFORMATION */
	/**
	 * Update information about battery status
	 */
	private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context arg0, Intent intent) {
			// Integer division by ten maps a 0..100 level onto the eleven icons: 57 gives 5, 100
			// gives 10. A missing extra reads as 0, and a result outside 0..10 leaves the icon
			// unchanged.
			int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) / 10;
			Log.v(LOG_TAG, "battery level changed val:" + level);
			switch (level) {
			case 0:
				bateria.setImageResource(R.drawable.bat_0);
				break;
			case 1:
				bateria.setImageResource(R.drawable.bat_1);
				break;
			case 2:
				bateria.setImageResource(R.drawable.bat_2);
				break;
			case 3:
				bateria.setImageResource(R.drawable.bat_3);
				break;
			case 4:
				bateria.setImageResource(R.drawable.bat_4);
				break;
			case 5:
				bateria.setImageResource(R.drawable.bat_5);
				break;
			case 6:
				bateria.setImageResource(R.drawable.bat_6);
				break;
			case 7:
				bateria.setImageResource(R.drawable.bat_7);
				break;
			case 8:
				bateria.setImageResource(R.drawable.bat_8);
				break;
			case 9:
				bateria.setImageResource(R.drawable.bat_9);
				break;
			case 10:
				bateria.setImageResource(R.drawable.bat_10);
				break;
			}

		}
	};

	/*
	 * SIGNAL STRENGHT UPDATE
	 */
	/**
	 * Signal strength information update
	 */
	private class MyPhoneStateListener extends PhoneStateListener {

		@Override
		public void onSignalStrengthsChanged(SignalStrength signalStrength) {
			super.onSignalStrengthsChanged(signalStrength);

			// GSM strength is reported on a 0..31 scale, with 99 meaning not known.
			int forca = signalStrength.getGsmSignalStrength();

			Log.v(LOG_TAG + ":", "getCdmaDbm:" + signalStrength.getCdmaDbm());
			Log.v(LOG_TAG + ":", "getCdmaEcio:" + signalStrength.getCdmaEcio());
			Log.v(LOG_TAG + ":", "getEvdoDbm:" + signalStrength.getEvdoDbm());
			Log.v(LOG_TAG + ":", "getEvdoEcio:" + signalStrength.getEvdoEcio());
			Log.v(LOG_TAG + ":", "getEvdoSnr:" + signalStrength.getEvdoSnr());
			Log.v(LOG_TAG + ":", "getGsmBitErrorRate:"
					+ signalStrength.getGsmBitErrorRate());
			Log.v(LOG_TAG + ":", "getGsmSignalStrength:"
					+ signalStrength.getGsmSignalStrength());

			int level = 0;

			if (signalStrength.isGsm()) {
				sinjaliTxt.setText("GSM");

				// An unknown GSM strength shows "off", and level stays 0.
				if (forca == 99) {
					sinjaliTxt.setText("off");
					sinjali.setImageResource(R.drawable.rrjeti_0);

				} else {
					// Scales 0..31 to tenths: 15 gives 150/31 = 4, and 31 gives 10. The switch
					// below then replaces the rrjeti_5 image with the one for the level.
					level = forca * 10 / 31;
					sinjali.setImageResource(R.drawable.rrjeti_5);

				}

			} else {

				// Takes the EVDO reading when it is negative, otherwise the CDMA one; when neither
				// is negative, level stays 0.
				int dbm = -1;
				if (signalStrength.getEvdoDbm() < 0)
					dbm = signalStrength.getEvdoDbm();
				else if (signalStrength.getCdmaDbm() < 0)
					dbm = signalStrength.getCdmaDbm();

				if (dbm < 0) {
					// This turns dBm into an ASU-like value on the GSM 0..31 scale and then into
					// tenths. For example, -51 dBm gives round(62/2) = 31, then 10; -75 gives 19,
					// then 6; -113 gives 0.
					level = Math.round((dbm + 113.0f) / 2.0f) * 10 / 31;
				}

				sinjaliTxt.setText("CDM");
			}

			// Picks one of eleven network icons; any level outside 0..10 keeps the image set
			// before.
			switch (level) {

			case 0:
				sinjali.setImageResource(R.drawable.rrjeti_0);
				break;
			case 1:
				sinjali.setImageResource(R.drawable.rrjeti_1);

				break;
			case 2:
				sinjali.setImageResource(R.drawable.rrjeti_2);

				break;
			case 3:
				sinjali.setImageResource(R.drawable.rrjeti_3);

				break;
			case 4:
				sinjali.setImageResource(R.drawable.rrjeti_4);

				break;
			case 5:
				sinjali.setImageResource(R.drawable.rrjeti_5);

				break;
			case 6:
				sinjali.setImageResource(R.drawable.rrjeti_6);

				break;
			case 7:
				sinjali.setImageResource(R.drawable.rrjeti_7);

				break;
			case 8:
				sinjali.setImageResource(R.drawable.rrjeti_8);

				break;
			case 9:
				sinjali.setImageResource(R.drawable.rrjeti_9);

				break;
			case 10:
				sinjali.setImageResource(R.drawable.rrjeti_10);

				break;

			}

		}

		@Override
		public void onServiceStateChanged(ServiceState state) {
			Log.v(LOG_TAG + ":", "onServiceStateChanged:" + state.getState());
			// Starts from the long operator name, then overwrites it for emergency-only,
			// out-of-service and power-off states.
			operatori.setText(state.getOperatorAlphaLong());
			if (state.getState() == ServiceState.STATE_EMERGENCY_ONLY)
				operatori.setText("Emergency only");
			else if (state.getState() == ServiceState.STATE_OUT_OF_SERVICE)
				operatori.setText("Out of service");
			else if (state.getState() == ServiceState.STATE_POWER_OFF)
				operatori.setText("Power off");

			super.onServiceStateChanged(state);
		}

	}

	/**
	 * Static entry for another screen to reapply preferences; with no live instance it does
	 * nothing.
	 */
	public static void reloadPreferencs() {
		if (home != null)
			home.reloadPreferencesVal();
	}

	private void reloadPreferencesVal() {

		// Falls back to a string resource when no note has been saved.
		tit.setText(pref.getString("pref_home_note", getString(R.string.home_note)));

		final int size;
		// The size is stored as a string and parsed; a non-numeric value throws and stops the
		// reload here.
		size = Integer.parseInt(pref.getString("pref_home_note_size",
				"18"));

		// Scaled pixels, so the note follows the user's font size setting.
		tit.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);

		setOrientation();

		// Keys color1 through color8 each fall back to a resource default when never set.
		home_search.setBackgroundColor(pref.getInt("color1", getResources().getColor(R.integer.COLOR_1)));
		home_poshte.setBackgroundColor(pref.getInt("color2", getResources().getColor(R.integer.COLOR_2)));
		mbajPrefScroll.setBackgroundColor(pref.getInt("color3", getResources().getColor(R.integer.COLOR_3)));
		dekstop_content.setBackgroundColor(pref.getInt("color4", getResources().getColor(R.integer.COLOR_4)));
		menu_left.setBackgroundColor(pref.getInt("color5", getResources().getColor(R.integer.COLOR_5)));
		menu_right.setBackgroundColor(pref.getInt("color6", getResources().getColor(R.integer.COLOR_6)));
		tit.setTextColor(pref.getInt("color7", getResources().getColor(R.integer.COLOR_7)));
		home_nav.setBackgroundColor(pref.getInt("color8", getResources().getColor(R.integer.COLOR_8)));

		// Both branches blend color9 into color10 with square corners; the preference only picks a
		// top-to-bottom or a left-to-right direction.
		if (pref.getBoolean("pref_home_note_gradient", false)) {
			GradientDrawable gd = new GradientDrawable(
					GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
							pref.getInt("color9",	getResources().getColor(R.integer.COLOR_9)),
							pref.getInt("color10", getResources().getColor(R.integer.COLOR_10)) });

			gd.setCornerRadius(0f);
			barra_kontrolleve.setBackgroundDrawable(gd);
		} else {

			GradientDrawable gd = new GradientDrawable(
					GradientDrawable.Orientation.LEFT_RIGHT, new int[] {
							pref.getInt("color9", getResources().getColor(R.integer.COLOR_9)),
							pref.getInt("color10", getResources().getColor(R.integer.COLOR_10)) });

			gd.setCornerRadius(0f);
			barra_kontrolleve.setBackgroundDrawable(gd);

		}

		if (!pref.getBoolean("pref_home_note_bold", false)) {
			tit.setTypeface(null, Typeface.NORMAL);
		} else {
			tit.setTypeface(null, Typeface.BOLD);
		}
		menuGrid.setBackgroundColor(pref
				.getInt("color11",	getResources().getColor(R.integer.COLOR_11)));

		// Column counts and the adapter choice may have changed with the tile preferences.
		setGridColums();
	}

	
	private void setOrientation() {
		// Locks portrait when pref_home_lock is set; otherwise the platform chooses.
		if(pref.getBoolean("pref_home_lock", false))
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    	else
    		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
	}

	private class ApplicationsIntentReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// false forces a full requery even though the list exists, then fresh adapters are
			// bound over it.
			loadApplications(false);
			bindApplications();
		}
	}

	/**
	 * Both receivers are created with the instance, so they already exist when onCreate registers
	 * them.
	 */
	private final BroadcastReceiver mWallpaperReceiver = new WallpaperIntentReceiver();

	private final BroadcastReceiver mApplicationsReceiver = new ApplicationsIntentReceiver();

	private class WallpaperIntentReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// This repaints the background with the new wallpaper at zero scroll offset, only when
			// this activity paints the wallpaper itself.
			if (!pref.getBoolean("pref_home_bg", false))
				getWindow().setBackgroundDrawable(new SfondiDrawable(getWallpaper(), 0, 0, pref.getBoolean("pref_home_bg_scroll", false), pref.getBoolean("pref_home_bg_scroll_invert", false))  );
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Runs only for configuration changes the manifest lets the activity handle itself; it
		// picks the column count for the new orientation.
		setGridColums();
		super.onConfigurationChanged(newConfig);
	}

	private void setGridColums() {
		// Four cases: landscape tiles default to 3 columns, landscape grid to 7, portrait tiles to
		// 2 and portrait grid to 5. The adapter is switched along with the count.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			
			if(pref.getBoolean("pref_home_tiles", false)){
				int size = Integer.parseInt(  pref.getString("pref_grid_landscape_tile", "3")  );
				menuGrid.setNumColumns(size);
				menuGrid.setAdapter(adapterTiles);
			}else{
				int size = Integer.parseInt(  pref.getString("pref_grid_landscape", "7")  );
				menuGrid.setNumColumns(size);
				menuGrid.setAdapter(adapterGrid);
			}

		} else {
			
			if(pref.getBoolean("pref_home_tiles", false)){
				int size = Integer.parseInt(  pref.getString("pref_grid_portrait_tile", "2")  );
				menuGrid.setNumColumns(size);
				menuGrid.setAdapter(adapterTiles);
			}else{
				int size = Integer.parseInt(  pref.getString("pref_grid_portrait", "5")  );
				menuGrid.setNumColumns(size);
				menuGrid.setAdapter(adapterGrid);
			}
			
		}
	}

	/**
	 * Static entry that finishes the live instance, if there is one.
	 */
	public static void exitApp() {

		if (home != null)
			home.exitAppDo();

	}

	public void exitAppDo() {
		finish();
	}
}
