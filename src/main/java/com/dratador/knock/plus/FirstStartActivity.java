/*
 * Shows a first-run tour. Three screenshots cycle every 3 seconds with a fade between two stacked
 * ImageViews, and tapping the start area opens FragmentTabsKnockNew and closes this screen.
 * onCreate binds the views, stops the watchdog service and broadcasts a close request, then goes
 * fullscreen. onResume starts the slideshow and onPause stops it; currentIndex and nextIndex
 * survive a pause, so the cycle picks up where it stopped.
 */
package com.dratador.knock.plus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class FirstStartActivity extends Activity {
	RelativeLayout rootViewLayout;
	RelativeLayout bottomContentLayout;
	RelativeLayout startTourLayout;
	Context context;
	/**
	 * Starts at -1, so on the first tick there is no current slide and only nextIndex 0 counts.
	 */
	int currentIndex=-1;
	int nextIndex=0;
	ImageView currentImg;
	ImageView nextImg;
	Drawable currentDrawable;
	Drawable nextDrawable;
	String tagline="THE LOCKSCREEN FOR A PERFECT DAY!";
	Handler introHandler;
	Handler slideHandler;
	Runnable introRunnable;
	Runnable slideRunnable;
	private View decorView;
	
	public void bindViews() {
		nextImg=(ImageView) findViewById(R.id.nextImg);
		currentImg=(ImageView) findViewById(R.id.currentImg);
		// Both images are cleared before the first screenshot is set, so currentImg shows slide 1
		// until the first tick.
		nextImg.setImageDrawable(null);
		currentImg.setImageDrawable(null);
	    Drawable firstImg=getResources().getDrawable(R.drawable.img_scrn_1);
	    currentImg.setImageDrawable(firstImg);
	    currentDrawable=null;
	    nextDrawable=null;
	    rootViewLayout=(RelativeLayout) this.findViewById(R.id.rootView);
	    startTourLayout=(RelativeLayout) this.findViewById(R.id.startTour);
	    bottomContentLayout=(RelativeLayout) this.findViewById(R.id.bottomContent);
	    decorView = getWindow().getDecorView();
	    // Kept so the click listener, where this refers to the listener, can build its intent.
	    context=this;
	}
	
	public void setTourClickListener() {
		startTourLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(context, FragmentTabsKnockNew.class));
				overridePendingTransition(R.anim.unlocktransitionfadep1, R.anim.unlocktransitionfadep2);
				// Finishing takes the tour off the back stack.
				finish();
			}
		});
	}
	
	public void startIntroTimer() {
		introHandler = new Handler();
	    introHandler.postDelayed(introRunnable = new Runnable() {
	        @Override
	        public void run() {
				
	        }
	    }, 600);
	}
	
	public void startSlideshow() {
		slideHandler = new Handler();
		slideHandler.postDelayed(slideRunnable = new Runnable() {
	        @Override
	        public void run() {
				// Trace from the start (current -1, next 0): tick 1 fades to slide 1 and moves to
				// 0/1, tick 2 shows slide 2 (1/2), tick 3 shows slide 3 (2/0), and tick 4 shows
				// slide 1 again, a cycle of three.
				transitionSlide();
				currentIndex=currentIndex+1;
				if(currentIndex>2) {
					currentIndex=0;
				}
				nextIndex=currentIndex+1;
				if(nextIndex>2) {
					nextIndex=0;
				}
				// Reposts itself, so the loop runs until onPause or onDestroy removes
				// slideRunnable.
				slideHandler.postDelayed(slideRunnable, 3000);
	        }
	    }, 3000);
	}
	
	public void transitionSlide() {
		// An index outside 0 to 2, such as the starting -1, leaves the previous drawable in place.
		switch(currentIndex) {
		case 0:
			currentDrawable=getResources().getDrawable(R.drawable.img_scrn_1);
			break;
		case 1:
			currentDrawable=getResources().getDrawable(R.drawable.img_scrn_2);
			break;
		case 2:
			currentDrawable=getResources().getDrawable(R.drawable.img_scrn_3);
			break;
		}
		switch(nextIndex) {
		case 0:
			nextDrawable=getResources().getDrawable(R.drawable.img_scrn_1);
			break;
		case 1:
			nextDrawable=getResources().getDrawable(R.drawable.img_scrn_2);
			break;
		case 2:
			nextDrawable=getResources().getDrawable(R.drawable.img_scrn_3);
			break;
		}
		// nextImg gets the incoming slide first, so it shows while currentImg fades to half
		// opacity.
		nextImg.setImageDrawable(nextDrawable);
	    final Animation fadeIn = new AlphaAnimation(0.6f, 1.0f);
	    fadeIn.setDuration(300);

	    Animation fadeOut = new AlphaAnimation(1.0f, 0.5f);
	    fadeOut.setDuration(300);
	    fadeOut.setAnimationListener(new Animation.AnimationListener() {
	        @Override
	        public void onAnimationStart(Animation animation) {}

	        @Override
	        public void onAnimationRepeat(Animation animation) {}

	        @Override
	        public void onAnimationEnd(Animation animation) {
	            // The front image, faded over the next slide, now shows that slide.
	            currentImg.setImageDrawable(nextDrawable);
	            currentImg.startAnimation(fadeIn);
	        }
	    });
		// The transition takes about 600 ms: 300 to fade out, then the swap, then 300 to fade back
		// in.
		currentImg.startAnimation(fadeOut);
	}
	
	public void setFullscreen() {
	    boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        // System bars are hidden on API 11 and later only when the release is below 14 or the
        // device has no hardware back key; the window fullscreen flag below is set in every case.
        if (Build.VERSION.SDK_INT > 10) {
	        if(Build.VERSION.SDK_INT < 14 || !hasBackKey) {
	        	decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
	        }
        }
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
		attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
		getWindow().setAttributes(attrs);
	}
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_first_start);
		bindViews();
		setTourClickListener();
		stopService(new Intent(this,LockscreenServiceWatchdog.class));
		// Stops the watchdog, then sends a serviceCloser broadcast with close set to "true" to any
		// receiver registered for that action.
		Intent serviceIntent = new Intent("serviceCloser");
		serviceIntent.putExtra("close","true");
		sendBroadcast(serviceIntent);
		setFullscreen();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
    	// The handlers are created only in startSlideshow and startIntroTimer; if one never ran,
    	// its removeCallbacks throws and the catch ignores it.
    	try {
    		slideHandler.removeCallbacks(slideRunnable);
    	}
    	catch(Exception e) { }
    	try {
    		introHandler.removeCallbacks(introRunnable);
		}
		catch(Exception e) { }
		nextImg.setImageDrawable(null);
		currentImg.setImageDrawable(null);
		currentDrawable=null;
	    nextDrawable=null;
		System.gc();
		finish();
	}

	@Override
	public void onPause() {
		super.onPause();
    	try {
    		slideHandler.removeCallbacks(slideRunnable);
    	}
    	catch(Exception e) { }
	}

	@Override
	public void onResume() {
		super.onResume();
		// Each resume creates a new handler and waits a full 3 seconds before the next slide.
		try {
	    	startSlideshow();
	    	System.gc();
		}
		catch(Exception e) { }
	}

}
