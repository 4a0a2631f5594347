/*
 * Runs as a started service that keeps one inflated overlay view in a system alert window, sized
 * either to nothing (state 0) or to the full screen (state 2). onCreate inflates the view, stores
 * the default home app's package in homePackage, shows the small overlay, then listens for the
 * homebtnservice broadcast through HomeBtnReceive. onDestroy unregisters that receiver and removes
 * the overlay.
 */
package com.dratador.knock.plus;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

public class HomeButtonHelper extends Service {
	
	WindowManager windowManager;
	
	TextView countdownText;
	String homePackage;
	
	HomeBtnReceive homeReceiver;

	CountDownTimer countdownTimer;
	
	LayoutInflater inflater;
	View overlayView;
	
	Handler overlayHandler;
	Runnable hideRunnable;
	
	int overlayState=0;
	
	@Override
	public IBinder onBind(Intent intent) {
		// Returns null, so clients cannot bind; the service runs only when started.
		return null;
	}
	
	public void registerHomeReceiver() {
		// HomeBtnReceive is given this service; a failure to register is ignored.
		homeReceiver=new HomeBtnReceive(this);
		IntentFilter iFilter = new IntentFilter("homebtnservice");
	    try {
	    	registerReceiver(homeReceiver, iFilter);
	    }
	    catch (Exception e) { }
	}
	
	public void showSmallOverlay() {
		overlayState=0;
		// Zero width and height keep the window attached without covering anything; the flags let
		// touches reach other windows and keep the overlay from taking focus.
		final WindowManager.LayoutParams params = new WindowManager.LayoutParams(
				0,
				0,
                WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH |
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | 
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
		try {
			// The same view cannot be added twice, so it is detached first; the catch covers the
			// case where it is not attached yet.
			windowManager.removeView(overlayView);
		} catch (Exception e) {}
		windowManager.addView(overlayView, params);
	}
	
	public void showFullOverlay() {
		// Same as showSmallOverlay except for the full-screen size and state 2.
		overlayState=2;
		final WindowManager.LayoutParams params = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH |
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | 
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
		try {
			windowManager.removeView(overlayView);
		} catch (Exception e) {}
		windowManager.addView(overlayView, params);
	}
	
	public void onCreate() {
		super.onCreate();
		inflater = (LayoutInflater) getSystemService(Service.LAYOUT_INFLATER_SERVICE);
		overlayView = inflater.inflate(R.layout.main_attentive_sec, null);
		countdownText = (TextView) overlayView.findViewById(R.id.countdownText);
		windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
		
		overlayHandler=new Handler();
	    try {
	    	overlayHandler.removeCallbacks(hideRunnable);
	    }
	    catch(Exception e) { }
	    
	    
	    Intent defaultintent = new Intent(Intent.ACTION_MAIN);
        defaultintent.addCategory(Intent.CATEGORY_HOME);
        // Stores the package that answers the home intent, using default-only matching.
        homePackage = getPackageManager().resolveActivity(defaultintent, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.packageName;
	    
		showSmallOverlay();
		registerHomeReceiver();
	}
	
	@Override
	public void onDestroy()
	{
	    super.onDestroy();
	    unregisterReceiver(homeReceiver);
	    // The overlay, the countdown and the pending return to small end with the service.
	    try {
	    	countdownTimer.cancel();
	    }
	    catch(Exception e) { }
	    overlayHandler.removeCallbacks(hideRunnable);
	    try {
	    	windowManager.removeView(overlayView);
	    }
	    catch(Exception e) { }
	}
	
}
