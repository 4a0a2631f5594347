/*
 * Hosts the settings screens behind a navigation drawer, swapping one fragment at a time into the
 * frame container and keeping the drawer selection, title and action bar in step. While
 * attentive_services_attentive is 1, onCreate first refuses to open for the openinfocenter or
 * openapp action when the locked flag is set, finishing before any receiver is registered.
 * Otherwise it builds the eight drawer entries from resource arrays, registers receivers for save
 * and navigation broadcasts, and opens position 1, or 6 for openinfocenter. Back returns to
 * position 1 from any other screen before leaving, and lockedExit tells onDestroy whether there
 * are receivers to unregister.
 */
package com.dratador.knock.plus;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.util.ArrayList;

public class SetupMainActivity extends FragmentActivity {

	DrawerLayout drawerLayout;
	ListView drawerList;
	private ActionBarDrawerToggle drawerToggle;

	private CharSequence currentTitle;
	private CharSequence appTitle;
	private String[] navTitles;
	private TypedArray navIcons;
	/**
	 * Created with the activity; registered in onCreate and registered again on each resume.
	 */
	private BroadcastReceiver navReceiver = new NavigationReceiver(this);
	
	SharedPreferences prefs;
	
	//Notification Update
	Button badgeButton;

	ArrayList<NavItem> navItems;
	NavAdapter drawerAdapter;
	SaveManager saveReceiver = new SaveManager();
	
	//Activity state and configuration
	int currentPosition = 0;
	/**
	 * Set to 1 when onCreate stops at the lock check, so onDestroy skips unregistering receivers
	 * that were never registered.
	 */
	int lockedExit = 0;

	public void onSetup() {
	}

	// Shows a new Fragment when the user selects an item from the Navigation
	// Drawer.
	public void showFragment(int position) {
		// Positions 0 and 2 both open LockscreenSettings. Any other value leaves fragment null, so
		// nothing happens.
		Fragment fragment = null;
		// Stored before the switch, so even a position with no fragment becomes current and
		// onBackPressed treats it as away from 1.
		currentPosition = position;
		switch (position) {
		case 0:
			fragment = new LockscreenSettings();
			break;
		case 1:
			fragment = new InfoFragment();
			break;
		case 2:
			fragment = new LockscreenSettings();
			break;
		case 3:
			fragment = new AlarmFragment();
			break;
		case 4:
			fragment = new GeneralSettingsFragment();
			break;
		case 5:
			fragment = new BannerSettingsFragment();
			break;
		case 6:
			fragment = new InfoCenterPanel();
			break;
		case 7:
			fragment = new AboutFragment();
			break;
		default:
			break;
		}

		if (fragment != null) {
			// Any exception in the transaction or the drawer update is swallowed.
			try {
				FragmentManager fragmentManager = getFragmentManager();
				FragmentTransaction fragmentTransaction = fragmentManager
						.beginTransaction();

				fragmentTransaction.setCustomAnimations(
						R.anim.showfragmentanimation,
						R.anim.hidefragmentanimation,
						R.anim.showfragmentanimation,
						R.anim.hidefragmentanimation);

				fragmentTransaction
						.replace(R.id.frame_container, fragment);
				fragmentTransaction.commit();
				// Positions 0 and 1 both check drawer row 1 and take its title, while every other
				// position checks and titles its own row. Example: 3 checks row 3 and sets
				// navTitles[3], but 0 sets navTitles[1].
				if (!(position == 0 || position == 1)) {
					drawerList.setItemChecked(position, true);
					drawerList.setSelection(position);
					setTitle(navTitles[position]);
					drawerLayout.closeDrawer(drawerList);
				} else {
					drawerList.setItemChecked(1, true);
					drawerList.setSelection(1);
					setTitle(navTitles[1]);
					drawerLayout.closeDrawer(drawerList);
				}
				// After setTitle, so the action bar shows this position's title.
				updateActionBar(0, position);

			} catch (Exception e) {

			}
		}
	}

