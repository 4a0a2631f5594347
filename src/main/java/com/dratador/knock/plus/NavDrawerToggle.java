/*
 * Drawer listener that keeps the action bar in step with the drawer by calling
 * SetupMainActivity.updateActionBar with 1 on open and 0 on close, together with the activity's
 * current position.
 */
package com.dratador.knock.plus;

import android.app.Activity;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

class NavDrawerToggle extends ActionBarDrawerToggle {
	/**
	 * The callbacks read currentPosition from this activity at each open and close, not a value
	 * taken at construction.
	 */
	final SetupMainActivity activity;

	NavDrawerToggle(SetupMainActivity activity, Activity host, DrawerLayout drawerLayout,
			int drawerImageRes, int openDescRes, int closeDescRes) {
		// The superclass still runs the drawer icon handling and the open and close descriptions.
		super(host, drawerLayout, drawerImageRes, openDescRes, closeDescRes);
		this.activity = activity;
	}

	@Override
	public void onDrawerClosed(View view) {
		super.onDrawerClosed(view);
		// showFragment stores the new title only after updateActionBar ran, so the closed drawer
		// shows the title of the position now open.
		this.activity.updateActionBar(0, this.activity.currentPosition);
	}

	@Override
	public void onDrawerOpened(View drawerView) {
		super.onDrawerOpened(drawerView);
		// While the drawer is open the action bar shows the app's title image.
		this.activity.updateActionBar(1, this.activity.currentPosition);
	}
}
