/*
 * Opens the behavior dialog on the fragment when its row is tapped. The dialog re-reads its
 * preferences each time it opens.
 */
package com.dratador.knock.plus;

import android.view.View;

class BehaviorClickListener implements android.view.View.OnClickListener {
	final GeneralSettingsFragment fragment;
	
	BehaviorClickListener(GeneralSettingsFragment generalsettingsfragment) {
		fragment = generalsettingsfragment;
	}
	public void onClick(View view) {
		fragment.showBehaviorDialog();
	}
}
