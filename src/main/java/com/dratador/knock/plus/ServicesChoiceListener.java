/*
 * Saves each component toggle from the components dialog as a 0 or 1 preference. It then tells
 * running services to close and restarts them, so the new set takes effect.
 */
package com.dratador.knock.plus;

import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

class ServicesChoiceListener implements android.content.DialogInterface.OnMultiChoiceClickListener {
	final GeneralSettingsFragment fragment;
	
	ServicesChoiceListener(GeneralSettingsFragment generalsettingsfragment) {
		fragment = generalsettingsfragment;
	}
	
	public void onClick(DialogInterface dialoginterface, int i, boolean isChecked) {
		
		// Index order matches showComponentsDialog: 0 is attentive, 1 is flashy notifications and
		// 2 is popup notifications.
		switch (i) {
		case 0:
			AppSettings.saveSetting("attentive_services_attentive", fragment.toInt(isChecked), fragment.context);
			break;
		case 1:
			AppSettings.saveSetting("attentive_services_flashynotifications", fragment.toInt(isChecked), fragment.context);
			break;
		case 2:
			AppSettings.saveSetting("attentive_services_popupnotifications", fragment.toInt(isChecked), fragment.context);
			break;
		}
		// Runs after the switch for every index, even one outside it, so any toggle closes and
		// restarts the services.
		Intent intent = new Intent("serviceCloser");
		intent.putExtra("close", "true"); 
		fragment.context.sendBroadcast(intent);
		AppSettings.restartServices(60, fragment.context);
		// Logs the index followed by the new state. For example, checking index 2 logs "2true".
		Log.w("com.attentive.beta", String.valueOf(i) + isChecked);
	}
}
