/*
 * Click handler that switches the main setup screen to the info center page and updates its action
 * bar to match.
 */
package com.dratador.knock.plus;

import android.view.View;
import android.view.View.OnClickListener;

class BadgeClickListener implements OnClickListener {
	final SetupMainActivity activity;

	BadgeClickListener(SetupMainActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		// Opens the info center (position 6) as the "openinfocenter" action does.
		this.activity.showFragment(6);
		// This is called after showFragment, so the bar describes the page that was just shown.
		this.activity.updateActionBar(0, 6);
	}
}
