/*
 * Drives the lockscreen editor activity under Robolectric and checks that each edit lands both in
 * the shared preferences file and in the live preview views. Each test builds a fresh activity
 * through editor(). It then works that activity through small helpers that click a view by id,
 * pick an adapter row, switch the editor to the notification target or send a tap. Assertions read
 * the preference keys straight from prefs and read the activity's package-visible view fields. The
 * unlocker is the target edited first; editNotification moves the spinner to the notification, and
 * the tests check that settings of one target leave the other's keys alone.
 */
package com.dratador.knock.plus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LockscreenEditorTest {
	/**
	 * This is the same preferences file the editor writes. Robolectric gives every test a fresh
	 * application, so the file starts with no keys, and a getInt default of -1 shows a key was
	 * never written.
	 */
	final SharedPreferences prefs = RuntimeEnvironment.getApplication()
			.getSharedPreferences("attentivePrefs", Context.MODE_PRIVATE);

	/** An unlocker icon file, lock.png, in the folder the editor lists. */
	@Before
	public void makeIconFile() throws Exception {
		// Creates the icon folder under external storage and writes a 16 by 16 PNG named lock.png.
		// With the built-in dots row this gives the icon list its two entries;
		// iconFileAndDotsAreStoredAndShown deletes the file and calls this method again mid-test.
		File folder = new File(Environment.getExternalStorageDirectory(), "Attentive/Media/UnlockerIcons");
		folder.mkdirs();
		FileOutputStream out = new FileOutputStream(new File(folder, "lock.png"));
		Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}

	SetupLockscreenLockscreenActivity editor() {
		// setup() runs create, start, post-create, resume and visible, so the returned activity
		// has its views laid out and its stored values applied.
		return Robolectric.buildActivity(SetupLockscreenLockscreenActivity.class).setup().get();
	}

	void click(SetupLockscreenLockscreenActivity a, int id) {
		a.findViewById(id).performClick();
	}

	void pick(SetupLockscreenLockscreenActivity a, int listId, int position) {
		AdapterView<?> list = (AdapterView<?>) a.findViewById(listId);
		// Builds the row view from the adapter and hands it to performItemClick, so the list's
		// OnItemClickListener gets a real row, with the position passed again as the id.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	void editNotification(SetupLockscreenLockscreenActivity a) {
		((Spinner) a.findViewById(R.id.modeSpinner)).setSelection(1);
		// The spinner's selection callback is posted to the main looper, so the editor only
		// switches to the notification once the looper is idled.
		shadowOf(Looper.getMainLooper()).idle();
	}

	void tap(SetupLockscreenLockscreenActivity a) {
		long now = SystemClock.uptimeMillis();
		// A down and an up at (10, 10) with the same timestamp make one tap. It is dispatched
		// through the activity rather than a single view, so the activity's own dispatchTouchEvent
		// sees it.
		a.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		a.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
	}

	PorterDuffColorFilter multiply(int color) {
		// Builds the filter the tests expect on tinted views; PorterDuffColorFilter compares by
		// colour and mode, so a new instance equals the one the editor set.
		return new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY);
	}

	int swatchColor(View swatch) {
		// Swatches carry a GradientDrawable background, and its solid colour is read back as the
		// default colour of its ColorStateList.
		return ((GradientDrawable) swatch.getBackground()).getColor().getDefaultColor();
	}

	@Test
	public void colourForEachTargetIsStoredAndShown() {
		SetupLockscreenLockscreenActivity a = editor();
		// The grid shows after a swatch click, and the next grid pick goes to the swatch last
		// clicked: first the background, then the text and the icon below.
		click(a, R.id.backgroundSwatch);
		assertEquals(View.VISIBLE, a.findViewById(R.id.colorGrid).getVisibility());
		pick(a, R.id.colorGrid, 5);
		assertEquals("#33B5E5", prefs.getString("attentive_lockscreen_unlocker_bgcolor", null));
		// The unlocker background is a plain ColorDrawable holding the colour. The icon, and later
		// the notification background, are tinted with a multiply filter instead.
		assertEquals(0xFF33B5E5, ((ColorDrawable) a.unlockerBackground.getBackground()).getColor());
		assertEquals(0xFF33B5E5, swatchColor(a.backgroundSwatch));
		click(a, R.id.textSwatch);
		pick(a, R.id.colorGrid, 10);
		assertEquals("#FF4444", prefs.getString("attentive_lockscreen_unlocker_textColor", null));
		assertEquals(0xFFFF4444, a.unlockerText.getCurrentTextColor());
		click(a, R.id.iconSwatch);
		pick(a, R.id.colorGrid, 15);
		assertEquals("#99CC00", prefs.getString("attentive_lockscreen_unlocker_iconcolor", null));
		assertEquals(multiply(0xFF99CC00), a.dotsIconTop.getColorFilter());

		// After the switch the unlocker's settings panel hides. The background swatch reloads from
		// the notification keys, which hold nothing yet, so it shows opaque black.
		editNotification(a);
		assertEquals(View.GONE, a.unlockerSettingsView.getVisibility());
		assertEquals(0xFF000000, swatchColor(a.backgroundSwatch));
		click(a, R.id.backgroundSwatch);
		pick(a, R.id.colorGrid, 7);
		assertEquals("#3F51B5", prefs.getString("attentive_lockscreen_notification_bgcolor", null));
		assertEquals(multiply(0xFF3F51B5), a.notificationBackground.getBackground().getColorFilter());
		click(a, R.id.textSwatch);
		pick(a, R.id.colorGrid, 13);
		assertEquals("#FFBB33", prefs.getString("attentive_lockscreen_notification_textcolor", null));
		// The notification's single text colour goes to both its title and its body.
		assertEquals(0xFFFFBB33, a.notificationTitle.getCurrentTextColor());
		assertEquals(0xFFFFBB33, a.notificationText.getCurrentTextColor());
		// The unlocker's colours are untouched by the notification's
		assertEquals("#33B5E5", prefs.getString("attentive_lockscreen_unlocker_bgcolor", null));
	}

	@Test
	public void fontIsStoredAndShownForUnlockerAndNotification() {
		SetupLockscreenLockscreenActivity a = editor();
		// The style button opens the font list; row 4 stores index 4 and sets the typeface that
		// AppSettings.getFont maps it to.
		click(a, R.id.styleButton);
		pick(a, R.id.fontList, 4);
		assertEquals(4, prefs.getInt("attentive_lockscreen_unlocker_textFont", -1));
		assertEquals(AppSettings.getFont(4, a), a.unlockerText.getTypeface());

		editNotification(a);
		click(a, R.id.styleButton);
		pick(a, R.id.fontList, 2);
		assertEquals(2, prefs.getInt("attentive_lockscreen_notification_textFont", -1));
		// Picking a notification font leaves the unlocker's stored font of 4 untouched.
		assertEquals(4, prefs.getInt("attentive_lockscreen_unlocker_textFont", -1));
		assertEquals(AppSettings.getFont(2, a), a.notificationText.getTypeface());
	}

	@Test
	public void iconFileAndDotsAreStoredAndShown() throws Exception {
		SetupLockscreenLockscreenActivity a = editor();
		// Clicking the icon preview opens the icon list, which holds the built-in dots and the
		// lock.png written in setup.
		click(a, R.id.iconPreview);
		assertEquals(View.VISIBLE, a.findViewById(R.id.iconList).getVisibility());
		assertEquals(2, a.iconFiles.size());
		// Row 0, the built-in dots, reads "Dots" with its image, also in a recycled row of lock.png;
		// a row whose file is gone shows neither
		AdapterView<?> list = (AdapterView<?>) a.findViewById(R.id.iconList);
		// Row 0 is built into the recycled view of row 1, to check that the adapter rewrites both
		// the label and the image when it reuses a row.
		View row = list.getAdapter().getView(0, list.getAdapter().getView(1, null, list), list);
		assertEquals("Dots", ((TextView) row.findViewById(R.id.item1)).getText().toString());
		assertTrue(((BitmapDrawable) a.getResources().getDrawable(R.drawable.ic_unlocker_dots)).getBitmap()
				.sameAs(((BitmapDrawable) ((ImageView) row.findViewById(R.id.pic1)).getDrawable()).getBitmap()));
		new File(Environment.getExternalStorageDirectory(), "Attentive/Media/UnlockerIcons/lock.png").delete();
		// With lock.png deleted, reusing the row for position 1 must clear both the text and the
		// image, not keep what row 0 left there.
		row = list.getAdapter().getView(1, row, list);
		assertEquals("", ((TextView) row.findViewById(R.id.item1)).getText().toString());
		assertEquals(null, ((ImageView) row.findViewById(R.id.pic1)).getDrawable());
		// The file is written again so that picking row 1 finds it.
		makeIconFile();
		pick(a, R.id.iconList, 1);
		// A file icon is stored by its file name alone, and the custom image then replaces both
		// dot views.
		assertEquals("lock.png", prefs.getString("attentive_lockscreen_unlocker_iconstylepath", null));
		assertEquals(View.VISIBLE, a.customIcon.getVisibility());
		assertEquals(View.GONE, a.dotsIconTop.getVisibility());
		assertEquals(View.GONE, a.dotsIconBottom.getVisibility());

		pick(a, R.id.iconList, 0);
		// The dots row stores dots.png as its path, hides the custom image, shows the dot views
		// and puts the dots drawable back in the preview.
		assertEquals("dots.png", prefs.getString("attentive_lockscreen_unlocker_iconstylepath", null));
		assertEquals(View.GONE, a.customIcon.getVisibility());
		assertEquals(View.VISIBLE, a.dotsIconTop.getVisibility());
		assertEquals(a.getResources().getDrawable(R.drawable.ic_unlocker_dots).getConstantState(),
				a.iconPreview.getDrawable().getConstantState());
	}

	@Test
	public void opacityIsStoredAndShownForUnlockerAndNotification() {
		SetupLockscreenLockscreenActivity a = editor();
		click(a, R.id.styleButton);
		SeekBar bar = (SeekBar) a.findViewById(R.id.opacitySeekBar);
		// The unlocker's opacity uses a 0 to 10 scale starting at 5. Moving it to 3 sets the
		// circle alpha to 0.3, the background to 0.3 × 0.3 = 0.09 and the label to 3.
		assertEquals(5, bar.getProgress());
		bar.setProgress(3);
		assertEquals(3, prefs.getInt("attentive_lockscreen_unlocker_opacity", -1));
		assertEquals(0.3f, a.unlockerCircle.getAlpha(), 0.001f);
		assertEquals(0.09f, a.unlockerBackground.getAlpha(), 0.001f);
		assertEquals("3", a.opacityValueText.getText().toString());

		editNotification(a);
		click(a, R.id.styleButton);
		// The same seek bar reloads for the notification, which starts at 7. At 7 the low-opacity
		// hint is invisible; at 4 it shows.
		assertEquals(7, bar.getProgress());
		assertEquals(View.INVISIBLE, a.lowOpacityHint.getVisibility());
		bar.setProgress(4);
		assertEquals(4, prefs.getInt("attentive_lockscreen_notification_opacity", -1));
		// Notification opacity becomes the background drawable's alpha out of 255, so 4 gives 4 ×
		// 25.5 = 102.
		assertEquals(102, a.notificationBackground.getBackground().getAlpha());
		assertEquals(View.VISIBLE, a.lowOpacityHint.getVisibility());
		assertEquals(3, prefs.getInt("attentive_lockscreen_unlocker_opacity", -1));
	}

	@Test
	public void presetsMoveTheWindowAndStoreItsPosition() {
		SetupLockscreenLockscreenActivity a = editor();
		DisplayMetrics screen = a.getResources().getDisplayMetrics();
		// The centred x is half the free width, rounded down by integer division. The top and
		// bottom presets keep this x, while the corner preset moves the window to (0, 0).
		int x = (screen.widthPixels - a.windowView.getWidth()) / 2;
		click(a, R.id.presetTopButton);
		assertWindowAt(a, x, 0);
		click(a, R.id.presetBottomButton);
		// The bottom preset puts the window's top edge one window height above the screen's bottom
		// edge.
		assertWindowAt(a, x, screen.heightPixels - a.windowView.getHeight());
		click(a, R.id.presetCornerButton);
		assertWindowAt(a, 0, 0);
		click(a, R.id.centerButton);
		assertWindowAt(a, x, (screen.heightPixels - a.windowView.getHeight()) / 2);
	}

	void assertWindowAt(SetupLockscreenLockscreenActivity a, int x, int y) {
		// Each preset both stores the position under the windowx3 and windowy3 keys and moves the
		// window through its layout margins.
		assertEquals(x, prefs.getInt("attentive_visualeditor_windowx3", -1));
		assertEquals(y, prefs.getInt("attentive_visualeditor_windowy3", -1));
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) a.windowView.getLayoutParams();
		assertEquals(x, params.leftMargin);
		assertEquals(y, params.topMargin);
		// The overlay must hold the very same LayoutParams object, so any move of the window moves
		// the overlay with it.
		assertTrue(a.windowOverlay.getLayoutParams() == params);
	}

	@Test
	public void editorStartsFromTheStoredValues() {
		// Values written before the activity is built must show up at once, with no edit made in
		// the editor.
		prefs.edit().putString("attentive_lockscreen_unlocker_bgcolor", "#FF4444")
				.putString("attentive_lockscreen_unlocker_iconstylepath", "lock.png")
				.putInt("attentive_lockscreen_notification_opacity", 3)
				.putInt("attentive_visualeditor_windowx3", 20)
				.putInt("attentive_visualeditor_windowy3", 40).commit();
		SetupLockscreenLockscreenActivity a = editor();
		assertEquals(0xFFFF4444, ((ColorDrawable) a.unlockerBackground.getBackground()).getColor());
		assertEquals(0xFFFF4444, swatchColor(a.backgroundSwatch));
		assertEquals(View.VISIBLE, a.customIcon.getVisibility());
		assertEquals(View.GONE, a.dotsIconTop.getVisibility());
		// A stored notification opacity of 3 gives 3 × 25.5 = 76.5, which the editor rounds to an
		// alpha of 77.
		assertEquals(77, a.notificationBackground.getBackground().getAlpha());
		assertEquals(20, ((RelativeLayout.LayoutParams) a.windowView.getLayoutParams()).leftMargin);
		assertEquals(40, ((RelativeLayout.LayoutParams) a.windowView.getLayoutParams()).topMargin);
	}

	@Test
	public void hiddenControlsComeBackOnATapAfterTheTimer() {
		SetupLockscreenLockscreenActivity a = editor();
		// Hiding swaps both control bars for a hint.
		click(a, R.id.hideButton);
		assertEquals(View.GONE, a.topControls.getVisibility());
		assertEquals(View.GONE, a.bottomControls.getVisibility());
		assertEquals(View.VISIBLE, a.controlsHint.getVisibility());
		// A tap right after hiding leaves the controls hidden. Only after four seconds of looper
		// time does a tap bring them back and hide the hint.
		tap(a);
		assertEquals(View.GONE, a.topControls.getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		tap(a);
		assertEquals(View.VISIBLE, a.topControls.getVisibility());
		assertEquals(View.VISIBLE, a.bottomControls.getVisibility());
		assertEquals(View.GONE, a.controlsHint.getVisibility());
		// A second hide works the same way once the controls are back.
		click(a, R.id.hideButton);
		assertEquals(View.GONE, a.topControls.getVisibility());
	}

	@Test
	public void themesRowOpensTheListWhoseCardStoresItsTheme() {
		SetupLockscreenLockscreenActivity a = editor();
		click(a, R.id.themesButton);
		// The themes row starts SetupLockscreenThemes, and its intent is reused below to build
		// that activity directly.
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(SetupLockscreenThemes.class.getName(), next.getComponent().getClassName());

		// The card of the theme in use has no button to press
		SetupLockscreenThemes inUse = Robolectric.buildActivity(SetupLockscreenThemes.class, next).setup().get();
		// With no theme stored, the card shown is the one in use, and pressing its useTheme view
		// does nothing, so the activity stays open.
		inUse.findViewById(R.id.useTheme).performClick();
		assertFalse(inUse.isFinishing());

		// With theme 2 stored the list holds a single card, and using that card stores 0 and
		// finishes the themes screen.
		prefs.edit().putInt("attentive_lockscreen_theme", 2).commit();
		SetupLockscreenThemes themes = Robolectric.buildActivity(SetupLockscreenThemes.class, next).setup().get();
		LinearLayout content = (LinearLayout) themes.findViewById(R.id.themeContent);
		assertEquals(1, content.getChildCount());
		content.findViewById(R.id.useTheme).performClick();
		assertEquals(0, prefs.getInt("attentive_lockscreen_theme", -1));
		assertTrue(themes.isFinishing());
	}
}
