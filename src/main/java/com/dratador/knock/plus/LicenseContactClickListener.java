/*
 * Forwards every tap on its view to SetupLicense.sendLicenseEmail, whichever view was tapped.
 */
package com.dratador.knock.plus;

import android.view.View;

class LicenseContactClickListener implements View.OnClickListener {
	final SetupLicense activity;

	LicenseContactClickListener(SetupLicense setupLicense) {
		activity = setupLicense;
	}

	public void onClick(View view) {
		activity.sendLicenseEmail();
	}
}
