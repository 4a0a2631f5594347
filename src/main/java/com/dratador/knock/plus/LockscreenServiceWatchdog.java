/*
 * A started service whose lifetime bounds how long ScreenActions receives screen broadcasts:
 * onCreate registers both receivers and onDestroy unregisters them, so stopping the service by any
 * route also ends screen handling.
 */
package com.dratador.knock.plus;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

/**
 * Keeps ScreenActions registered for screen on and off, which reach only receivers registered at
 * run time, until a "serviceCloser" broadcast stops it.
 */
public class LockscreenServiceWatchdog extends Service {
	ScreenActions screenReceiver = new ScreenActions();
	BroadcastReceiver closeReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only a "close" extra equal to the string "true" stops the service; other
			// serviceCloser broadcasts are ignored.
			if ("true".equals(intent.getStringExtra("close"))) {
				stopSelf();
			}
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null refuses binding, so the service runs only while started.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		IntentFilter screenFilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
		screenFilter.addAction(Intent.ACTION_SCREEN_ON);
		registerReceiver(screenReceiver, screenFilter);
		registerReceiver(closeReceiver, new IntentFilter("serviceCloser"));
	}

	@Override
	public void onDestroy() {
		// Both receivers were registered in onCreate; unregistering one that is not registered
		// would throw IllegalArgumentException.
		unregisterReceiver(screenReceiver);
		unregisterReceiver(closeReceiver);
		super.onDestroy();
	}
}
