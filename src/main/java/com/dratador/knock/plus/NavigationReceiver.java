/*
 * Receiver of SetupMainActivity that rewrites drawer row 6's counter in place, redraws the drawer
 * list and rebuilds the options menu so the badge follows the same count.
 */
package com.dratador.knock.plus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class NavigationReceiver extends BroadcastReceiver {
	final SetupMainActivity activity;

	NavigationReceiver(SetupMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// refreshCounter 1: the info center changed, so row 6 and the badge show the new count.
		if (intent.getIntExtra("refreshCounter", 0) == 1) {
			// Index 6 is fixed, so the drawer list must keep the info center row at that position.
			this.activity.navItems.get(6).count = "" + NotificationCounter.getCount(context);
			this.activity.drawerAdapter.notifyDataSetChanged();
			this.activity.invalidateOptionsMenu();
		}
	}
}
