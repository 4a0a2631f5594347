/*
 * Opens the private mode dialog on the fragment when its row is tapped. The dialog reads the saved
 * state on each open.
 */
package com.dratador.knock.plus;

import android.view.View;

class PrivateModeClickListener implements android.view.View.OnClickListener {
	final GeneralSettingsFragment fragment;
	
	PrivateModeClickListener(GeneralSettingsFragment generalsettingsfragment) {
		fragment = generalsettingsfragment;
	}
	
	public void onClick(View view) {
		fragment.showPrivateModeDialog();
	}
}
