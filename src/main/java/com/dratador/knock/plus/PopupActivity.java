/*
 * Shows incoming notifications as themed banners in an overlay window pinned below the status bar,
 * run as a started service rather than an activity. onStartCommand unpacks each notification,
 * drops it unless its package is in the saved active list and the foreground activity is not a
 * lockscreen or call screen, then either appends the text to the package's existing banner
 * (showPopup with add 1) or inflates a new one (add 0). popupPackages and popupTimers are filled
 * side by side, one entry per banner, and activePopups counts the visible banners. Banner views
 * are found again later through the tags pkg+"text", pkg+"time" and pkg+"content". When the count
 * reaches zero, the overlay is removed and the service stops and kills its own process.
 */
package com.dratador.knock.plus;

import android.app.ActivityManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.text.Html;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PopupActivity extends Service {
	/**
	 * Set to 1 in onCreate and back to 0 in onDestroy, so 1 means an instance has been created and
	 * not yet destroyed.
	 */
	static int running = 0;
	
	public void loadPreferences() {

		// Must run before onStartCommand filters by activeApps; onCreate calls it before the first
		// start command arrives.
		prefs = getSharedPreferences("attentivePrefs", MODE_PRIVATE);
		activeAppsPref = "";
		activeAppsPref = prefs.getString("attentiveActiveApps", "");
		bannerTheme = prefs.getInt("attentive_banner_theme", 0);
		isLocked = prefs.getInt("attentiveIsLocked", 0);
		flashyActive = prefs.getInt("flashyIsActive", 0);
		// The list is split on commas with no trimming: "a.b,c.d" gives ["a.b","c.d"], while an
		// empty preference gives [""], so no package matches.
		activeApps = new ArrayList<String>(Arrays.asList(activeAppsPref.split(","))); // Package
																// names
																// (active)
	}

	/**
	 * Drops the banner at index from the lists and cancels its timer. Any exception, such as index
	 * -1 from an indexOf miss, is caught, so the stop check below still runs.
	 */
	public void removePopup(int index) {
		try {
			popupPackages.remove(index);
			((CountDownTimer) popupTimers.get(index)).cancel();
			popupTimers.remove(index);
			popupItems.remove(index);
		} catch (Exception e) {

		}
		// Stop the service when no popups remain
		if (activePopups <= 0) {
			// killProcess ends the whole app process, not only this service, so nothing after it
			// runs.
			stopSelf();
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}

	public void hidePopup(LinearLayout linearLayout) {

		// The count goes down before the zero test, so the banner being hidden is never counted.
		activePopups--;
		if (activePopups <= 0) {
			// Remove window on last message
			windowManager.removeView(popupWindowView);
			popupContainer.getLayoutParams().width = 0;
			popupContainer.getLayoutParams().height = 0;
			popupContainer.removeAllViews();
			popupContainer.setVisibility(View.GONE);
			linearLayout.setVisibility(View.GONE);
			// With one banner left, index 0 is that banner. A following removePopup then gets -1
			// from indexOf, the exception is caught, and only its stop check acts.
			popupPackages.remove(0);
			popupTimers.remove(0);
		} else {
			// Clearing the animation together with the zero alpha keeps a running slide or fade
			// from drawing the hidden banner again.
			linearLayout.setAlpha(0);
			linearLayout.clearAnimation();
			linearLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Dismisses one app's banner: hidePopup counts it down first, so that removePopup stops the
	 * service when it was the last.
	 */
	public void dismissPopup(LinearLayout linearLayout, String pkg) {
		hidePopup(linearLayout);
		removePopup(popupPackages.indexOf(pkg));
	}

	/**
	 * add 1 extends a banner that already exists for pkg. add 0 builds and shows a new one. Any
	 * other value only rereads the theme.
	 */
	public void showPopup(String pkg, String incomeNotificationText,
			PendingIntent notificationPendingToOpen, Bitmap notificationIcon,
			int add) {

		prefs = getSharedPreferences("attentivePrefs", MODE_PRIVATE);
		// Banner theme
		this.bannerTheme = prefs.getInt("attentive_banner_theme", 0);

		// Add new area to notification
		if (add == 1) {
			Log.w("com.attentive.beta", "add to popup");
			// These tagged views exist only if an earlier add 0 call built a banner for pkg.
			TextView shortAppText = (TextView) popupContainer.findViewWithTag(pkg + "text");
			TextView shortAppTime = (TextView) popupContainer.findViewWithTag(pkg + "time");
			LinearLayout previewPopupContent = (LinearLayout) popupContainer
					.findViewWithTag(pkg + "content");
			// PrivateMode?
			if (prefs.getInt("attentive_private_mode", 0) == 1) {
				incomeNotificationText = "" + getResources().getString(R.string.private_mode_text)
						+ " " + AppSettings.getAppName(pkg, this);
			}
			// The leading <br> puts each appended message on its own line under the earlier ones.
			shortAppText.append(Html.fromHtml("<br>" + incomeNotificationText));
			// Refresh Time
			Time now = new Time();
			now.setToNow();
			String yourTime = now.format("%H:%M");
			shortAppTime.setText("" + yourTime);
			// Stop animation end time
			previewPopupContent.clearAnimation();
			previewPopupContent.setAlpha(0.99f);
			int index = 0;
			// When pkg matches, its timer is cancelled and started again, so the banner's display
			// time restarts at the full duration.
			for (String small : (ArrayList<String>) popupPackages) {
				if (small.equals(pkg)) {
					((CountDownTimer) popupTimers.get(index)).cancel();
					((CountDownTimer) popupTimers.get(index)).start();
					index = 0;
				}
				index = index + 1;
			}

		}

		if (add == 0) {
			Log.w("com.attentive.beta", "inflate new popup");
			LayoutInflater inflater = LayoutInflater.from(this);

				// Load / Inflate xml
				if (this.bannerTheme == 0) {
					popupView = inflater.inflate(R.layout.part_popup_notification,
							popupContainer, false);
				}
				if (this.bannerTheme == 1) {
					popupView = inflater.inflate(
							R.layout.part_popup_notification_buttonless, popupContainer,
							false);
				}
				if (this.bannerTheme == 2) {
					popupView = inflater.inflate(
							R.layout.part_popup_notification_circle, popupContainer, false);
				}
				if (this.bannerTheme == 3) {
					popupView = inflater.inflate(
							R.layout.part_popup_notification_material, popupContainer, false);
				}
				if (this.bannerTheme == 4) {
					popupView = inflater.inflate(
							R.layout.part_popup_notification_material_light, popupContainer, false);
				}

			// Init xml objects
			ImageView shortAppIcon = (ImageView) popupView
					.findViewById(R.id.shortAppIcon);
			LinearLayout previewPopupContent = (LinearLayout) popupView
					.findViewById(R.id.previewPopupContent);
			// popupWidth is computed once in onCreate from the screen size.
			previewPopupContent.getLayoutParams().width = popupWidth;
			TextView shortAppName = (TextView) popupView
					.findViewById(R.id.shortAppName);
			TextView shortAppTime = (TextView) popupView
					.findViewById(R.id.shortAppTime);
			TextView shortAppText = (TextView) popupView
					.findViewById(R.id.shortAppText);
			// An unparseable color string makes Color.parseColor throw. That ends showPopup, and
			// onStartCommand catches it.
			String bgColor = prefs.getString("attentive_banner_bgcolor",
					"#E7E7E7");
			String textColor = prefs.getString("attentive_banner_textcolor",
					"#636363");
			int customFont = prefs.getInt("attentive_banner_fontstyle", 0);

			// Set Color in Popup
			if (!(this.bannerTheme == 3 || this.bannerTheme == 4)) {
				shortAppName.setTextColor(Color.parseColor(textColor));
				shortAppTime.setTextColor(Color.parseColor(textColor));
			}
			shortAppText.setTextColor(Color.parseColor(textColor));

			shortAppName.setTypeface(AppSettings.getFont(customFont, getBaseContext()),
					Typeface.BOLD);
			shortAppTime.setTypeface(AppSettings.getFont(customFont, getBaseContext()));
			shortAppText.setTypeface(AppSettings.getFont(customFont, getBaseContext()));

			// Every theme except 2 uses a plain ImageView for the large icon. Exceptions, such as
			// a view absent from the layout, are swallowed so the rest of the banner is still
			// built.
			if (this.bannerTheme == 0 || this.bannerTheme == 1 || this.bannerTheme==3 || this.bannerTheme==4) {
				// set App-Icon
				ImageView shortAppIconLarge = (ImageView) popupView
						.findViewById(R.id.shortAppIconLarge);
				try {
					shortAppIconLarge.setImageBitmap(notificationIcon);
				} catch (Exception e) {

				}
			}

			if (this.bannerTheme == 2) {
				RoundedImageView shortAppIconL = (RoundedImageView) popupView
						.findViewById(R.id.shortAppIconLarge);
				try {
					shortAppIconL.setImageBitmap(notificationIcon);
				} catch (Exception e) {

				}
			}

			// set bg-color
			if (this.bannerTheme == 0 || this.bannerTheme == 1) {
				Drawable background = getResources().getDrawable(
						R.drawable.roundedbanner);
				// MULTIPLY mixes the chosen color with the drawable's own shading.
				background.setColorFilter(Color.parseColor(bgColor),
						PorterDuff.Mode.MULTIPLY);

				previewPopupContent.setBackgroundDrawable(background);
			}

			if (this.bannerTheme == 2) {
				LinearLayout alternativeBg = (LinearLayout) popupView
						.findViewById(R.id.alternativeBg);
				Drawable background = getResources().getDrawable(
						R.drawable.rounded);
				// SRC_IN replaces the drawable's color with bgColor and keeps only its shape.
				background.setColorFilter(Color.parseColor(bgColor),
						PorterDuff.Mode.SRC_IN);
				alternativeBg.setBackgroundDrawable(background);
			}
			// Themes 3 and 4 color only the title strip, not the whole banner.
			if (this.bannerTheme == 3) {
				LinearLayout titleColor = (LinearLayout) popupView
						.findViewById(R.id.titleColor);
				titleColor.setBackgroundColor(Color.parseColor(bgColor));
			}
			if (this.bannerTheme == 4) {
				LinearLayout titleColor = (LinearLayout) popupView
						.findViewById(R.id.titleColor);
				titleColor.setBackgroundColor(Color.parseColor(bgColor));
			}

			LinearLayout buttonFormLayout = (LinearLayout) popupView
					.findViewById(R.id.buttonForm);

			// Set Tags for global actions
			shortAppText.setTag(pkg + "text");
			shortAppTime.setTag(pkg + "time");
			previewPopupContent.setTag(pkg + "content");

			// Animation slide
			Animation animation = AnimationUtils.loadAnimation(
					getBaseContext(), R.anim.popupslideinanimation);
			previewPopupContent.startAnimation(animation);

			// Save Related
			// Add to Array
			activePopups++;
			popupPackages.add(pkg);

			// Only themes 0 and 3 have delete and show buttons.
			if (this.bannerTheme == 0 || this.bannerTheme == 3) {
				// Init Editable Objects , temp
				ImageView deleteIcon = (ImageView) popupView
						.findViewById(R.id.deleteIcon);
				ImageView replyIcon = (ImageView) popupView
						.findViewById(R.id.replyIcon);
				TextView replyText = (TextView) popupView.findViewById(R.id.replyText);
				TextView deleteText = (TextView) popupView
						.findViewById(R.id.deleteText);
				replyIcon.setColorFilter(Color.parseColor(textColor),
						PorterDuff.Mode.SRC_IN);
				deleteIcon.setColorFilter(Color.parseColor(textColor),
						PorterDuff.Mode.SRC_IN);
				replyText.setTextColor(Color.parseColor(textColor));
				deleteText.setTextColor(Color.parseColor(textColor));
				replyText.setTypeface(AppSettings.getFont(customFont, getBaseContext()),
						Typeface.BOLD);
				deleteText.setTypeface(AppSettings.getFont(customFont, getBaseContext()),
						Typeface.BOLD);
				LinearLayout buttonDelete = (LinearLayout) popupView
						.findViewById(R.id.buttonDelete);
				LinearLayout buttonShow = (LinearLayout) popupView
						.findViewById(R.id.buttonShow);
				buttonDelete.setOnClickListener(new DeleteClickListener(
						this, previewPopupContent, pkg));
				buttonShow.setOnClickListener(new ShowClickListener(this, pkg,
						previewPopupContent, notificationPendingToOpen));
			}

			previewPopupContent.setOnTouchListener(new SwipeTouchListener(
					previewPopupContent, null, new SwipeCallback(this, pkg,
							previewPopupContent)));

			// Start-Time
			Time now = new Time();
			now.setToNow();
			String yourTime = now.format("%H:%M");
			shortAppTime.setText("" + yourTime);
			// The countdown lasts getBannerDuration() milliseconds and ticks every 500 ms; with
			// the default length setting of 1, that is 10000 ms.
			CountDownTimer timer = new PopupTimer(this,getBannerDuration(), 500,
					previewPopupContent, pkg);
			timer.start();
			popupTimers.add(timer);

			// Set App Icon
			try {
				// If the package cannot be found, the error is logged and the small icon keeps its
				// layout default.
				PackageManager pm = getPackageManager();
				Drawable yourIcon = pm.getApplicationIcon(pkg);
				shortAppIcon.setImageDrawable(yourIcon);

			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}

			// Set Text
			if (prefs.getInt("attentive_private_mode", 0) == 1) {
				shortAppText.setText(Html.fromHtml(""
						+ getResources().getString(R.string.private_mode_text) + " "
						+ AppSettings.getAppName(pkg, this)));
			} else {
				shortAppText.setText(Html.fromHtml(incomeNotificationText));
			}

			shortAppName.setText(AppSettings.getAppName(pkg, this));
			
			// Themes 0 and 3 get ContentClickListener on the banner body. Themes 1, 2 and 4 get
			// ContentShowClickListener, which also receives the notification's PendingIntent.
			if (this.bannerTheme==0 || this.bannerTheme==3) {
				// Set click action on content
				previewPopupContent
						.setOnClickListener(new ContentClickListener(
								this, pkg, previewPopupContent));
			}
			if (this.bannerTheme==1 || this.bannerTheme==2 || this.bannerTheme==4) {
				previewPopupContent
						.setOnClickListener(new ContentShowClickListener(
								this, pkg, previewPopupContent,
								notificationPendingToOpen));
			}

			// Inserting at position 0 keeps the newest banner at the top of the stack.
			popupContainer.addView(popupView, 0);
		}
	}

	public void showWindow() {

		// The window has full width and wrapped height. It is not focusable and not touch modal,
		// so touches outside the banners still reach the app below.
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT,

				LayoutParams.TYPE_SYSTEM_ALERT,
				LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
						| LayoutParams.FLAG_LAYOUT_IN_SCREEN
						| LayoutParams.FLAG_NOT_FOCUSABLE
						| LayoutParams.FLAG_NOT_TOUCH_MODAL,
				PixelFormat.TRANSLUCENT);

		params.gravity = Gravity.TOP | Gravity.CENTER;
		DisplayMetrics metrics = new DisplayMetrics();
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(metrics);

		// Offsetting y by the status bar height places the banners just below the status bar.
		params.y = getStatusBarHeight();

		// Removing first lets showWindow be called again without adding an already attached view.
		// When the view is not attached, the exception is ignored.
		try {
			windowManager.removeView(popupWindowView);
		} catch (Exception ex) {
		}
		windowManager.addView(popupWindowView, params);
	}

	public int getStatusBarHeight() {
		int result = 0;
		// Looks up the platform dimension by name. It returns 0 when the resource id is not found.
		int resourceId = getResources().getIdentifier("status_bar_height",
				"dimen", "android");
		if (resourceId > 0) {
			result = getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}

	/**
	 * Maps the length setting to milliseconds: 0 is 5000, 1 is 10000, 2 is 15000, 3 is 30000 and 4
	 * is 60000. The default is 1; any other value returns 0.
	 */
	public int getBannerDuration() {
		int duration = 0;

		bannerLength = prefs.getInt("attentive_banner_length", 1);

		if (bannerLength == 0) {
			duration = 5000;
		}
		if (bannerLength == 1) {
			duration = 10000;
		}
		if (bannerLength == 2) {
			duration = 15000;
		}
		if (bannerLength == 3) {
			duration = 30000;
		}
		if (bannerLength == 4) {
			duration = 60000;
		}

		return duration;
	}

	LayoutInflater layoutInflater;
	View popupWindowView;
	WindowManager windowManager;
	LinearLayout popupContainer;
	SharedPreferences prefs;
	String activeAppsPref;
	/**
	 * Number of banners currently shown. hidePopup tears down the overlay when it reaches zero.
	 */
	int activePopups = 0;
	int bannerTheme;
	ArrayList activeApps = new ArrayList(); // Active packages
	/**
	 * Package names in the order their banners were created, index-paired with popupTimers.
	 */
	ArrayList popupPackages = new ArrayList(); // String PopUps Id
	ArrayList popupItems = new ArrayList();
	ArrayList popupTimers = new ArrayList(); // Timer
	int popupWidth = 0; // Popup width
	int bannerLength; // time
	int isLocked = 0; // isLocked
	int flashyActive = 0; // flash
	View popupView; // Inflated popup view

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means the service can only be started, not bound.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		PopupActivity.running = 1;
		layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		popupWindowView = layoutInflater.inflate(R.layout.activity_popup, null);
		// The container inside the overlay root holds one child view per banner.
		popupContainer = (LinearLayout) popupWindowView.findViewById(R.id.popupNotifications);
		windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
		// max-width
		Display display = windowManager.getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		// The width is the shorter screen side minus 30 px: a 1080x1920 screen gives 1080 - 30 =
		// 1050.
		popupWidth = 0;
		if (size.x > size.y) {
			popupWidth = size.y;
		} else if (size.y > size.x) {
			popupWidth = size.x;
		}
		popupWidth = popupWidth - 30;

		// setup layout
		popupContainer.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		loadPreferences();
		showWindow();
	}
	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		PopupActivity.running = 0;
		try {
			windowManager.removeView(popupWindowView);
		} catch (Exception ex) {
		}
		try {
			stopSelf();
			android.os.Process.killProcess(android.os.Process.myPid());
		} catch (Exception ex1) {
			
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent or missing extras raise an exception. The catch below then returns
		// START_STICKY without showing anything.
		super.onStartCommand(intent, flags, startId);
		// UNPACK-BUNDLE
		try {
			Bundle extras = intent.getExtras();
			String notificationPackageNameSC = extras
					.getString("notificationPackageNameSC");
			String incomeNotificationText = extras
					.getString("incomeNotificationText");
			Bitmap temp = (Bitmap) extras.getParcelable("notificationAppIconLargeSC");
			PendingIntent notificationPendingToOpen = (PendingIntent) extras
					.getParcelable("notificationPendingToOpen");
			// An unknown package throws NameNotFoundException here, so no banner is shown for it.
			Drawable yourIcon = getPackageManager().getApplicationIcon(
					notificationPackageNameSC);
			// Use the large icon if present, else the app icon if it is a BitmapDrawable
			Bitmap icon = temp;
			// The sender's large icon is preferred. Without it, the app icon is used only if it is
			// a BitmapDrawable; otherwise the cast fails and icon stays null.
			if (temp!= null){
				try {
					((BitmapDrawable) yourIcon).getBitmap();
				} catch (Exception e) {
				}
			} else {
				try {
					icon = ((BitmapDrawable) yourIcon).getBitmap();
					((BitmapDrawable) yourIcon).getBitmap();
				} catch (Exception e) {
				}
			}
			
			
			ActivityManager am = (ActivityManager) this
					.getSystemService(ACTIVITY_SERVICE);
			// The first in the list of RunningTasks is always the active one
			List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
			Log.w("com.attentive.beta", "received popup broadcast, active app:"
					+ taskInfo.get(0).topActivity.getPackageName()
					+ " , active popups: " + this.activePopups);

			// The notification is dropped if its package is not enabled, or if the foreground
			// activity's class name contains a lockscreen or InCall marker. The service only ends
			// when no banners are showing.
			if (!(this.activeApps.contains(notificationPackageNameSC))
					|| taskInfo.get(0).topActivity.getClassName().contains("LockscreenActivityNew") 
					|| taskInfo.get(0).topActivity.getClassName().contains("LockscreenAlternativeActivity")
					|| taskInfo.get(0).topActivity.getClassName().contains("InCall")) {

				if (this.activePopups <= 0) {
					stopSelf();
					android.os.Process.killProcess(android.os.Process.myPid());
				}
				return START_STICKY;
			}
			Log.w("com.attentive.beta", "add new popup");
			// A message whose text already appears in the banner, even as a substring, is not
			// appended again, so a repeat shows only once.
			if (this.popupPackages.contains(notificationPackageNameSC)) {
				// Add new notification to same preview
					String shortAppText = ((TextView) popupContainer
							.findViewWithTag(notificationPackageNameSC + "text"))
							.getText().toString();
					if (!shortAppText.contains(incomeNotificationText)) {
						showPopup(notificationPackageNameSC, incomeNotificationText,
								notificationPendingToOpen, icon, 1);
					}
			} else {
				// Popup new preview
				showPopup(notificationPackageNameSC, incomeNotificationText,
						notificationPendingToOpen, icon, 0);
			}
		} catch (Exception e) {
			return START_STICKY;

		}

		return START_STICKY;
	}
}
