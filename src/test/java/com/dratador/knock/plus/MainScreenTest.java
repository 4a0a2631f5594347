/*
 * Checks the main activity's drawer navigation, its back handling, the notification badge in the
 * action bar, the info center panel and the refusal to open while the device is flagged locked.
 * Activities are built through start, which sets an optional intent action and idles the looper.
 * shown idles again and returns the fragment now in the frame container, so each assertion sees
 * the committed transaction. Settings are written straight to the shared preferences file before
 * an activity is built, since the activity reads them as it starts.
 */
package com.dratador.knock.plus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The main screen: its drawer, the badge, the info center and the locked launch. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	private static SetupMainActivity start(String action) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SetupMainActivity.class);
		intent.setAction(action);
		SetupMainActivity activity = Robolectric.buildActivity(SetupMainActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	private static Fragment shown(SetupMainActivity activity) {
		shadowOf(Looper.getMainLooper()).idle();
		return activity.getFragmentManager().findFragmentById(R.id.frame_container);
	}

	private static void setInt(String key, int value) {
		RuntimeEnvironment.getApplication().getSharedPreferences("attentivePrefs", Context.MODE_PRIVATE)
				.edit().putInt(key, value).commit();
	}

	private static Button badge(SetupMainActivity activity) {
		// Rebuilding the options menu makes the badge reread the info center setting. The button
		// is then found in the decor view, which holds the action bar's menu views.
		activity.invalidateOptionsMenu();
		shadowOf(Looper.getMainLooper()).idle();
		return (Button) activity.getWindow().getDecorView().findViewById(R.id.notif_count);
	}

	@Test
	public void openingTheScreenShowsTheStartPage() {
		SetupMainActivity activity = start(null);
		assertEquals(InfoFragment.class, shown(activity).getClass());
		// With no action, the start page is position 1, the info fragment, and the drawer marks
		// that row.
		assertEquals(1, activity.currentPosition);
		assertEquals(1, activity.drawerList.getCheckedItemPosition());
	}

	@Test
	public void eachDrawerRowOpensItsScreen() {
		SetupMainActivity activity = start(null);
		// Lists the expected fragment class for each drawer row in order; rows 0 and 2 both show
		// the lockscreen settings.
		Class<?>[] screens = { LockscreenSettings.class, InfoFragment.class, LockscreenSettings.class,
				AlarmFragment.class, GeneralSettingsFragment.class, BannerSettingsFragment.class,
				InfoCenterPanel.class, AboutFragment.class };
		String[] titles = activity.getResources().getStringArray(R.array.nav_drawer_items);
		ListView list = activity.drawerList;
		assertEquals(8, list.getAdapter().getCount());
		// Rows are clicked from last to first, and the action bar title is compared with the
		// drawer title for rows 2 to 7 only.
		for (int position = 7; position >= 0; position--) {
			list.performItemClick(null, position, position);
			assertEquals("row " + position, screens[position], shown(activity).getClass());
			assertEquals(position, activity.currentPosition);
			if (position > 1) {
				assertEquals(titles[position], activity.getActionBar().getTitle());
			}
		}
	}

	@Test
	public void navigationReceiverStaysRegisteredOnceAcrossResumes() {
		ActivityController<SetupMainActivity> controller = Robolectric.buildActivity(SetupMainActivity.class).setup();
		controller.pause().resume();
		// After a pause and resume exactly one registered receiver listens for
		// navigationdrawerItem, so resuming must not add a second one.
		assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
				.filter(receiver -> receiver.getIntentFilter().hasAction("navigationdrawerItem")).count());
	}

	@Test
	public void backReturnsToTheStartPageThenLeaves() {
		SetupMainActivity activity = start(null);
		activity.drawerList.performItemClick(null, 4, 4);
		activity.drawerList.performItemClick(null, 7, 7);
		assertTrue(shown(activity) instanceof AboutFragment);

		// Back from any other page first returns to the start page without finishing the activity;
		// a second back leaves.
		activity.onBackPressed();
		assertEquals(InfoFragment.class, shown(activity).getClass());
		assertEquals(1, activity.currentPosition);
		assertFalse(activity.isFinishing());

		// On a device Activity.onBackPressed pops this back stack before it leaves.
		assertEquals(0, activity.getFragmentManager().getBackStackEntryCount());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void badgeShowsTheCountAndOpensTheInfoCenter() {
		Button grey = badge(start(null));
		assertEquals("0", grey.getText().toString());
		// With the info center off, the badge reads 0 in grey. With it set to 1, the badge reads 1
		// in green and drawer row 6 carries the same count.
		assertEquals(Color.parseColor("#cccccc"), grey.getCurrentTextColor());

		setInt("attentive_infocenter", 1);
		SetupMainActivity activity = start(null);
		Button green = badge(activity);
		assertEquals("1", green.getText().toString());
		assertEquals(Color.parseColor("#00D487"), green.getCurrentTextColor());
		assertEquals("1", activity.navItems.get(6).count);

		// Clicking the badge opens the info center panel at drawer position 6.
		green.performClick();
		assertTrue(shown(activity) instanceof InfoCenterPanel);
		assertEquals(6, activity.currentPosition);
	}

	@Test
	public void openInfoCenterActionOpensIt() {
		// The openinfocenter action opens straight on the info center panel, with drawer row 6
		// marked.
		SetupMainActivity activity = start("openinfocenter");
		assertTrue(shown(activity) instanceof InfoCenterPanel);
		assertEquals(6, activity.drawerList.getCheckedItemPosition());
	}

	@Test
	public void lockedDeviceShowsTheToastAndCloses() {
		// With the locked flag set, both actions finish the activity during create and show the
		// locked text as a toast.
		setInt("attentiveIsLocked", 1);
		String locked = RuntimeEnvironment.getApplication().getString(R.string.lockscreen_item_locked);
		for (String action : new String[] { "openinfocenter", "openapp" }) {
			// Resets the toast record so the latest toast belongs to this action's activity.
			ShadowToast.reset();
			Intent intent = new Intent(action);
			ActivityController<SetupMainActivity> controller =
					Robolectric.buildActivity(SetupMainActivity.class, intent).create();
			assertTrue(action, controller.get().isFinishing());
			assertEquals(action, locked, ShadowToast.getTextOfLatestToast());
			// Destroying the controller ends this activity before the next action builds another.
			controller.destroy();
		}
	}

	@Test
	public void switchingTheInfoCenterFlipsItsStateAndIcon() {
		SetupMainActivity activity = start(null);
		activity.showFragment(6);
		InfoCenterPanel panel = (InfoCenterPanel) shown(activity);
		ImageView icon = panel.checkIcon;
		TextView title = panel.titleText;
		// The drawable's source resource id tells the checked icon from the unchecked one.
		assertEquals(R.drawable.ic_infocenter_unchecked, shadowOf(icon.getDrawable()).getCreatedFromResId());

		// Each toggle writes the state through InfoCenterState and swaps the icon. Turning it on
		// also recolours the title, and drawer row 6's count follows as 1 or 0.
		panel.toggleItem.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(InfoCenterState.isEnabled(activity));
		assertEquals(R.drawable.ic_infocenter_checked, shadowOf(icon.getDrawable()).getCreatedFromResId());
		assertEquals(Color.parseColor("#62b4bb"), title.getCurrentTextColor());
		assertEquals("1", activity.navItems.get(6).count);

		panel.toggleItem.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(InfoCenterState.isEnabled(activity));
		assertEquals(R.drawable.ic_infocenter_unchecked, shadowOf(icon.getDrawable()).getCreatedFromResId());
		assertEquals("0", activity.navItems.get(6).count);
	}
}
