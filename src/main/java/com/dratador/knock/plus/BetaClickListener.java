/*
 * Shows a long toast when the beta row is tapped, using the fragment's context, which loadSettings
 * must already have set.
 */
package com.dratador.knock.plus;

import android.view.View;
import android.widget.Toast;

class BetaClickListener implements android.view.View.OnClickListener {
	final GeneralSettingsFragment fragment;
	
	BetaClickListener(GeneralSettingsFragment generalsettingsfragment) {
		fragment = generalsettingsfragment;
	}
	
	public void onClick(View view) {
		Toast.makeText(fragment.context, "Beta functions will be available soon to test!", Toast.LENGTH_LONG).show();
	}
}
