/*
 * Controls app startup. onCreate stops if a conflicting package is installed. Otherwise it looks
 * for a cached license file on external storage whose first line must contain four MD5-derived
 * fragments tied to the device id, model, SDK level and current week. If all four match,
 * restoreOrLaunchNext restores or applies settings and starts either the tutorial or the setup
 * screen; if not, initLicenseChecker starts an online check through LicenseChecker, with
 * LicenseCallback receiving the result. licenseKeySuffix, set in onCreate, names the license file
 * and must be set before readLicenseFile or writeLicenseFile runs.
 */
package com.dratador.knock.plus;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.text.Html;
import android.util.Log;
import android.view.ContextThemeWrapper;

import com.google.android.vending.licensing.AESObfuscator;
import com.google.android.vending.licensing.LicenseChecker;
import com.google.android.vending.licensing.LicenseCheckerCallback;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Calendar;

public class ActivityHelper extends Activity {
	
	SharedPreferences prefs;
	int showTutorial;
	int servicesEnabled;
	static Context appContext;
	/**
	 * Set to 1 only when restoreOrLaunchNext has restored saved settings into empty preferences,
	 * which makes it skip the tutorial.
	 */
	int restoreFlag=0;
	Handler uiHandler;
	boolean licenseFlag=false;
	/**
	 * These two flags track one check: runLicenseCheck marks it running, and onLicenseError clears
	 * that and marks it done.
	 */
	boolean licenseCheckDone=false;
	boolean licenseCheckRunning=false;

	/**
	 * Holds the last 24 hex characters of the MD5 of the Android ID plus a fixed tag, which makes
	 * the license file name specific to this device.
	 */
	String licenseKeySuffix;
	
	LicenseCheckerCallback licenseCallback;
	LicenseChecker licenseChecker;
	
	final String publicKey = "YOUR_BASE64_PUBLIC_KEY";
	/* Salt for the license obfuscator */
	private static final byte[] sealedKeySeed = new byte[] {
        0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0
    };
	
	/**
	 * Hex-encodes the MD5 digest of the string's default-charset bytes, giving 32 lowercase
	 * characters from MD5's 16 bytes; it returns null only when the platform has no MD5.
	 */
	final String md5Hex(final String plain) {
		try {
		    java.security.MessageDigest md = java.security.MessageDigest.getInstance("MD5");
		    md.reset();
		    md.update(plain.getBytes());
		    byte[] digest = md.digest();
		    char[] hexDigits = new char[digest.length << 1];  // * 2
		    int i=0;                                          // result index
		    for (byte b : digest) {
		        // Masking before shifting undoes sign extension: byte 0xAB is -85, -85 & 0xF0 is
		        // 0xA0, and shifting by 4 gives 10, written as 'a'; the low nibble 0x0B gives 'b'.
		        hexDigits[i++] = Character.forDigit((b & 0xF0) >> 4, 16);  // high 4 bits
		        hexDigits[i++] = Character.forDigit(b & 0x0F, 16);         // low 4 bits
		    }
		    return new String(hexDigits);
		}
		catch (java.security.NoSuchAlgorithmException e) {
		    e.printStackTrace();
		    return null;
		}
	}
	
	/* LICENSE FILE MANAGMENT */
	
	final void writeLicenseFile(String s) {
		// Replaces the whole file with s; a missing Attentive directory or unwritable storage only
		// logs the exception.
		FileWriter file;
		BufferedWriter fbw;
		final File attentiveDir = new File(Environment.getExternalStorageDirectory()+"/Attentive/","License_"+ licenseKeySuffix+".attl"); // Dir/File
		try {
			file = new FileWriter(attentiveDir);
			 fbw = new BufferedWriter(file);
			 fbw.write(s);
			 fbw.close();
		} catch (IOException e) {
			Log.e("Exception", "File write failed: " + e.toString());
		} 
	}

	/**
	 * Returns only the first line of the license file, or an empty string when the file is
	 * missing, empty or unreadable, so callers never get null.
	 */
	final String readLicenseFile() {
		String incomeLicenseKey="";
		final File attentiveDir = new File(Environment.getExternalStorageDirectory()+"/Attentive/","License_"+ licenseKeySuffix+".attl"); // Dir/File
		try {
		    final BufferedReader br = new BufferedReader(new FileReader(attentiveDir));
		    final String line = br.readLine();
		    if (line != null) {
		        incomeLicenseKey=line;
		    }
		    br.close();
		}
		catch (IOException e) {
		}
		return incomeLicenseKey;
	}

