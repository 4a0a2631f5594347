/*
 * Runs the notification banner service and the home button helper under Robolectric and checks the
 * windows they add through the window manager. setUp installs two labelled packages, puts a
 * launcher activity on top of the task list and marks only the chat package as active.
 * notification builds the intent the banner service reads. post instead sends a real Notification
 * through NotificationListener and returns whatever service intent the listener started. Banners
 * are read from the popupNotifications layout of the newest added window, and idle advances looper
 * time to drive timeouts, dismissals and countdowns.
 */
package com.dratador.knock.plus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.os.Vibrator;
import android.service.notification.StatusBarNotification;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class OverlayServicesTest {

	/**
	 * CHAT is listed as active in setUp; MAIL is not, unless a test adds it.
	 */
	private static final String CHAT = "com.example.chat", MAIL = "com.example.mail";
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		install(CHAT, "Chat");
		install(MAIL, "Mail");
		ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
		// The top running task is a launcher, not either app.
		top.topActivity = new ComponentName("com.example.launcher", "com.example.launcher.Home");
		List<ActivityManager.RunningTaskInfo> tasks = new ArrayList<>();
		tasks.add(top);
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(tasks);
		// The active apps list is a comma-terminated string of package names.
		AppSettings.saveSetting("attentiveActiveApps", CHAT + ",", app);
	}

	private void install(String pkg, String label) {
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.applicationInfo = new android.content.pm.ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		info.applicationInfo.nonLocalizedLabel = label;
		shadowOf(app.getPackageManager()).installPackage(info);
		// Every installed package gets an icon, so the banner can load one for it.
		shadowOf(app.getPackageManager()).setApplicationIcon(pkg, new ColorDrawable(Color.BLUE));
	}

	private Intent notification(String pkg, String text) {
		// The intent carries the package, the text, an 8 by 8 large icon and a PendingIntent whose
		// action names the package, so a test can tell which app the Show button opened.
		return new Intent(app, PopupActivity.class).putExtra("notificationPackageNameSC", pkg)
				.putExtra("incomeNotificationText", text)
				.putExtra("notificationAppIconLargeSC", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888))
				.putExtra("notificationPendingToOpen", PendingIntent.getActivity(app, 0,
						new Intent("open." + pkg), PendingIntent.FLAG_IMMUTABLE));
	}

	private ServiceController<PopupActivity> start(String pkg, String text) {
		// Calls create and then startCommand with start id 1. Later notifications reuse the
		// controller through withIntent with a higher start id.
		return Robolectric.buildService(PopupActivity.class, notification(pkg, text)).create().startCommand(0, 1);
	}

	/** The windows the services added. */
	private List<View> windows() {
		ShadowWindowManagerImpl wm = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
		return wm.getViews();
	}

	/** The banner list in the newest window. */
	private LinearLayout banners() {
		// The newest window is the last one added, and its popupNotifications layout holds one row
		// per app.
		return windows().get(windows().size() - 1).findViewById(R.id.popupNotifications);
	}

	private static String text(View banner, int id) {
		return ((TextView) banner.findViewById(id)).getText().toString();
	}

	private void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	private static boolean stopped(ServiceController<PopupActivity> service) {
		// Returns true once the service has called stopSelf.
		return shadowOf(service.get()).isStoppedBySelf();
	}

	@Test
	public void activeAppShowsOneBannerAndASecondNotificationAddsItsLine() {
		ServiceController<PopupActivity> service = start(CHAT, "Hello");
		assertEquals(1, banners().getChildCount());
		View banner = banners().getChildAt(0);
		assertEquals("Chat", text(banner, R.id.shortAppName));
		assertEquals("Hello", text(banner, R.id.shortAppText));
		// The time label is two digits, a colon and two digits.
		assertTrue(text(banner, R.id.shortAppTime).matches("\\d\\d:\\d\\d"));

		// A second notification from the same app appends its text on a new line inside the same
		// banner instead of adding a row.
		service.withIntent(notification(CHAT, "Are you there?")).startCommand(0, 2);
		assertEquals(1, banners().getChildCount());
		assertEquals("Hello\nAre you there?", text(banner, R.id.shortAppText));
	}

	/** A notification built as an app builds it, handed to the listener as the system hands it. */
	private Intent post(String pkg, String text) {
		Notification built = new Notification.Builder(app, "chat").setSmallIcon(android.R.drawable.sym_def_app_icon)
				.setContentText(text).setLargeIcon(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888))
				.setContentIntent(PendingIntent.getActivity(app, 0, new Intent("open." + pkg), PendingIntent.FLAG_IMMUTABLE))
				.build();
		// The StatusBarNotification uses the package as both package and op package, with id 1 and
		// the current user. The listener then decides whether to start the banner service.
		Robolectric.setupService(NotificationListener.class).onNotificationPosted(new StatusBarNotification(pkg, pkg,
				1, null, 0, 0, built, Process.myUserHandle(), null, System.currentTimeMillis()));
		// Returns null when the listener started no service.
		return shadowOf(app).getNextStartedService();
	}

	@Test
	public void postedNotificationBecomesItsBanner() {
		AppSettings.saveSetting("attentive_services_popupnotifications", 1, app);
		Intent handed = post(CHAT, "Hello");
		// The listener passes on the 8-pixel-wide large icon bitmap and the content intent under
		// the keys the banner service reads.
		assertEquals(8, ((Bitmap) handed.getParcelableExtra("notificationAppIconLargeSC")).getWidth());
		assertNotNull(handed.getParcelableExtra("notificationPendingToOpen"));

		Robolectric.buildService(PopupActivity.class, handed).create().startCommand(0, 1);
		assertEquals(1, banners().getChildCount());
		assertEquals("Chat", text(banners().getChildAt(0), R.id.shortAppName));
		assertEquals("Hello", text(banners().getChildAt(0), R.id.shortAppText));
	}

	@Test
	public void bannersOffPortraitInLandscapeModeAndNoTextHandOnNothing() {
		// Each null means the listener started nothing. Banners are off until the popup setting is
		// 1, banner mode 1 rejects portrait, and empty text is dropped until the
		// empty-notification option is on.
		assertNull("banners off by default", post(CHAT, "Hello"));
		AppSettings.saveSetting("attentive_services_popupnotifications", 1, app);
		AppSettings.saveSetting("attentive_banner_mode", 1, app);
		assertNull("portrait in landscape-only mode", post(CHAT, "Hello"));
		// Switches the device to landscape for the rest of the test.
		RuntimeEnvironment.setQualifiers("+land");
		assertNotNull(post(CHAT, "Hello"));
		assertNull("no text while that option is off", post(CHAT, ""));
		AppSettings.saveSetting("attentive_notification_empty", 1, app);
		assertNotNull(post(CHAT, ""));
	}

	@Test
	public void privateModeShowsThePrivateText() {
		AppSettings.saveSetting("attentive_private_mode", 1, app);
		start(CHAT, "Secret");
		// In private mode the banner shows a fixed line naming the app instead of the notification
		// text.
		assertEquals("New notification from Chat", text(banners().getChildAt(0), R.id.shortAppText));
	}

	@Test
	public void inactiveAppShowsNothing() {
		ServiceController<PopupActivity> service = start(MAIL, "Hello");
		assertEquals(0, banners().getChildCount());
		// For an app not in the active list, no banner row is added and the service stops itself.
		assertTrue(stopped(service));
	}

	@Test
	public void everyThemeShowsTheBannerInTheStoredColour() {
		AppSettings.saveSetting("attentive_banner_textcolor", "#123456", app);
		// Themes 0 to 4 each build their own banner, yet all must take the text colour from the
		// single stored key.
		for (int theme = 0; theme <= 4; theme++) {
			AppSettings.saveSetting("attentive_banner_theme", theme, app);
			start(CHAT, "Theme " + theme);
			TextView text = banners().getChildAt(0).findViewById(R.id.shortAppText);
			assertEquals("Theme " + theme, text.getText().toString());
			assertEquals(Color.parseColor("#123456"), text.getCurrentTextColor());
		}
	}

	@Test
	public void deleteAndShowDismissTheirBannerAndTheServiceStopsWhenNoneIsLeft() {
		AppSettings.saveSetting("attentiveActiveApps", CHAT + "," + MAIL + ",", app);
		ServiceController<PopupActivity> service = start(CHAT, "Hello");
		service.withIntent(notification(MAIL, "Invoice")).startCommand(0, 2);
		// Banners are tagged with the package name followed by content, so each app's row can be
		// found.
		View chat = banners().findViewWithTag(CHAT + "content");
		View mail = banners().findViewWithTag(MAIL + "content");

		// A click on the banner shows its button form. Delete hides only that banner, and while
		// another remains the service keeps running.
		chat.performClick();
		assertEquals(View.VISIBLE, chat.findViewById(R.id.buttonForm).getVisibility());
		chat.findViewById(R.id.buttonDelete).performClick();
		assertEquals(View.GONE, chat.getVisibility());
		assertEquals(View.VISIBLE, mail.getVisibility());
		assertFalse(stopped(service));

		// Show fires the banner's PendingIntent, removes the window and stops the service.
		mail.findViewById(R.id.buttonShow).performClick();
		assertEquals("open." + MAIL, shadowOf(app).getNextStartedActivity().getAction());
		assertTrue(windows().isEmpty());
		assertTrue(stopped(service));
	}

	@Test
	public void swipeDismissesTheBanner() {
		ServiceController<PopupActivity> service = start(CHAT, "Hello");
		View chat = banners().getChildAt(0);
		long now = SystemClock.uptimeMillis();
		float[] xs = { 100, 300, 600 };
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		for (int i = 0; i < 3; i++) {
			// A drag from x 100 through 300 to 600 at y 50, in 20 ms steps, makes a sideways
			// swipe.
			chat.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 20, actions[i], xs[i], 50, 0));
		}
		// 300 ms of looper time lets the dismissal finish before the window is checked.
		idle(300);
		assertTrue(windows().isEmpty());
		assertTrue(stopped(service));
	}

	@Test
	public void bannerGoesAtTheStoredTimeout() {
		AppSettings.saveSetting("attentive_banner_length", 0, app); // 5 s
		ServiceController<PopupActivity> service = start(CHAT, "Hello");
		// After 4600 ms, short of the 5 s length, the banner stays. After 600 ms more, 5200 in
		// all, the length has passed and the window goes.
		idle(4600);
		assertEquals(1, banners().getChildCount());
		idle(600);
		assertTrue(windows().isEmpty());
		assertTrue(stopped(service));
	}

	@Test
	public void homeButtonOverlayGrowsWithItsCountdownAndGoesBackToSmall() {
		ResolveInfo home = new ResolveInfo();
		home.activityInfo = new ActivityInfo();
		home.activityInfo.packageName = "com.example.launcher";
		home.activityInfo.name = "com.example.launcher.Home";
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), home);
		// The helper adds one window as it is created, 0 wide, which is the small state.
		ServiceController<HomeButtonHelper> service = Robolectric.buildService(HomeButtonHelper.class).create();
		assertEquals(1, windows().size());
		assertEquals(0, windows().get(0).getLayoutParams().width);

		// The big broadcast vibrates for 30 ms, widens the overlay to full width and starts a
		// countdown from 8 s; 3000 ms later it reads 5 s.
		app.sendBroadcast(new Intent("homebtnservice").putExtra("servicesizebig", 1));
		idle(200);
		assertEquals(30, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
		View overlay = windows().get(0);
		assertEquals(WindowManager.LayoutParams.MATCH_PARENT, overlay.getLayoutParams().width);
		assertEquals("8 s", text(overlay, R.id.countdownText));
		idle(3000);
		assertEquals("5 s", text(overlay, R.id.countdownText));

		// Size 0 shrinks the same single overlay back to 0 wide instead of adding another window.
		app.sendBroadcast(new Intent("homebtnservice").putExtra("servicesizebig", 0));
		idle(100);
		assertEquals(1, windows().size());
		assertEquals(0, windows().get(0).getLayoutParams().width);

		app.sendBroadcast(new Intent("homebtnservice").putExtra("servicesizebig", 1));
		// Left to run, the countdown keeps the overlay big at 7000 ms and returns it to small by
		// 8100 ms.
		idle(7000);
		assertEquals(WindowManager.LayoutParams.MATCH_PARENT, windows().get(0).getLayoutParams().width);
		idle(1100);
		assertEquals(1, windows().size());
		assertEquals(0, windows().get(0).getLayoutParams().width);

		// Stopping the service takes the overlay away, and its pending countdown brings none back.
		app.sendBroadcast(new Intent("homebtnservice").putExtra("servicesizebig", 1));
		idle(200);
		// The service is destroyed 200 ms into a new countdown; the 9000 ms idle below runs past
		// where that countdown would end.
		service.destroy();
		assertTrue(windows().isEmpty());
		idle(9000);
		assertTrue(windows().isEmpty());
	}
}
