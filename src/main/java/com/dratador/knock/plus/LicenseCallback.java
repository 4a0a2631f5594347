/*
 * Receives the outcome of a licence check and steers the ActivityHelper from it. Each callback
 * acts only while the activity is not finishing; it clears licenseCheckRunning and sets
 * licenseCheckDone, and licenseFlag is true only on allow. Allow builds a key string from hashes
 * of the device id, model, SDK level and a year-plus-week seed, passes it to writeLicenseFile and
 * continues with restoreOrLaunchNext. Refusals and errors finish the activity and open
 * SetupLicense with the code as an "Error" string extra. The one exception is reason 291, which
 * continues when a stored key file exists and does not read "null".
 */
package com.dratador.knock.plus;

import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings.Secure;
import android.util.Log;

import com.google.android.vending.licensing.LicenseCheckerCallback;

import java.io.File;
import java.util.Calendar;

public class LicenseCallback implements LicenseCheckerCallback {
    final ActivityHelper activity;

    /**
     * Instance Constructor
     */
    public LicenseCallback(ActivityHelper activityHelper) {
        this.activity = activityHelper;
    }

    /* (non-Javadoc)
     * @see LicenseCheckerCallback#allow(int)
     */
    @Override
    public void allow(int reason) {
        Log.w("com.attentive.beta", "License OK");

        if (!activity.isFinishing()) {
            int i = 10;
            int j = 4;
            int k = 8;
            activity.onLicenseError("OK");
            activity.licenseFlag = true;
            activity.licenseCheckRunning = false;
            activity.licenseCheckDone = true;

            // License key bound to the device id, model, SDK level and the current year plus week
            String androidId = Secure.getString(activity.getContentResolver(), "android_id");
            // Each hash drops a fixed number of leading characters: 10 here, 4 for the SDK hash
            // and 8 for the week hash, while the model hash is kept whole. A 32-character hex
            // digest would leave 22, 28 and 24 characters.
            String idHash = this.activity.md5Hex(androidId + "lKeyAtt").substring(i);
            String modelHash = this.activity.md5Hex(Build.MODEL + "lKeyAtt");
            String sdkHash = this.activity.md5Hex(Build.VERSION.SDK_INT + "lKeyAtt").substring(j);
            Calendar calendar = Calendar.getInstance();
            // The year and the week number are added as integers before conversion, so the seed is
            // their sum, and any year/week pairs with the same sum give the same seed.
            String weekSeed = String.valueOf(calendar.get(Calendar.YEAR) + calendar.get(Calendar.WEEK_OF_YEAR));
            String weekHash = this.activity.md5Hex(weekSeed + "lKeyAtt").substring(k);
            // The layout is idHash, a colon, the current time in milliseconds and weekHash, then
            // the model and SDK hashes inside braces, separated by a hyphen.
            this.activity.writeLicenseFile(idHash + ":" + System.currentTimeMillis() + weekHash + "{" + modelHash + "-" + sdkHash + "}");

            this.activity.restoreOrLaunchNext();
        }
    }

    /* (non-Javadoc)
     * @see LicenseCheckerCallback#dontAllow(int)
     */
    @Override
    public void dontAllow(int reason) {

        Log.w("com.attentive.beta", "License NOT allowed " + reason);

        if (!activity.isFinishing()) {
            activity.onLicenseError("WRONG LICENSE");
            activity.licenseFlag = false;
            activity.licenseCheckRunning = false;
            activity.licenseCheckDone = true;
            // Writes the literal "null", the same marker that the 291 branch treats as having no
            // stored key.
            if (reason == 561)
                this.activity.writeLicenseFile("null");
            // On a retry result, fall back to a previously stored license key
            if (reason == 291) {
                Boolean writeConfig = true;
                File folder = new File(Environment.getExternalStorageDirectory() + "/Attentive/");
                File file = new File(Environment.getExternalStorageDirectory() + "/Attentive/License_" + this.activity.licenseKeySuffix + ".attl");

                if (folder.isDirectory()) {
                    Log.w("com.attentive.beta", "Key Location OK");
                    if (file.exists()) {
                        // A key file that reads "null" counts as absent, so the user is sent to
                        // SetupLicense instead.
                        if (!activity.readLicenseFile().equals("null")) {
                            writeConfig = false;
                            activity.restoreOrLaunchNext();
                        }
                    }
                }
                if (writeConfig) {
                    this.activity.finish();

                    Intent intent = new Intent(this.activity, SetupLicense.class);

                    intent.putExtra("Error", reason + "");
                    this.activity.startActivity(intent);
                    this.activity.overridePendingTransition(0, 0);
                }
            } else {
                this.activity.finish();

                Intent intent = new Intent(this.activity, SetupLicense.class);

                intent.putExtra("Error", reason + "");
                this.activity.startActivity(intent);
                this.activity.overridePendingTransition(0, 0);
            }
        }
    }

    /* (non-Javadoc)
     * @see LicenseCheckerCallback#applicationError(int)
     */
    @Override
    public void applicationError(int errorCode) {
        Log.w("com.attentive.beta", "License Error " + errorCode);
        if (!activity.isFinishing()) {
            this.activity.licenseFlag = false;

            // The format string has no placeholders, so str is always "ERROR"; the code itself
            // appears only in the log and in the intent extra.
            String str = String.format("ERROR", new Object[]{errorCode + ""});
            this.activity.licenseCheckRunning = false;
            this.activity.licenseCheckDone = true;

            this.activity.onLicenseError(str);
            this.activity.finish();

            Intent intent = new Intent(this.activity, SetupLicense.class);

            intent.putExtra("Error", errorCode + "");
            this.activity.startActivity(intent);
            this.activity.overridePendingTransition(0, 0);
        }
    }
}