	/* License Check Callback */
	
	public void runLicenseCheck() {
		Log.w("com.attentive.beta", "Do LicenseCheck");
	    // Clears the done flag and shows the title-bar spinner before starting the asynchronous
	    // check; the result arrives later through licenseCallback.
	    licenseCheckDone = false;
	    licenseCheckRunning = true;
	    setProgressBarIndeterminateVisibility(true);
	    licenseChecker.checkAccess(licenseCallback);
	}
	
	public void onLicenseError(String reason) {
	    // Posts to uiHandler so the flag and spinner changes run on the thread that created it in
	    // initLicenseChecker; that method must have run first, or uiHandler does not exist.
	    uiHandler.post(new Runnable() {
	            public void run() {
	                licenseCheckDone = true;
	                licenseCheckRunning = false;
	                setProgressBarIndeterminateVisibility(false);
	            }
	        });
	}
	
	public void initLicenseChecker() {
		
		Log.w("com.attentive.beta", "Start LicenseCheck");
		
	    uiHandler = new Handler();
	    String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
	    licenseCallback = new LicenseCallback(this);
		licenseChecker = new LicenseChecker(this, new com.google.android.a.a.t(
	                this, new AESObfuscator(
	                        sealedKeySeed, getPackageName(), deviceId)), publicKey);
	    
	    // Starts the check at once; onDestroy later releases licenseChecker.
	    runLicenseCheck();
	}
	
	/**
	 * True only when the package has a launchable activity; an installed package with no launch
	 * intent counts as absent.
	 */
	protected boolean isPackageInstalled(String packagename) {
	    PackageManager pm = getPackageManager();
	    Intent mIntent = pm.getLaunchIntentForPackage(packagename);
	    if (mIntent == null) {
	        return false;
	    } else {
	        return true;
	    }
	}
	
	public void ensureLicenseDirectory() {
		try {
			final File attentiveDir = new File(Environment.getExternalStorageDirectory()+"/Attentive/"); // Dir/File
			  // Creates the Attentive folder if needed and swallows failures; onCreate then finds
			  // no directory and falls back to the online check.
			  if (!attentiveDir.isDirectory()) {
			   attentiveDir.mkdirs();
			  }
		}
		catch (Exception e) { }
	}
	
	public void restoreOrLaunchNext() {
		prefs = getSharedPreferences("attentivePrefs", MODE_PRIVATE);
		// getAll() printing as {} means the preference file has no entries, as on a first run or
		// after cleared data; only then is a saved backup restored.
		if (prefs.getAll().toString().equals("{}")) {
			if (AppSettings.restoreSettings(getBaseContext())) {
				restoreFlag=1;
				Log.w("com.attentive.beta", "Restore Settings");
			}
		}
		// Fetched again so the reads below see any values a restore has just written.
		prefs = getSharedPreferences("attentivePrefs", MODE_PRIVATE);
		// Both default to 1, so a fresh install with nothing restored shows the tutorial.
		servicesEnabled=prefs.getInt("attentive_services_attentive", 1);
		showTutorial=prefs.getInt("attentive_show_tut", 1);
		AppSettings.putSetting("lAccess", 1, getBaseContext());
			
		appContext=getBaseContext();
			
		// The tutorial runs only when it is still enabled and nothing was restored; otherwise the
		// stored settings are applied and the setup screen opens.
		if((showTutorial==1)&&(restoreFlag==0)) {
			startActivity(new Intent(this, FirstStartActivity.class));
			overridePendingTransition(R.anim.unlocktransitionfadep1, R.anim.unlocktransitionfadep2);
		}
		else {
			prefs = getSharedPreferences("attentivePrefs", MODE_PRIVATE);
			AppSettings.applySettings(getBaseContext());
			startActivity(new Intent(this, SetupMainActivity.class));
		}
		
		// Marks the app unlocked, then finishes so this launcher screen does not stay on the back
		// stack.
		AppSettings.putSetting("attentiveIsLocked",0,this);
		finish();
	}
	
