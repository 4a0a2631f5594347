/*
 * Drives the PIN screen in its three modes and checks what it shows and stores. `open` seeds the
 * preferences the screen reads and builds it. `enter` types a PIN and clicks OK. The tests then
 * check the title text, the stored PIN and the security mode. Mode 1 sets a new PIN that must be
 * confirmed, mode 0 checks the saved PIN to turn security off, and mode 2 saves a replacement in
 * one step. Error titles are undone by delayed main-looper work, which the tests release by
 * advancing the looper 1000 ms.
 */
package com.dratador.knock.plus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PinSetupTest {

	/**
	 * The assertions read the activity's results from this same file, so they hold only while the
	 * activity keeps writing there.
	 */
	private SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("attentivePrefs", Context.MODE_PRIVATE);
	}

	/** The PIN screen as the security dialog opens it: mode, saved PIN and security mode stored first. */
	private SetupLockscreenSecActivity open(int mode, String pin, int secmode) {
		// `commit()` writes synchronously, so all three values are in place before `setup()` runs
		// the activity's `onCreate`.
		prefs().edit().putInt("attentive_changepinmode", mode).putString("attentive_secmode_pin", pin)
				.putInt("attentive_secmode", secmode).commit();
		// `setup()` takes the activity through create, start, postCreate, resume and visible, so
		// `pinInput`, `okButton` and the title exist and clicks reach their listeners.
		return Robolectric.buildActivity(SetupLockscreenSecActivity.class).setup().get();
	}

	/**
	 * Reads `pinInput` and `okButton` directly, so those fields must stay visible to this package.
	 */
	private void enter(SetupLockscreenSecActivity a, String pin) {
		a.pinInput.setText(pin);
		a.okButton.performClick();
	}

	private String text(SetupLockscreenSecActivity a, int id) {
		return a.getString(id);
	}

	@Test
	public void newPinIsSetAfterConfirmation() {
		SetupLockscreenSecActivity a = open(1, "", 0);
		assertEquals(text(a, R.string.setup_lockscreen_fragment_secmode_pinsetup_setpin), a.titleText.getText().toString());
		enter(a, "4711");
		assertEquals(text(a, R.string.setup_lockscreen_fragment_secmode_pinsetup_confirmpin), a.titleText.getText().toString());
		// After the first entry the input is cleared and the screen stays open, waiting for the
		// same PIN again.
		assertEquals("", a.pinInput.getText().toString());
		assertFalse(a.isFinishing());
		enter(a, "4711");
		// Only the second, matching entry stores the PIN and switches the security mode from 0 to
		// 1.
		assertEquals("4711", prefs().getString("attentive_secmode_pin", ""));
		assertEquals(1, prefs().getInt("attentive_secmode", 0));
		assertTrue(a.isFinishing());
	}

	@Test
	public void differentConfirmationStartsOverAndStoresNothing() {
		SetupLockscreenSecActivity a = open(1, "", 0);
		enter(a, "4711");
		enter(a, "4712");
		assertEquals(text(a, R.string.setup_lockscreen_fragment_secmode_pinsetup_error), a.titleText.getText().toString());
		// Both reads use defaults equal to the seeded values, so these checks pass only if nothing
		// new was written.
		assertEquals("", prefs().getString("attentive_secmode_pin", ""));
		assertEquals(0, prefs().getInt("attentive_secmode", 0));
		// The title returns to set-pin only once delayed tasks run, so the reset is posted at most
		// 1000 ms ahead.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertEquals(text(a, R.string.setup_lockscreen_fragment_secmode_pinsetup_setpin), a.titleText.getText().toString());
		// A fresh pair succeeds after the reset, which shows the first entry 4711 was discarded
		// along with the mismatch.
		enter(a, "1111");
		enter(a, "1111");
		assertEquals("1111", prefs().getString("attentive_secmode_pin", ""));
	}

	@Test
	public void rightPinTurnsSecurityOff() {
		SetupLockscreenSecActivity a = open(0, "4711", 1);
		enter(a, "4711");
		// The default is 1, so this passes only if 0 was actually written.
		assertEquals(0, prefs().getInt("attentive_secmode", 1));
		assertTrue(a.isFinishing());
	}

	@Test
	public void wrongPinShowsErrorThenRestoresTitle() {
		SetupLockscreenSecActivity a = open(0, "4711", 1);
		enter(a, "1234");
		assertEquals(1, prefs().getInt("attentive_secmode", 1));
		assertFalse(a.isFinishing());
		assertEquals(text(a, R.string.setup_lockscreen_fragment_secmode_pinsetup_error), a.titleText.getText().toString());
		assertEquals("", a.pinInput.getText().toString());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		// In mode 0 the restored title is enter-pin, not the set-pin title of mode 1.
		assertEquals(text(a, R.string.setup_lockscreen_fragment_secmode_pinsetup_enterpin), a.titleText.getText().toString());
	}

	@Test
	public void pinIsChanged() {
		SetupLockscreenSecActivity a = open(2, "4711", 1);
		// In mode 2 the OK label reads save, and one entry replaces 4711 without a confirmation
		// step.
		assertEquals(text(a, R.string.setup_lockscreen_fragment_secmode_pinsetup_save), a.okText.getText().toString());
		enter(a, "8080");
		assertEquals("8080", prefs().getString("attentive_secmode_pin", ""));
		assertEquals(1, prefs().getInt("attentive_secmode", 0));
		assertTrue(a.isFinishing());
	}

	@Test
	public void okTakesNoEmptyPin() {
		SetupLockscreenSecActivity a = open(1, "", 0);
		enter(a, "");
		// An empty input leaves OK at half alpha, and clicking it records no `enteredPin` and
		// keeps the title.
		assertEquals(0.5f, a.okButton.getAlpha(), 0f);
		assertEquals("", a.enteredPin);
		assertEquals(text(a, R.string.setup_lockscreen_fragment_secmode_pinsetup_setpin), a.titleText.getText().toString());
		// Setting text without a click brings the alpha back to 1, so the alpha follows text
		// changes.
		a.pinInput.setText("1");
		assertEquals(1f, a.okButton.getAlpha(), 0f);
	}
}
