/*
 * Listens on the components dialog's Save button. Toggles are already saved, and services
 * restarted, by ServicesChoiceListener.
 */
package com.dratador.knock.plus;

import android.content.DialogInterface;

class ComponentsSaveListener implements android.content.DialogInterface.OnClickListener {
	
	ComponentsSaveListener(GeneralSettingsFragment generalsettingsfragment) {
	}
	
	public void onClick(DialogInterface dialoginterface, int i) {
		
	}

}
