/*
 * Opens the lockscreen settings fragment through the main activity's drawer and checks each row:
 * which screen it starts, which dialog it shows and what that dialog writes to the preferences.
 * Every test runs openLockscreenSettings first, which leaves the fragment in its field. open
 * clicks a row and returns the newest AlertDialog, while pick and press tap a list item or a
 * button. Each helper idles the main looper so posted handlers have run before the preferences are
 * read.
 */
package com.dratador.knock.plus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LockscreenSettingsTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private LockscreenSettings fragment;

	private SharedPreferences prefs() {
		return app.getSharedPreferences("attentivePrefs", Context.MODE_PRIVATE);
	}

	/** The lockscreen settings as the drawer shows them at position 0. */
	@Before
	public void openLockscreenSettings() {
		SetupMainActivity main = Robolectric.buildActivity(SetupMainActivity.class).setup().get();
		main.showFragment(0);
		shadowOf(Looper.getMainLooper()).idle();
		// Empties the queue of started activities, so nextStarted in a test sees only what that
		// test's clicks started.
		while (shadowOf(app).getNextStartedActivity() != null) { }
		// The fragment is looked up in the frame container after the looper has run the drawer's
		// fragment transaction.
		fragment = (LockscreenSettings) main.getFragmentManager().findFragmentById(R.id.frame_container);
	}

	private AlertDialog open(int row) {
		fragment.rootView.findViewById(row).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The shadow tracks every dialog built, so the latest one is the dialog this row click
		// opened.
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Taps item i of the dialog's list. */
	private void pick(AlertDialog dialog, int i) {
		ListView list = dialog.getListView();
		// Uses the list's child at i as the clicked view, so the item must already be laid out as
		// a child of the list.
		list.performItemClick(list.getChildAt(i), i, i);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private Intent nextStarted() {
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void editorAndWidgetRowsOpenTheirScreens() {
		open(R.id.itemLockscreenEditor);
		assertEquals(SetupLockscreenLockscreenActivity.class.getName(), nextStarted().getComponent().getClassName());
		open(R.id.itemLockscreenWidgets);
		assertEquals(SetupLockscreenWidgetActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void singleChoiceDialogsStoreThePickOnSaveOnly() {
		// Each row gives the settings row id, its preference key and the list item to pick.
		Object[][] rows = {
				{ R.id.itemLockscreenPossibilities, "attentive_lockscreen_possibilities", 2 },
				{ R.id.itemLockscreenScreenMode, "attentive_screenmode", 1 },
				{ R.id.itemLockscreenTimeout, "attentive_lockscreen_timeout", 4 },
				{ R.id.itemLockscreenSound, "attentive_soundscheme", 3 },
				{ R.id.itemLockscreenTransition, "attentive_unlock_transition", 6 } };
		for (Object[] row : rows) {
			String key = (String) row[1];
			int choice = (Integer) row[2];
			AlertDialog dialog = open((Integer) row[0]);
			pick(dialog, choice);
			// Cancel after a pick must store nothing, so the key still reads the -1 default.
			press(dialog, AlertDialog.BUTTON_NEGATIVE);
			assertEquals(key, -1, prefs().getInt(key, -1));

			dialog = open((Integer) row[0]);
			pick(dialog, choice);
			press(dialog, AlertDialog.BUTTON_POSITIVE);
			// Save stores the picked position itself as the int value and closes the dialog.
			assertEquals(key, choice, prefs().getInt(key, -1));
			assertFalse(dialog.isShowing());

			// Reopened, the stored choice is the one checked.
			dialog = open((Integer) row[0]);
			assertEquals(key, choice, dialog.getListView().getCheckedItemPosition());
			dialog.dismiss();
		}
	}

	@Test
	public void previewButtonsKeepTheDialogOpenAndStoreNothing() {
		AlertDialog sound = open(R.id.itemLockscreenSound);
		pick(sound, 2);
		press(sound, AlertDialog.BUTTON_NEUTRAL);
		// The neutral button plays a preview: the dialog stays up and nothing is stored.
		assertTrue(sound.isShowing());
		assertEquals(-1, prefs().getInt("attentive_soundscheme", -1));
		sound.dismiss();

		AlertDialog transition = open(R.id.itemLockscreenTransition);
		pick(transition, 0);
		press(transition, AlertDialog.BUTTON_NEUTRAL);
		// Item 0 of the transitions gives no preview animation, so the field stays null; item 3
		// plays an alpha fade.
		assertNull(fragment.animation);
		pick(transition, 3);
		press(transition, AlertDialog.BUTTON_NEUTRAL);
		// The fade played on the dialog's content and, once ended, was cleared from it.
		assertTrue(fragment.animation instanceof android.view.animation.AlphaAnimation);
		assertTrue(fragment.animation.hasStarted() && fragment.animation.hasEnded());
		assertNull(transition.findViewById(android.R.id.content).getAnimation());
		assertTrue(transition.isShowing());
		assertEquals(-1, prefs().getInt("attentive_unlock_transition", -1));
	}

	@Test
	public void multiChoiceDialogsStoreEachToggleAsZeroOrOne() {
		// Each row gives the settings row id, the item to toggle, its key and the value the first
		// toggle stores. Vibration stores 0 first, so that item begins checked.
		Object[][] rows = {
				{ R.id.itemLockscreenVibration, 1, "attentive_unlock_vibration", 0 },
				{ R.id.itemLockscreenCharging, 0, "attentive_charging_animation", 0 },
				{ R.id.itemLockscreenTravel, 1, "attentive_maps_plugin_service", 1 } };
		for (Object[] row : rows) {
			String key = (String) row[2];
			AlertDialog dialog = open((Integer) row[0]);
			pick(dialog, (Integer) row[1]);
			// Every tap stores at once as 0 or 1, with no Save needed. The third tap puts the key
			// back to its first stored value.
			assertEquals(key, row[3], prefs().getInt(key, -1));
			pick(dialog, (Integer) row[1]);
			assertEquals(key, 1 - (Integer) row[3], prefs().getInt(key, -1));
			pick(dialog, (Integer) row[1]);
			dialog.dismiss();
		}

		// Travel toggles also close the running services.
		boolean closed = false;
		for (Intent sent : shadowOf(app).getBroadcastIntents()) {
			// ORs over every broadcast sent, so one closer broadcast carrying a close extra of
			// true is enough.
			closed |= "serviceCloser".equals(sent.getAction()) && "true".equals(sent.getStringExtra("close"));
		}
		assertTrue(closed);

		// Extended security opens from the security dialog.
		press(open(R.id.itemLockscreenSecMode), AlertDialog.BUTTON_NEUTRAL);
		// The security dialog's neutral button opens a second dialog, which becomes the latest;
		// its item 2 stores 1 under the home-button key.
		AlertDialog extended = ShadowAlertDialog.getLatestAlertDialog();
		pick(extended, 2);
		assertEquals(1, prefs().getInt("attentive_extsec_homebuttonsec", -1));

		// Reopened, the dialog shows what was stored.
		ListView list = open(R.id.itemLockscreenTravel).getListView();
		// In the travel dialog, item 1 was tapped three times from unchecked, so it ends checked,
		// matching the stored 1. Item 0 also shows checked and item 2 does not.
		assertEquals("[true, true, false]", "[" + list.isItemChecked(0) + ", " + list.isItemChecked(1)
				+ ", " + list.isItemChecked(2) + "]");
	}

	@Test
	public void textDialogsStoreTheTypedTextOnSave() {
		AlertDialog emergency = open(R.id.itemLockscreenEmergency);
		((EditText) emergency.findViewById(931112)).setText("+44 999");
		// Save writes the typed emergency number under its own key.
		press(emergency, AlertDialog.BUTTON_POSITIVE);
		assertEquals("+44 999", prefs().getString("emergencyNumber", null));

		AlertDialog text = open(R.id.itemLockscreenText);
		((EditText) text.findViewById(931112)).setText("Found me? Call Ann");
		// Cancel leaves the lockscreen text unset, so the later Save is the step that writes it.
		press(text, AlertDialog.BUTTON_NEGATIVE);
		assertNull(prefs().getString("attentive_lockscreen_text", null));
		text = open(R.id.itemLockscreenText);
		((EditText) text.findViewById(931112)).setText("Found me? Call Ann");
		press(text, AlertDialog.BUTTON_POSITIVE);
		assertEquals("Found me? Call Ann", prefs().getString("attentive_lockscreen_text", null));

		// Reopened, the field shows the stored number.
		assertEquals("+44 999", ((EditText) open(R.id.itemLockscreenEmergency).findViewById(931112))
				.getText().toString());
	}

	/** Picks a security mode with the given mode stored; returns the started PIN screen's mode. */
	private int securityPick(int stored, int choice) {
		// The pin mode key is reset to -1 on every call, so a value left by an earlier call cannot
		// pass for the one this pick writes.
		prefs().edit().putInt("attentive_secmode", stored).putInt("attentive_changepinmode", -1).commit();
		AlertDialog dialog = open(R.id.itemLockscreenSecMode);
		pick(dialog, choice);
		// A security pick closes the dialog straight away, with no Save button.
		assertFalse(dialog.isShowing());
		Intent started = nextStarted();
		// No started screen means the pick needed no PIN step, and -1 tells the caller so.
		if (started == null) return -1;
		assertEquals(SetupLockscreenSecActivity.class.getName(), started.getComponent().getClassName());
		return prefs().getInt("attentive_changepinmode", -1);
	}

	@Test
	public void securityModeOpensThePinScreenInTheRightMode() {
		assertEquals(1, securityPick(0, 1));  // off, PIN picked: set a new PIN
		assertEquals(0, securityPick(1, 0));  // PIN on, none picked: enter the PIN to turn it off
		assertEquals(2, securityPick(1, 1));  // PIN on, PIN picked: change it
		assertEquals(-1, securityPick(0, 0)); // off, none picked: nothing to do
	}
}
