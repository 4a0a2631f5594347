/*
 * Opens the components dialog on the fragment when its row is tapped. The dialog reads its checked
 * states from preferences each time.
 */
package com.dratador.knock.plus;

import android.view.View;

class ComponentsClickListener implements android.view.View.OnClickListener {
	final GeneralSettingsFragment fragment;
	
	ComponentsClickListener(GeneralSettingsFragment generalsettingsfragment) {
		fragment = generalsettingsfragment;
	}
	
	public void onClick(View view) {
		fragment.showComponentsDialog();
	}
}