	/**
	 * Position 1 on either side shows the logo drawable with no title; otherwise, only when
	 * formerPos is 0, it shows currentTitle with a transparent icon. Every call in this class
	 * passes 0 as formerPos, so any newPos other than 1 gets the title.
	 */
	public void updateActionBar(int formerPos, int newPos) {
		if (formerPos == 1 || newPos == 1) {
			getActionBar().setDisplayShowTitleEnabled(false);
			getActionBar().setDisplayHomeAsUpEnabled(true);
			getActionBar().setHomeButtonEnabled(true);
			getActionBar().setIcon(getResources().getDrawable(R.drawable.img_actionbar_title_l));
			getActionBar().setTitle("");
		} else if (formerPos == 0) {
			getActionBar().setDisplayShowTitleEnabled(true);
			getActionBar().setDisplayHomeAsUpEnabled(true);
			getActionBar().setHomeButtonEnabled(true);
			getActionBar().setIcon(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
			getActionBar().setTitle(currentTitle);
		}
	}

	@Override
	public void onBackPressed() {
		// Back first returns to position 1 and leaves the activity only from there.
		if (!(currentPosition == 1)) {
			showFragment(1);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		drawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// getTitle is read before the setTitle override is first called, so both fields start with
		// the activity's own title.
		currentTitle = appTitle = getTitle();
		
		prefs = getSharedPreferences("attentivePrefs",
				Context.MODE_PRIVATE);
		// The lock check runs only when attentive_services_attentive is 1, its default. An intent
		// without an action makes getAction return null, and the resulting exception is caught so
		// startup continues.
		if (prefs.getInt("attentive_services_attentive", 1) == 1) {
			try {
				if ((getIntent().getAction().equals("openinfocenter"))
						&& (prefs.getInt("attentiveIsLocked", 0) == 1)) {
					lockedExit = 1;
					Toast.makeText(getApplicationContext(),
							getResources().getString(R.string.lockscreen_item_locked),
							Toast.LENGTH_LONG).show();
					// Returning here skips every receiver registration below, which lockedExit
					// records.
					this.finish();
					return;
				}
			} catch (Exception e) {
			}
	
			try {
				if ((getIntent().getAction().equals("openapp"))
						&& (prefs.getInt("attentiveIsLocked", 0) == 1)) {
					lockedExit = 1;
					Toast.makeText(getApplicationContext(),
							getResources().getString(R.string.lockscreen_item_locked),
							Toast.LENGTH_LONG).show();
					this.finish();
					return;
				}
			} catch (Exception e) {
			}
		}
		onSetup();
		// Nav Drawer Setup
		navTitles = getResources().getStringArray(R.array.nav_drawer_items);
		navIcons = getResources().obtainTypedArray(R.array.nav_drawer_icons);

		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		drawerList = (ListView) findViewById(R.id.list_slidermenu);

		navItems = new ArrayList<NavItem>();

		registerReceiver(saveReceiver, new IntentFilter("savefunction"));

		AppSettings.refresh(getBaseContext());

		// Adding Nav Drawer Items to the array.
		navItems.add(new NavItem(navTitles[0], navIcons.getResourceId(0, -1),
				false, true, "0"));
		navItems.add(new NavItem(navTitles[1], navIcons.getResourceId(1, -1)));
		navItems.add(new NavItem(navTitles[2], navIcons.getResourceId(2, -1)));
		navItems.add(new NavItem(navTitles[3], navIcons.getResourceId(3, -1)));
		navItems.add(new NavItem(navTitles[4], navIcons.getResourceId(4, -1)));
		navItems.add(new NavItem(navTitles[5], navIcons.getResourceId(5, -1)));
		// Entry 6 carries the current notification count as its text.
		navItems.add(new NavItem(navTitles[6], navIcons.getResourceId(6, -1),
				true, false, "" + NotificationCounter.getCount(getBaseContext())));
		navItems.add(new NavItem(navTitles[7], navIcons.getResourceId(7, -1)));

		// Recycle the typed array
		navIcons.recycle();

		// OnClick Listener Setup
		drawerList.setOnItemClickListener(new DrawerItemClickListener(this));

		// Drawer Adapter
		drawerAdapter = new NavAdapter(getApplicationContext(), navItems);
		drawerList.setAdapter(drawerAdapter);

		// Applies the action bar state for currentPosition, which is still 0 here.
		updateActionBar(0, currentPosition);

		// Listens for navigation drawer item broadcasts
		IntentFilter navFilter = new IntentFilter("navigationdrawerItem");
		registerReceiver(navReceiver, navFilter);

		// ActionBarDrawerToggle ties together the proper interactions
		// between the sliding drawer and the action bar app icon
		drawerToggle = new NavDrawerToggle(this, this, drawerLayout,
				R.drawable.ic_navigation_drawer, R.string.app_name, R.string.app_name);

		drawerLayout.setDrawerListener(drawerToggle);

		// Opens position 1 only on a fresh start; after recreation the fragment restored by the
		// FragmentManager stays.
		if (savedInstanceState == null) {
			showFragment(1);
		}
		
		try {
			// openinfocenter switches to position 6, while any other action, or none, leaves
			// position 1.
			if ((getIntent().getAction().equals("openinfocenter"))) {
				showFragment(6);
				updateActionBar(0, 6);
			}
			getIntent().getAction().equals("openapp");
		} catch (Exception e) {
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.infocenter, menu);
		
        //Setup BadgeButton
		RelativeLayout badgeLayout = (RelativeLayout) menu.findItem(R.id.badge).getActionView();
        badgeButton = (Button) badgeLayout.findViewById(R.id.notif_count);
        // The badge text is grey when there are no notifications and green otherwise.
        if (NotificationCounter.getCount(getBaseContext()) == 0) {
        	badgeButton.setTextColor(Color.parseColor("#cccccc"));
        } else {
        	badgeButton.setTextColor(Color.parseColor("#00D487"));
        }
        
        badgeButton.setText(""+NotificationCounter.getCount(getBaseContext()));
        badgeButton.setOnClickListener(new BadgeClickListener(this));
		
		
		return true;
	}

	@Override
	protected void onDestroy() {
		// Runs only when onCreate got past the lock check, since unregistering a receiver that was
		// never registered throws.
		if (lockedExit == 0) {
			unregisterReceiver(navReceiver);
			MemoryHelper.cleanUp();
			unregisterReceiver(saveReceiver);
		}
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Pass the event to ActionBarDrawerToggle, if it returns
		// true, then it has handled the app icon touch event
		if (drawerToggle.onOptionsItemSelected(item)) {
			return true;
		}

		// The settings item is consumed without doing anything.
		if (item.getItemId() == R.id.action_settings) {

			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		super.onPause();
		AppSettings.refresh(getBaseContext());
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);

		// Called after state restore so the drawer indicator matches whether the drawer is open.
		drawerToggle.syncState();
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public void onResume() {
		super.onResume();

		// Listens for navigation drawer item broadcasts again. The registration from onCreate or
		// the last resume is dropped first, so each broadcast is handled once.
		unregisterReceiver(navReceiver);
		registerReceiver(navReceiver, new IntentFilter(
				"navigationdrawerItem"));
	}

	// Called every time the window gains or loses focus.
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		AppSettings.refresh(getBaseContext());
	}

	@Override
	public void setTitle(CharSequence title) {
		// Overrides Activity.setTitle to only record the text, which appears when updateActionBar
		// puts currentTitle on the action bar.
		currentTitle = title;
	}

}