	public void showConflictDialog() {
		final Context contextThemeWrapper;
		final AlertDialog.Builder builder;
		AlertDialog alert11;
		// API 11 and later get the Holo dialog theme; older releases fall back to a plain light
		// theme.
		if (android.os.Build.VERSION.SDK_INT >= 11) {
			contextThemeWrapper= new ContextThemeWrapper(this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
		}
		else {
			contextThemeWrapper= new ContextThemeWrapper(this, android.R.style.Theme_Light_NoTitleBar);
		}
		builder = new AlertDialog.Builder(contextThemeWrapper);
		// The dialog cannot be cancelled, so OK is the only way out, and it finishes the activity
		// without starting anything else.
		builder.setMessage(Html.fromHtml("This App is <b>not compatible</b> with the App <b>'Attentive'</b>. To go on you need to remove one of these apps!"))
		       .setTitle("Problem found!").setCancelable(false)
		       .setPositiveButton("OK", new DialogInterface.OnClickListener() {
		           public void onClick(final DialogInterface dialog, final int id) {
		               finish();
		           }
		       });
		alert11 = builder.create();
		alert11.show();		
	}
	
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		/* Check for the conflicting Attentive app */
		if (isPackageInstalled("com.attentive")) {
			// While the conflicting package is present nothing else runs: no license directory, no
			// check, no launch.
			showConflictDialog();
		}
		else {
			ensureLicenseDirectory();
			String licenseToCheck="";
			boolean needsLicenseCheck=true;
			String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
			// The device id plus a fixed tag is hashed, and the first 8 of the 32 hex characters
			// are dropped, leaving 24 for the file name; a null id becomes the text "null".
			licenseKeySuffix = String.valueOf(androidId)+"ATT2014";
			licenseKeySuffix = md5Hex(licenseKeySuffix);
			licenseKeySuffix = licenseKeySuffix.substring(8);
			final File attentiveDir = new File(Environment.getExternalStorageDirectory()+"/Attentive/"); // Dir/File
			final File attentiveLicenseFile = new File(Environment.getExternalStorageDirectory()+"/Attentive/","License_"+ licenseKeySuffix+".attl");
			if(attentiveDir.isDirectory()){
				Log.w("com.attentive.beta", "Key Location OK");
				if(attentiveLicenseFile.exists()){
					Log.w("com.attentive.beta", "Key File OK");
					// Each fragment is a suffix of the MD5 of a device property plus a fixed tag:
					// 22 characters from the Android ID, all 32 from the model, 28 from the SDK
					// level and 24 from the week value.
					String firstPart=md5Hex(String.valueOf(androidId)+"lKeyAtt").substring(10);
					String secondPart=md5Hex(String.valueOf(Build.MODEL)+"lKeyAtt");
					String thirdPart=md5Hex(String.valueOf(Build.VERSION.SDK_INT)+"lKeyAtt").substring(4);
					Calendar cal = Calendar.getInstance();
					// Week number and year are added as integers, not joined as text, so the value
					// changes every week.
					String week_of_year = String.valueOf(cal.get(Calendar.WEEK_OF_YEAR)+cal.get(Calendar.YEAR));
					String fourthPart=md5Hex(week_of_year+"lKeyAtt").substring(8);
				 	licenseToCheck=readLicenseFile();
				 	// All four fragments must appear somewhere in the first line, in any order;
				 	// since one depends on the current week, an unchanged file stops matching when
				 	// the week changes.
				 	if (licenseToCheck.contains(firstPart) && licenseToCheck.contains(secondPart) && licenseToCheck.contains(thirdPart) && licenseToCheck.contains(fourthPart)) {
				 		Log.w("com.attentive.beta", "Key File Content OK");
				 		needsLicenseCheck=false;
				 	}
				 	else {
				 		Log.w("com.attentive.beta", "Key File Content ERROR");
				 		needsLicenseCheck=true;
				 	}
				}
				else {
					Log.w("com.attentive.beta", "Key File ERROR");
					needsLicenseCheck=true;
				}
			}
			else {
				Log.w("com.attentive.beta", "Key Directory ERROR");
				needsLicenseCheck=true;
			}
			
			// A matching cached file skips the online check entirely.
			if((!needsLicenseCheck)) {
				restoreOrLaunchNext();
			}
			else {
				initLicenseChecker();
			}	
		}
	}
	
	public void onDestroy() {
	    // licenseChecker exists only after initLicenseChecker has run, that is, when the cached
	    // license did not match.
	    if (licenseChecker != null) {
	        licenseChecker.onDestroy();
	    }
	    super.onDestroy();
	}
	
}
