/*
 * Robolectric tests of the lockscreen banner settings: the display-mode and timeout dialogs inside
 * the settings fragment, the banner editor's colour, font and theme-variant choices with its live
 * preview, and the banner theme cards. choose drives a row's single-choice dialog, pick taps an
 * adapter item, and colorOf reads a solid background colour. All values are checked in the
 * "attentivePrefs" file.
 */
package com.dratador.knock.plus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class BannerTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = app.getSharedPreferences("attentivePrefs", Context.MODE_PRIVATE);

	/**
	 * Runs queued main-looper work so that dialogs show and listeners run before asserting.
	 */
	private void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Opens a row's dialog, ticks item i and presses the given button. */
	private void choose(BannerSettingsFragment fragment, int row, int i, int button) {
		// Clicks the row, idles until its dialog is shown, and then works on the newest dialog.
		// The item's view must already be laid out, or getChildAt returns null.
		fragment.rootView.findViewById(row).performClick();
		idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		ListView list = dialog.getListView();
		list.performItemClick(list.getChildAt(i), i, i);
		dialog.getButton(button).performClick();
		idle();
	}

	private void pick(AdapterView<?> list, int position) {
		// Builds the item view from the adapter rather than reading a laid-out child, so positions
		// below the visible area can be picked too.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	private SetupLockscreenBannerActivity openEditor() {
		return Robolectric.buildActivity(SetupLockscreenBannerActivity.class).setup().get();
	}

	private int colorOf(View view) {
		// Throws ClassCastException unless the view's background is a plain ColorDrawable.
		return ((ColorDrawable) view.getBackground()).getColor();
	}

	@Test
	public void displayModeAndTimeoutDialogsStoreTheTickedIndexOnSaveOnly() {
		SetupMainActivity main = Robolectric.buildActivity(SetupMainActivity.class).setup().get();
		// Position 5 of the main screen is the banner settings fragment.
		main.showFragment(5);
		idle();
		BannerSettingsFragment fragment =
				(BannerSettingsFragment) main.getFragmentManager().findFragmentById(R.id.frame_container);

		choose(fragment, R.id.itemBannerDisplayMode, 1, AlertDialog.BUTTON_POSITIVE);
		assertEquals(1, prefs.getInt("attentive_banner_mode", 0));
		choose(fragment, R.id.itemBannerTimeout, 3, AlertDialog.BUTTON_POSITIVE);
		// The default of 1 differs from every ticked index used, so a stored 3 proves the write
		// happened.
		assertEquals(3, prefs.getInt("attentive_banner_length", 1));

		// Cancel keeps what is stored, and the dialog opens on the stored option.
		choose(fragment, R.id.itemBannerTimeout, 0, AlertDialog.BUTTON_NEGATIVE);
		assertEquals(3, prefs.getInt("attentive_banner_length", 1));
		fragment.rootView.findViewById(R.id.itemBannerDisplayMode).performClick();
		// The display-mode dialog opens with the stored index 1 already checked.
		assertEquals(1, ShadowAlertDialog.getLatestAlertDialog().getListView().getCheckedItemPosition());
	}

	@Test
	public void dialogsOpenWhereTheDialogLayoutHasNoTitleDivider() {
		SetupMainActivity main = Robolectric.buildActivity(SetupMainActivity.class).setup().get();
		// A light Material theme is set so the dialogs inflate under a theme whose dialog layout
		// has no title divider.
		main.setTheme(android.R.style.Theme_Material_Light);
		main.showFragment(5);
		idle();
		BannerSettingsFragment fragment =
				(BannerSettingsFragment) main.getFragmentManager().findFragmentById(R.id.frame_container);
		for (int row : new int[] { R.id.itemBannerDisplayMode, R.id.itemBannerTimeout }) {
			fragment.rootView.findViewById(row).performClick();
			assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		}
	}

	@Test
	public void editorStoresPickedColoursAndFontAndShowsThemOnThePreview() {
		SetupLockscreenBannerActivity editor = openEditor();

		editor.findViewById(R.id.editButton).performClick();
		assertEquals(View.VISIBLE, editor.editPanel.getVisibility());
		editor.findViewById(R.id.sectionBanner).performClick();
		assertEquals(View.VISIBLE, editor.optionsPanel.getVisibility());
		assertEquals(View.VISIBLE, editor.editorEmptyView.getVisibility());

		editor.findViewById(R.id.optionBackground).performClick();
		assertEquals(View.VISIBLE, editor.editorBannerView.getVisibility());
		// Position 2 of the background colours stores "#33B5E5". The preview tints the banner with
		// that colour using MULTIPLY and paints the target view in it as well.
		pick(editor.backgroundColorList, 2);
		assertEquals("#33B5E5", prefs.getString("attentive_banner_bgcolor", null));
		assertEquals(new PorterDuffColorFilter(Color.parseColor("#33B5E5"), PorterDuff.Mode.MULTIPLY),
				editor.bannerBackground.getBackground().getColorFilter());
		assertEquals(Color.parseColor("#33B5E5"), colorOf(editor.backgroundTarget));

		editor.findViewById(R.id.optionText).performClick();
		assertEquals(View.VISIBLE, editor.fontList.getVisibility());
		// Position 3 of the text colours stores "#FFFFFF", and the section label turns white at
		// once.
		pick(editor.textColorList, 3);
		assertEquals("#FFFFFF", prefs.getString("attentive_banner_textcolor", null));
		assertEquals(Color.WHITE, editor.sectionLabel.getCurrentTextColor());

		// Font position 14 is stored as 14 and shows as a bold typeface.
		pick(editor.fontList, 14);
		assertEquals(14, prefs.getInt("attentive_banner_fontstyle", 0));
		assertEquals(Typeface.BOLD, editor.sectionLabel.getTypeface().getStyle());

		// A new editor starts from what was stored.
		SetupLockscreenBannerActivity again = openEditor();
		assertEquals(Color.WHITE, again.sectionLabel.getCurrentTextColor());
		assertEquals(Typeface.BOLD, again.sectionLabel.getTypeface().getStyle());
	}

	@Test
	public void variantSpinnerSwitchesPairedThemesAndTheirButtons() {
		// Theme 3 with a red background: the solid banner shows #FF4444 and the button row is
		// visible.
		prefs.edit().putInt("attentive_banner_theme", 3).putString("attentive_banner_bgcolor", "#FF4444").commit();
		SetupLockscreenBannerActivity editor = openEditor();
		assertEquals(Color.parseColor("#FF4444"), colorOf(editor.bannerSolid));
		assertEquals(View.VISIBLE, editor.findViewById(R.id.buttonRow).getVisibility());

		// Spinner item 1 switches to theme 4, its pair, which has no button row.
		editor.themeSpinner.setSelection(1);
		idle();
		assertEquals(4, prefs.getInt("attentive_banner_theme", 0));
		assertEquals(4, editor.theme);
		assertEquals(View.GONE, editor.findViewById(R.id.buttonRow).getVisibility());

		// Item 0 switches back to theme 3, and the button row shows again.
		editor.themeSpinner.setSelection(0);
		idle();
		assertEquals(3, prefs.getInt("attentive_banner_theme", 0));
		assertEquals(View.VISIBLE, editor.findViewById(R.id.buttonRow).getVisibility());
	}

	@Test
	public void themeCardStoresItsValueClosesAndTheOpenEditorShowsIt() {
		SetupLockscreenBannerActivity editor = openEditor();
		editor.findViewById(R.id.openThemes).performClick();
		assertEquals(SetupBannerThemes.class.getName(),
				shadowOf(editor).getNextStartedActivity().getComponent().getClassName());

		SetupBannerThemes themes = Robolectric.buildActivity(SetupBannerThemes.class).setup().get();
		LinearLayout cards = (LinearLayout) themes.findViewById(R.id.themeContent);
		// Three theme cards are shown.
		assertEquals(3, cards.getChildCount());
		// The card of the theme in use (0) cannot be chosen again.
		assertFalse(cards.getChildAt(0).findViewById(R.id.useTheme).hasOnClickListeners());

		// Card 1 stores theme value 2 and closes the themes screen.
		cards.getChildAt(1).findViewById(R.id.useTheme).performClick();
		idle();
		assertEquals(2, prefs.getInt("attentive_banner_theme", 0));
		assertTrue(themes.isFinishing());
		// The editor that was already open shows theme 2 without being rebuilt: the variant
		// spinner is hidden, the banner shape is tinted #E7E7E7 with SRC_IN, and there is no
		// button row.
		assertEquals(2, editor.theme);
		assertEquals(View.GONE, editor.themeSpinner.getVisibility());
		assertEquals(new PorterDuffColorFilter(Color.parseColor("#E7E7E7"), PorterDuff.Mode.SRC_IN),
				editor.bannerShape.getBackground().getColorFilter());
		assertEquals(View.GONE, editor.findViewById(R.id.buttonRow).getVisibility());
	}
}
