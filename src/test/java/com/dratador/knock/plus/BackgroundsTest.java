/*
 * Robolectric tests, under native graphics, of the lockscreen and flashy background screens. They
 * check picking, cropping and storing an image per mode (day, night, travel, flashy) together with
 * its blurred copy, and the per-mode blur, dark and black-and-white toggles. They also check
 * restoring a mode to its default "0", reporting a crop that cannot be saved, ending the process
 * when a screen closes, and the flashy theme card. makeImage writes test pictures to external
 * storage, and assertImageAndBlurredCopy checks what the screens wrote into the Attentive folder.
 */
package com.dratador.knock.plus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BackgroundsTest {
	final Application app = RuntimeEnvironment.getApplication();
	final SharedPreferences prefs = app.getSharedPreferences("attentivePrefs", Context.MODE_PRIVATE);
	/**
	 * The Attentive folder where the screens store backgrounds; it is made fresh before each test.
	 */
	File folder;

	@Before
	public void makeAttentiveFolder() {
		// The app's start-up (ActivityHelper.ensureLicenseDirectory) makes this folder.
		folder = new File(Environment.getExternalStorageDirectory(), "Attentive");
		folder.mkdirs();
	}

	/** A 70x100 picture, red on the left half and blue on the right. */
	File makeImage(String name) throws Exception {
		// 70x100 is small enough to blur quickly while the red/blue seam at x = 35 stays easy to
		// probe.
		Bitmap bitmap = Bitmap.createBitmap(70, 100, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.BLUE);
		// After clipping to x 0..35, the red fill covers only the left half, so the right half
		// keeps its blue.
		canvas.clipRect(0, 0, 35, 100);
		canvas.drawColor(Color.RED);
		// Written to the root of external storage, outside the Attentive folder, as a picker or
		// cropper would return it.
		File file = new File(Environment.getExternalStorageDirectory(), name);
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file;
	}

	String text(int id) {
		return app.getString(id);
	}

	/** The stored picture and its blurred copy exist, and the copy is blurred across the seam. */
	void assertImageAndBlurredCopy(String name) {
		// decodeFile returns null for a missing or unreadable file, which the assertNotNull checks
		// below catch.
		Bitmap plain = BitmapFactory.decodeFile(new File(folder, name).getPath());
		Bitmap blurred = BitmapFactory.decodeFile(new File(folder, "blurred_" + name).getPath());
		assertNotNull(plain);
		assertNotNull(blurred);
		// Pixel (33, 50) lies 2 px left of the seam. It is pure red in the stored picture, but in
		// the blurred copy blue bleeds in, so red drops below 200 and blue rises above 50.
		assertTrue(Color.red(plain.getPixel(33, 50)) > 200);
		assertTrue(Color.red(blurred.getPixel(33, 50)) < 200);
		assertTrue(Color.blue(blurred.getPixel(33, 50)) > 50);
	}

	/**
	 * Each call builds a new activity that reads its state again from prefs.
	 */
	SetupLockscreenBackgroundActivity lockscreenScreen() {
		return Robolectric.buildActivity(SetupLockscreenBackgroundActivity.class).setup().get();
	}

	@Test
	public void pickedImageGoesToCropAndCropIsStoredForTheChosenMode() throws Exception {
		SetupLockscreenBackgroundActivity screen = lockscreenScreen();
		// Night is chosen first, so the crop below must be stored under the night keys only.
		screen.selectNightBackground.performClick();

		screen.backgroundChangeLayout.performClick();
		// Request code 1 is the gallery pick.
		IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		assertEquals(1, pick.requestCode);

		File picked = makeImage("picked.png");
		// A pick result with code 1 is passed on to the system crop action on the same URI, with
		// request code 2.
		screen.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		IntentForResult crop = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		assertEquals(Uri.fromFile(picked), crop.intent.getData());
		assertEquals(2, crop.requestCode);

		// Setting blur on for night beforehand shows that storing a new crop resets it to 0 and
		// unticks the checkbox.
		prefs.edit().putInt("attentive_bg_blurred_night", 1).commit();
		File cropped = makeImage("cropped.png");
		screen.onActivityResult(2, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(cropped)));
		// The file name carries the mode suffix, and the plain attentive_bg_path key stays
		// unwritten.
		assertEquals("attentive_bg_night.jpg", prefs.getString("attentive_bg_path_night", null));
		assertFalse(prefs.contains("attentive_bg_path"));
		assertEquals(0, prefs.getInt("attentive_bg_blurred_night", -1));
		assertFalse(screen.blurCheckbox.isChecked());
		assertImageAndBlurredCopy("attentive_bg_night.jpg");
		// The cropped source file is deleted once it is copied into the Attentive folder.
		assertFalse(cropped.exists());
		assertNotNull(screen.backgroundPreviewImage.getDrawable());
	}

	@Test
	public void modeOptionsPointTheTogglesAndInfoAtTheirOwnKeys() {
		// Setup: travel has its own picture, day has dark on through the unsuffixed key, and night
		// has black-and-white on.
		prefs.edit().putString("attentive_bg_path_travel", "attentive_bg_travel.jpg")
				.putInt("attentive_bg_dark", 1).putInt("attentive_bg_bw_night", 1).commit();
		SetupLockscreenBackgroundActivity screen = lockscreenScreen();
		assertTrue(screen.darkCheckbox.isChecked());
		// Day has the default background ("0"), which is not blurred.
		screen.blurLayout.performClick();
		// The blur click is refused while the background is the default, so no key is written and
		// the box stays unticked.
		assertFalse(prefs.contains("attentive_bg_blurred"));
		assertFalse(screen.blurCheckbox.isChecked());

		// Switching to travel loads travel's own dark value, which is unset, so its box is
		// unticked although day's is ticked.
		screen.selectTravelBackground.performClick();
		assertEquals(text(R.string.background_gps_info), screen.picInfoText.getText().toString());
		assertEquals(text(R.string.setup_lockscreen_bg_title_travel), screen.getActionBar().getTitle());
		assertFalse(screen.darkCheckbox.isChecked());
		screen.blurLayout.performClick();
		screen.darkLayout.performClick();
		screen.bwLayout.performClick();
		assertEquals(1, prefs.getInt("attentive_bg_blurred_travel", 0));
		assertEquals(1, prefs.getInt("attentive_bg_dark_travel", 0));
		assertEquals(1, prefs.getInt("attentive_bg_bw_travel", 0));
		// Day's dark value is unchanged by the travel toggles, and day's black-and-white key is
		// still never written.
		assertEquals(1, prefs.getInt("attentive_bg_dark", 0));
		assertFalse(prefs.contains("attentive_bg_bw"));

		screen.selectNightBackground.performClick();
		assertEquals(text(R.string.background_night_info), screen.picInfoText.getText().toString());
		assertTrue(screen.bwCheckbox.isChecked());
		screen.bwLayout.performClick();
		// Night's black-and-white goes from 1 to 0 on one click.
		assertEquals(0, prefs.getInt("attentive_bg_bw_night", 1));

		screen.selectDayBackground.performClick();
		assertEquals(text(R.string.background_day_info), screen.picInfoText.getText().toString());
		assertEquals(text(R.string.setup_lockscreen_bg_title_day), screen.getActionBar().getTitle());
		// Back on day, the boxes show day's stored values again: dark on, black-and-white off.
		assertTrue(screen.darkCheckbox.isChecked());
		assertFalse(screen.bwCheckbox.isChecked());
		screen.darkLayout.performClick();
		assertEquals(0, prefs.getInt("attentive_bg_dark", 1));
		// Clearing day's dark leaves travel's dark at 1.
		assertEquals(1, prefs.getInt("attentive_bg_dark_travel", 0));
	}

	@Test
	public void restoreSetsTheModesPathBackToDefault() {
		prefs.edit().putString("attentive_bg_path_night", "attentive_bg_night.jpg")
				.putString("attentive_bg_path", "attentive_bg.jpg").commit();
		SetupLockscreenBackgroundActivity screen = lockscreenScreen();
		screen.selectNightBackground.performClick();
		// Restore resets only the selected mode's path to "0" and leaves the day path as it was.
		shadowOf(screen).clickMenuItem(R.id.action_settings_restore);
		assertEquals("0", prefs.getString("attentive_bg_path_night", null));
		assertEquals("attentive_bg.jpg", prefs.getString("attentive_bg_path", null));
	}

	@Test
	public void flashyCropIsStoredWithItsBlurredCopyAndBlurToggleFlips() throws Exception {
		SetupFlashyBackgroundActivity screen =
				Robolectric.buildActivity(SetupFlashyBackgroundActivity.class).setup().get();
		// The flashy screen has one background, so a tap goes straight to the pick with request
		// code 1.
		screen.backgroundLayout.performClick();
		assertEquals(1, shadowOf(screen).getNextStartedActivityForResult().requestCode);

		File cropped = makeImage("cropped.png");
		screen.onActivityResult(2, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(cropped)));
		assertEquals("attentive_bg_flashy.jpg", prefs.getString("attentive_bg_path_flashy", null));
		assertImageAndBlurredCopy("attentive_bg_flashy.jpg");
		assertFalse(cropped.exists());

		// Deleting the blurred copy first shows that turning blur on makes it again.
		new File(folder, "blurred_attentive_bg_flashy.jpg").delete();
		screen.blurLayout.performClick();
		assertEquals(1, prefs.getInt("attentive_bg_blurred_flashy", 0));
		assertTrue(screen.blurCheckbox.isChecked());
		assertTrue(new File(folder, "blurred_attentive_bg_flashy.jpg").exists());
		// A second click turns blur back off and stores 0.
		screen.blurLayout.performClick();
		assertEquals(0, prefs.getInt("attentive_bg_blurred_flashy", 1));
		assertFalse(screen.blurCheckbox.isChecked());
	}

	@Test
	public void flashyCropThatCannotBeSavedIsReportedAndKept() throws Exception {
		// A stored path is set beforehand so the test can see it reset when saving fails.
		prefs.edit().putString("attentive_bg_path_flashy", "attentive_bg_flashy.jpg").commit();
		SetupFlashyBackgroundActivity screen =
				Robolectric.buildActivity(SetupFlashyBackgroundActivity.class).setup().get();
		File broken = new File(Environment.getExternalStorageDirectory(), "broken.png");
		FileOutputStream out = new FileOutputStream(broken);
		// A file of plain text that cannot decode as a picture, so the crop result cannot be
		// saved.
		out.write("no picture".getBytes());
		out.close();
		screen.onActivityResult(2, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(broken)));
		assertEquals(text(R.string.crop_error), ShadowToast.getTextOfLatestToast());
		// On failure the path falls back to the default "0", a crop_error toast is shown, and the
		// source file is not deleted.
		assertEquals("0", prefs.getString("attentive_bg_path_flashy", null));
		assertTrue(broken.exists());
	}

	/** These five screens each run in a process of their own. */
	@Test
	public void ownProcessScreensEndItOnCloseButNotOnRotation() {
		// ShadowProcess records Process.killProcess calls by pid without killing anything.
		int pid = android.os.Process.myPid();
		for (Class<? extends Activity> screen : Arrays.asList(SetupBannerThemes.class, SetupLockscreenThemes.class,
				SetupFlashyThemes.class, SetupLockscreenBackgroundActivity.class, SetupFlashyBackgroundActivity.class)) {
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
			// recreate() goes through a configuration change such as a rotation, which must not
			// end the process.
			controller.recreate();
			assertFalse(screen.getName(), ShadowProcess.wasKilled(pid));
			// finish() comes before destroy so that the screen knows it is closing rather than
			// being recreated.
			controller.get().finish();
			controller.pause().stop().destroy();
			assertTrue(screen.getName(), ShadowProcess.wasKilled(pid));
			// The killed list is cleared so that each screen is checked on its own.
			ShadowProcess.clearKilledProcesses();
		}
	}

	@Test
	public void flashyThemeCardStoresItsValueAndCloses() {
		SetupFlashyThemes screen = Robolectric.buildActivity(SetupFlashyThemes.class).setup().get();
		// The card at index 1 stores theme value 1 and closes the screen.
		screen.themeContainer.getChildAt(1).findViewById(R.id.useTheme).performClick();
		assertEquals(1, prefs.getInt("attentive_flashy_theme", 0));
		assertTrue(screen.isFinishing());
	}
}
