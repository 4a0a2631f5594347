/*
 * Stores the single private mode checkbox as attentive_private_mode the moment it is toggled: 1
 * when checked and 0 when cleared.
 */
package com.dratador.knock.plus;

import android.content.DialogInterface;

class PrivateModeChoiceListener implements android.content.DialogInterface.OnMultiChoiceClickListener {
	final GeneralSettingsFragment fragment;
	
	PrivateModeChoiceListener(GeneralSettingsFragment generalsettingsfragment) {
		fragment = generalsettingsfragment;
	}
	
	public void onClick(DialogInterface dialoginterface, int i, boolean isChecked) {
		
		// The dialog has only index 0; any other index is ignored.
		switch (i) {
		case 0:
			AppSettings.saveSetting("attentive_private_mode", fragment.toInt(isChecked), fragment.context);
			break;
		}
	}
}
