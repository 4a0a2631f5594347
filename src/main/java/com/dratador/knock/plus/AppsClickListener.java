/*
 * Opens SetupNotificationsAppsActivity through AppSettings.openActivity when the notification apps
 * row is tapped, using the fragment's stored context.
 */
package com.dratador.knock.plus;

import android.view.View;

class AppsClickListener implements android.view.View.OnClickListener {
	final GeneralSettingsFragment fragment;
	
	AppsClickListener(GeneralSettingsFragment generalsettingsfragment) {
		fragment = generalsettingsfragment;
	}
	
	public void onClick(View view) {
		AppSettings.openActivity(SetupNotificationsAppsActivity.class, fragment.context);
	}
}
