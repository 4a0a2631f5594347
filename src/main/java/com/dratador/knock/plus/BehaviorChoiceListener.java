/*
 * Saves each toggle in the behavior dialog at once as a 0 or 1 preference, choosing the key from
 * the item index the dialog reports.
 */
package com.dratador.knock.plus;

import android.content.DialogInterface;
import android.content.Intent;

class BehaviorChoiceListener implements android.content.DialogInterface.OnMultiChoiceClickListener {
	
	final GeneralSettingsFragment fragment;
	
	BehaviorChoiceListener(GeneralSettingsFragment generalsettingsfragment) {
		fragment = generalsettingsfragment;
	}
	
	/**
	 * Only index 1 also sends the serviceCloser broadcast and then restarts the services, as the
	 * components dialog does.
	 */
	public void onClick(DialogInterface dialoginterface, int i, boolean isChecked) {
		
		// Indexes follow the items array in showBehaviorDialog: 0 is sync mode and 1 is the
		// empty-notification option. Any other index is ignored.
		switch (i) {
		case 0:
			AppSettings.saveSetting("attentive_notificationsync_mode", fragment.toInt(isChecked), fragment.context);
			break;
		case 1:
			AppSettings.saveSetting("attentive_notification_empty", fragment.toInt(isChecked), fragment.context);
			// The close extra is the string "true", not a boolean extra.
			Intent intent = new Intent("serviceCloser");
			intent.putExtra("close", "true"); 
			fragment.context.sendBroadcast(intent);
			AppSettings.restartServices(60, fragment.context);
			break;
		}
	}
}
