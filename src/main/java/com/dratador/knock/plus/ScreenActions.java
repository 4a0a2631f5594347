/*
 * On screen off and on broadcasts, when the setting attentive_services_attentive is 1 (the
 * default), plays UnlockSoundHelper sound 1 or 2. It also flips the static screenOn flag and saves
 * attentive_display_state as 0 or 1. Both actions are skipped while the foreground activity's
 * class name contains InCall.
 */
package com.dratador.knock.plus;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.List;

public class ScreenActions extends BroadcastReceiver{
	
	/**
	 * Static, so the value outlives this receiver object and is shared by every instance that
	 * handles a later broadcast.
	 */
	public static boolean screenOn = true;
	SharedPreferences prefs;
	int servicesEnabled;

	@Override
	public void onReceive(final Context context, final Intent intent) {

		prefs = context
				.getSharedPreferences("attentivePrefs", Context.MODE_PRIVATE);

		servicesEnabled = prefs.getInt("attentive_services_attentive", 1);

		if (servicesEnabled == 1) {

			if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
				ActivityManager am = (ActivityManager) context
						.getSystemService(Context.ACTIVITY_SERVICE);
				List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
				
				// Call or VoIP?
				if (!(taskInfo.get(0).topActivity.getClassName().contains("InCall"))) {

					UnlockSoundHelper.play(1,context,-1337);
					screenOn = false;
					AppSettings.saveSetting("attentive_display_state", 0, context);
				}
			} // ACTION_screen_off

			if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
				ActivityManager am = (ActivityManager) context
						.getSystemService(Context.ACTIVITY_SERVICE);
				List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);

				// Call or VoIP?
				if (!(taskInfo.get(0).topActivity.getClassName().contains("InCall"))) {	

					UnlockSoundHelper.play(2,context,-1337);
					screenOn = true;
					AppSettings.saveSetting("attentive_display_state", 1, context);
				}

			} // ACTION_screen_on
		}

	}
}
