/*
 * Robolectric tests of AppSettings and LockscreenServiceWatchdog, checked through the
 * "attentivePrefs" preferences file. They cover the broadcasts that putSetting sends and that the
 * main screen stores, restoring a kept copy of the settings, and the watchdog's reaction to
 * screen-off, screen-on and "serviceCloser" broadcasts. Screen events are also checked to change
 * nothing while a call screen is on top or the services are switched off. The app and prefs fields
 * are shared helpers, and lastBroadcast and setTopActivity fake or read the system state the tests
 * depend on.
 */
package com.dratador.knock.plus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.ToneGenerator;
import android.os.Looper;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToneGenerator;

@RunWith(RobolectricTestRunner.class)
public class AppSettingsTest {
	final Application app = RuntimeEnvironment.getApplication();
	final SharedPreferences prefs = app.getSharedPreferences("attentivePrefs", Context.MODE_PRIVATE);

	/**
	 * Returns the newest broadcast the shadow application has recorded. It throws if none was
	 * sent, so call it only after a putSetting.
	 */
	Intent lastBroadcast() {
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		return sent.get(sent.size() - 1);
	}

	@Test
	public void putSettingsBroadcastIsWhatTheMainScreensSaveManagerStores() {
		// The main screen is set up first so that its receiver is registered to take the replayed
		// broadcasts below.
		Robolectric.buildActivity(SetupMainActivity.class).setup();
		AppSettings.putSetting("attentive_soundscheme", 2, app);
		Intent intBroadcast = lastBroadcast();
		AppSettings.putSetting("attentive_lockscreen_text", "Hello", app);
		Intent stringBroadcast = lastBroadcast();
		assertEquals(2, prefs.getInt("attentive_soundscheme", 0));

		// Wiping the file and then replaying the two broadcasts shows that the receiver alone
		// writes both the int and the string value back, not the direct write inside putSetting.
		prefs.edit().clear().commit();
		app.sendBroadcast(intBroadcast);
		app.sendBroadcast(stringBroadcast);
		// Broadcasts reach receivers only when the main looper runs, so idle before reading prefs.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, prefs.getInt("attentive_soundscheme", 0));
		assertEquals("Hello", prefs.getString("attentive_lockscreen_text", null));
	}

	@Test
	public void restoreBringsBackTheKeptCopyOnlyWhenThereIsOne() {
		// With nothing kept yet, restore reports false and changes nothing.
		assertFalse(AppSettings.restoreSettings(app));
		AppSettings.saveSetting("attentive_banner_theme", 3, app);
		AppSettings.saveSetting("attentive_bg_path", "bg=1.png", app);
		AppSettings.refresh(app);
		// clear() empties every key in attentivePrefs, so the restore that follows can only
		// succeed from a copy held outside this file.
		prefs.edit().clear().commit();

		assertTrue(AppSettings.restoreSettings(app));
		assertEquals(3, prefs.getInt("attentive_banner_theme", 0));
		assertEquals("bg=1.png", prefs.getString("attentive_bg_path", null));
	}

	/**
	 * Replaces the shadow ActivityManager's task list with one task whose top activity has the
	 * given class name. The watchdog tests use it to put an ordinary screen or a call screen on
	 * top.
	 */
	static void setTopActivity(String className) {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName("com.example", className);
		shadowOf((ActivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
	}

	@Test
	public void watchdogStoresDisplayStateWithSchemeSoundsAndStopsOnServiceCloser() {
		// The service start shows up only after 60 ms of main-looper time, so the first argument
		// works here as a delay in milliseconds.
		AppSettings.restartServices(60, app);
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(60));
		assertEquals(LockscreenServiceWatchdog.class.getName(),
				shadowOf(app).getNextStartedService().getComponent().getClassName());

		// The service is created directly because Robolectric records started services without
		// running them.
		ServiceController<LockscreenServiceWatchdog> watchdog =
				Robolectric.buildService(LockscreenServiceWatchdog.class).create();
		setTopActivity("com.example.Home");
		// With sound scheme 1, the screen-off event below plays TONE_PROP_NACK as its first tone.
		prefs.edit().putInt("attentive_soundscheme", 1).commit();
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		shadowOf(Looper.getMainLooper()).idle();
		// Screen off is stored as 0 and screen on as 1; -1 is the test's own marker for a value
		// that was never written.
		assertEquals(0, prefs.getInt("attentive_display_state", -1));
		assertEquals(ToneGenerator.TONE_PROP_NACK, ShadowToneGenerator.getPlayedTones().get(0).type());
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, prefs.getInt("attentive_display_state", -1));

		// The "close" extra is the string "true", not a boolean.
		app.sendBroadcast(new Intent("serviceCloser").putExtra("close", "true"));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shadowOf(watchdog.get()).isStoppedBySelf());
	}

	@Test
	public void screenEventsChangeNothingDuringACallOrWithServicesOff() {
		Robolectric.buildService(LockscreenServiceWatchdog.class).create();
		// With the phone's InCallActivity on top, screen-off must leave the display state
		// unwritten.
		setTopActivity("com.android.phone.InCallActivity");
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(-1, prefs.getInt("attentive_display_state", -1));

		setTopActivity("com.example.Home");
		// Setting attentive_services_attentive to 0 turns the services off, so screen events are
		// ignored and restartServices starts no service.
		prefs.edit().putInt("attentive_services_attentive", 0).commit();
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(-1, prefs.getInt("attentive_display_state", -1));
		AppSettings.restartServices(0, app);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(app).getNextStartedService());
	}
}
