/*
 * Shows the license screen. On creation it broadcasts a close request with the action
 * "serviceCloser", stores 0 under the "lAccess" setting and hands the contact layout to a
 * LicenseContactClickListener. sendLicenseEmail, helped by getDeviceName and capitalizeFirst,
 * builds a support mail whose subject holds the app name and locale and whose body holds the app
 * version and device name.
 */
package com.dratador.knock.plus;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.widget.RelativeLayout;

public class SetupLicense extends Activity {

	int mode = 1;


	/**
	 * Returns "" for null or empty input, and the string unchanged when it already starts upper
	 * case. Otherwise the first character is upper-cased: "maker" becomes "Maker".
	 */
	private String capitalizeFirst(String firstChar) {

	    if (firstChar == null || firstChar.length() == 0) {
	      return "";
	    }

	    char first = firstChar.charAt(0);

	    if (Character.isUpperCase(first)) {
	      return firstChar;
	    } else {
	      return Character.toUpperCase(first) + firstChar.substring(1);
	    }

	}

	protected void sendLicenseEmail() {

        PackageInfo pInfo = null;

		try {
			pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		String version = pInfo.versionName;

        Intent Email = new Intent(Intent.ACTION_SEND, Uri.parse("mailto:"));
        Email.setType("message/rfc822");

        Email.putExtra(Intent.EXTRA_EMAIL, new String[] {"support@mail.example"});
        Email.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name) + " - License Support (" + getResources().getConfiguration().locale + ")");

        Email.putExtra(Intent.EXTRA_TEXT, "\n\n\nApp-Version: " + version + " // Device: " + getDeviceName());

        // If no app can handle the chooser, the exception is ignored and nothing happens.
        try {
            startActivity(Intent.createChooser(Email, "Contact via..."));
        } catch (ActivityNotFoundException ex) {

        }

    }

	public String getDeviceName() {

	  String manufacturer = Build.MANUFACTURER;
	  String model = Build.MODEL;

	  // The check is case-sensitive, so the maker is dropped only when the model repeats it
	  // exactly. With maker "Maker", model "Maker X1" gives "Maker X1", and model "X1" gives
	  // "Maker X1" as well.
	  if (model.startsWith(manufacturer)) {
	    return capitalizeFirst(model);
	  } else {
	    return capitalizeFirst(manufacturer) + " " + model;
	  }

	}


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

            getWindow().setWindowAnimations(0);
            setContentView(R.layout.activity_setup_license);

            RelativeLayout contactLicenseLayout = (RelativeLayout)findViewById(R.id.contactLicense);

            getActionBar().setTitle("");

            getActionBar().setIcon(new ColorDrawable(getResources().getColor(android.R.color.transparent)));

            Intent received = getIntent();
                   Bundle extras = received.getExtras();

            extras.getString("Error");

            // Broadcast with the extra close=true; every receiver registered for this action gets
            // it.
            Intent closeService = new Intent("serviceCloser");
            closeService.putExtra("close", "true");

            sendBroadcast(closeService);

            AppSettings.putSetting("lAccess", 0, getBaseContext());

            contactLicenseLayout.setOnClickListener(new LicenseContactClickListener(this));

    }

}
