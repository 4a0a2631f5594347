/*
 * Item click handler for the navigation drawer that passes the tapped row to the main setup
 * activity.
 */
package com.dratador.knock.plus;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class DrawerItemClickListener implements OnItemClickListener {
	final SetupMainActivity activity;

	DrawerItemClickListener(SetupMainActivity activity) {
		this.activity = activity;
	}

	/**
	 * The drawer rows must stay in the order of showFragment's positions; for example, row 6 opens
	 * the info center.
	 */
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row's position is the showFragment position.
		this.activity.showFragment(position);
	}
}
