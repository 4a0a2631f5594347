/*
 * Opens SetupNotificationsSecLogActivity through AppSettings.openActivity when the log row is
 * tapped, using the fragment's current context.
 */
package com.dratador.knock.plus;

import android.view.View;

class LogClickListener implements android.view.View.OnClickListener {
	final GeneralSettingsFragment fragment;
	
	LogClickListener(GeneralSettingsFragment generalsettingsfragment) {
		fragment = generalsettingsfragment;
	}
	
	public void onClick(View view) {
		AppSettings.openActivity(SetupNotificationsSecLogActivity.class, fragment.context);
	}
}
