/*
 * Robolectric tests of the general settings fragment, at drawer position 4, and the screens it
 * opens. They check which activity or dialog each row opens, how the multi-choice dialogs store
 * each toggle as 0 or 1, and that service toggles close and restart the watchdog. They also check
 * the notification apps list (ticking, the stored list, first-letter headlines) and the lab grid
 * of names. openGeneral, clickRow and tick drive the fragment, and addLauncherApp fakes installed
 * apps through the shadow package manager.
 */
package com.dratador.knock.plus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GeneralSettingsTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Fetched on every call, so each read goes through the current prefs object.
	 */
	private SharedPreferences prefs() {
		return app.getSharedPreferences("attentivePrefs", Context.MODE_PRIVATE);
	}

	/** The settings screen as the drawer shows it at position 4. */
	private GeneralSettingsFragment openGeneral() {
		SetupMainActivity main = Robolectric.buildActivity(SetupMainActivity.class).setup().get();
		// Position 4 of the drawer is the general settings fragment.
		main.showFragment(4);
		shadowOf(Looper.getMainLooper()).idle();
		// Drains every activity started during setup so that later reads return only what a row
		// click starts.
		while (shadowOf(app).getNextStartedActivity() != null) { }
		return (GeneralSettingsFragment) main.getFragmentManager().findFragmentById(R.id.frame_container);
	}

	private Intent clickRow(GeneralSettingsFragment fragment, int id) {
		// Returns null when the row starts no activity, for example when it opens a dialog or a
		// toast.
		fragment.rootView.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(app).getNextStartedActivity();
	}

	/** Ticks item i of the dialog the row opened, as a tap on it does. */
	private void tick(int i) {
		// Idles first so the dialog the row opened is shown and its list is laid out; the assert
		// reports an item that is not shown instead of failing with a null view.
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		ListView list = dialog.getListView();
		assertNotNull("item " + i + " is shown", list.getChildAt(i));
		list.performItemClick(list.getChildAt(i), i, i);
	}

	@Test
	public void eachRowOpensItsScreenAndBetaShowsItsToast() {
		GeneralSettingsFragment fragment = openGeneral();

		Intent apps = clickRow(fragment, R.id.itemGeneralNotificationApps);
		assertEquals(SetupNotificationsAppsActivity.class.getName(), apps.getComponent().getClassName());
		assertNotNull(Robolectric.buildActivity(SetupNotificationsAppsActivity.class, apps).setup().get());

		Intent log = clickRow(fragment, R.id.itemGeneralLog);
		assertEquals(SetupNotificationsSecLogActivity.class.getName(), log.getComponent().getClassName());
		SetupNotificationsSecLogActivity logScreen =
				Robolectric.buildActivity(SetupNotificationsSecLogActivity.class, log).setup().get();
		// The log screen opened from the row titles itself "Log" and shows some text.
		assertEquals("Log", logScreen.getActionBar().getTitle().toString());
		assertTrue(logScreen.logText.getText().length() > 0);

		for (int row : new int[] { R.id.itemGeneralPrivateMode, R.id.itemGeneralComponents, R.id.itemGeneralBehaivor }) {
			fragment.rootView.findViewById(row).performClick();
			assertTrue(ShadowAlertDialog.getLatestDialog().isShowing());
			// Each dialog is dismissed so that the next getLatestDialog returns the next row's
			// dialog.
			ShadowAlertDialog.getLatestDialog().dismiss();
		}

		clickRow(fragment, R.id.itemGeneralBeta);
		assertEquals("Beta functions will be available soon to test!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void dialogsStoreEachToggleAsZeroOrOne() {
		GeneralSettingsFragment fragment = openGeneral();

		fragment.rootView.findViewById(R.id.itemGeneralPrivateMode).performClick();
		// Each tap on item 0 flips private mode: the first tap stores 1 and the second stores 0.
		tick(0);
		assertEquals(1, prefs().getInt("attentive_private_mode", -1));
		tick(0);
		assertEquals(0, prefs().getInt("attentive_private_mode", -1));

		fragment.rootView.findViewById(R.id.itemGeneralBehaivor).performClick();
		// Behaviour items 0 and 1 are stored as attentive_notificationsync_mode and
		// attentive_notification_empty.
		tick(0);
		tick(1);
		assertEquals(1, prefs().getInt("attentive_notificationsync_mode", -1));
		assertEquals(1, prefs().getInt("attentive_notification_empty", -1));

		fragment.rootView.findViewById(R.id.itemGeneralComponents).performClick();
		// Item 1 starts ticked, so the tap stores 0 for flashy notifications. Item 2 starts
		// unticked, so its tap stores 1 for popup notifications.
		tick(1);
		tick(2);
		assertEquals(0, prefs().getInt("attentive_services_flashynotifications", -1));
		assertEquals(1, prefs().getInt("attentive_services_popupnotifications", -1));

		// Reopened, the dialog shows what was stored.
		fragment.rootView.findViewById(R.id.itemGeneralComponents).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = ShadowAlertDialog.getLatestAlertDialog().getListView();
		// Item 0 was never touched but shows ticked, so it starts on, and items 1 and 2 show the
		// values the taps stored.
		assertEquals("[true, false, true]", "[" + list.isItemChecked(0) + ", " + list.isItemChecked(1)
				+ ", " + list.isItemChecked(2) + "]");
	}

	/** The components, behaviour (notifications without text) and travel toggles. */
	@Test
	public void serviceTogglesCloseAndRestartTheServices() {
		SetupMainActivity main = (SetupMainActivity) openGeneral().getActivity();
		// Each row holds a drawer position, the row id and the dialog item to tick.
		int[][] toggles = { { 4, R.id.itemGeneralComponents, 2 }, { 4, R.id.itemGeneralBehaivor, 1 },
				{ 0, R.id.itemLockscreenTravel, 0 } };
		for (int[] toggle : toggles) {
			main.showFragment(toggle[0]);
			shadowOf(Looper.getMainLooper()).idle();
			main.getFragmentManager().findFragmentById(R.id.frame_container).getView()
					.findViewById(toggle[1]).performClick();
			// Broadcasts and started services are cleared after the dialog opens, so only what the
			// tick causes is checked.
			shadowOf(app).clearBroadcastIntents();
			while (shadowOf(app).getNextStartedService() != null) { }
			tick(toggle[2]);

			boolean closed = false;
			for (Intent sent : shadowOf(app).getBroadcastIntents()) {
				// A close counts only if the action is "serviceCloser" and the extra "close" is
				// the string "true".
				closed |= "serviceCloser".equals(sent.getAction()) && "true".equals(sent.getStringExtra("close"));
			}
			assertTrue(closed);
			// The restart comes after a short delay, so the looper is run 100 ms ahead before the
			// service start is read.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Intent started = shadowOf(app).getNextStartedService();
			assertNotNull("row " + toggle[1] + " restarts the watchdog", started);
			assertEquals(LockscreenServiceWatchdog.class.getName(), started.getComponent().getClassName());
		}
	}

	/**
	 * Registers one app for the MAIN/LAUNCHER query, with its label given as a non-localized
	 * string so no resources are needed.
	 */
	private void addLauncherApp(String pkg, String label) {
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = pkg;
		info.activityInfo.name = pkg + ".Main";
		info.activityInfo.applicationInfo = new ApplicationInfo();
		info.activityInfo.applicationInfo.packageName = pkg;
		info.nonLocalizedLabel = label;
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), info);
	}

	/**
	 * Searches only the rows that are currently laid out, and throws if the package has none.
	 */
	private CheckBox rowBox(SetupNotificationsAppsActivity screen, String pkg) {
		for (int i = 0; i < screen.appList.getChildCount(); i++) {
			TextView name = (TextView) screen.appList.getChildAt(i).findViewById(R.id.packagename);
			if (name != null && pkg.contentEquals(name.getText())) {
				return (CheckBox) screen.appList.getChildAt(i).findViewById(R.id.checkBoxApp);
			}
		}
		throw new AssertionError("no row for " + pkg);
	}

	@Test
	@Config(qualifiers = "w400dp-h1200dp")
	public void tickingTwoAppsAndUntickingOneLeavesTheOther() {
		addLauncherApp("org.example.mail", "Mail");
		addLauncherApp("org.example.chat", "Chat");
		addLauncherApp("org.example.maps", "Maps");
		SetupNotificationsAppsActivity screen =
				Robolectric.buildActivity(SetupNotificationsAppsActivity.class).setup().get();

		rowBox(screen, "org.example.mail").performClick();
		rowBox(screen, "org.example.chat").performClick();
		// Packages are stored in tick order, each followed by a comma.
		assertEquals("org.example.mail,org.example.chat,", prefs().getString("attentiveActiveApps", null));
		rowBox(screen, "org.example.mail").performClick();
		// Unticking removes only "org.example.mail,", which leaves "org.example.chat,".
		assertEquals("org.example.chat,", prefs().getString("attentiveActiveApps", null));

		SetupNotificationsAppsActivity reopened =
				Robolectric.buildActivity(SetupNotificationsAppsActivity.class).setup().get();
		assertTrue(rowBox(reopened, "org.example.chat").isChecked());
		assertFalse(rowBox(reopened, "org.example.mail").isChecked());
		assertFalse(rowBox(reopened, "org.example.maps").isChecked());

		// Headlines by first letter: C before M, each once.
		List<String> headlines = new ArrayList<String>();
		for (int i = 0; i < reopened.appList.getChildCount(); i++) {
			TextView headline = (TextView) reopened.appList.getChildAt(i).findViewById(R.id.headline);
			if (headline != null) headlines.add(headline.getText().toString());
		}
		assertTrue(headlines.indexOf("C") < headlines.indexOf("M"));
		// Mail and Maps share one "M" headline, so its first and last index are the same.
		assertEquals(headlines.lastIndexOf("M"), headlines.indexOf("M"));
	}

	@Test
	public void labGridListsTheNamesSortedAndTappingSaysWhichOne() {
		SetupAboutBetaUserActivity lab =
				Robolectric.buildActivity(SetupAboutBetaUserActivity.class).setup().get();
		GridView grid = lab.gridView;

		List<String> shown = new ArrayList<String>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			shown.add((String) grid.getAdapter().getItem(i));
		}
		List<String> sorted = new ArrayList<String>(shown);
		// The grid must already be in case-insensitive alphabetical order, so sorting a copy must
		// change nothing.
		java.util.Collections.sort(sorted, String.CASE_INSENSITIVE_ORDER);
		assertEquals(12, shown.size());
		assertEquals(sorted, shown);
		assertEquals("Alpha Tester",
				((TextView) grid.getChildAt(0).findViewById(R.id.betaName)).getText().toString());

		// Tapping position 3 shows a toast with that item's name.
		grid.performItemClick(grid.getChildAt(3), 3, 3);
		assertEquals(shown.get(3), ShadowToast.getTextOfLatestToast());
	}
}
