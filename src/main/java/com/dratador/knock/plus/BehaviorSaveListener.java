/*
 * Listens on the behavior dialog's Save button. Choices are already stored by
 * BehaviorChoiceListener as each box is toggled.
 */
package com.dratador.knock.plus;

import android.content.DialogInterface;

class BehaviorSaveListener implements android.content.DialogInterface.OnClickListener {
	
	 BehaviorSaveListener(GeneralSettingsFragment generalsettingsfragment) {
		
	}
	public void onClick(DialogInterface dialoginterface, int i) {
		
	}
}
