/*
 * Runs the banner editor screen. onCreate loads the stored theme, colours and font into fields,
 * binds the views, and fills the colour grids, font list and variant spinner. It then redraws the
 * preview, places the editor window, and attaches listeners and the theme-change receiver last.
 * The refresh methods draw the preview only from these fields, so a change to theme,
 * backgroundColor or textColor shows only after the matching refresh call. Listener, timer and
 * receiver classes are each built with this activity, so they can reach its package-visible fields
 * and methods; hideTimer and themeReceiver are released in onDestroy.
 */
package com.dratador.knock.plus;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Banner editor: a preview of the banner in the stored theme, its variant, colours and font. The
 * values go to the "attentivePrefs" preferences, where PopupActivity reads them.
 */
public class SetupLockscreenBannerActivity extends Activity {

	/**
	 * Opened in loadSettings. alignWindow reads the stored window position from it, so
	 * loadSettings must run before any alignWindow call.
	 */
	SharedPreferences prefs;

	// Banner preview. The background colour sits on bannerBackground in themes 0 and 1, on the
	// icon circle bannerShape in theme 2 and on the title bar bannerSolid in themes 3 and 4.
	LinearLayout bannerBackground,
				 bannerShape,
				 bannerSolid;

	ImageView iconLeft,
			  iconRight;

	TextView labelLeft,
			 labelRight,
			 optionLeft,
			 optionRight,
			 sectionLabel;

	// Panels
	LinearLayout hintPanel,
				 mainOptions,
				 alignPanel,
				 editPanel,
				 optionsPanel,
				 settingsPanel;

	/**
	 * The editor window (colour and font lists) and its empty form, which shows until Background
	 * or Text is chosen. Both share one set of layout params.
	 */
	View editorBannerView,
		 editorEmptyView;

	/** Colour swatches of the Background and Text options. */
	View backgroundTarget,
		 textTarget;

	Spinner themeSpinner;

	GridView backgroundColorList,
			 textColorList;

	ListView fontList;

	View selectedView,
		 disabledView;

	/**
	 * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired.
	 */
	BroadcastReceiver themeReceiver;

	/**
	 * Only the latest hide timer is kept, so saveLayout can cancel it before starting a new one,
	 * and onDestroy can cancel it too.
	 */
	CountDownTimer hideTimer;

	// current settings
	int theme;
	/**
	 * Both fields start from the stored font, but applyFontStyle updates only savedFontStyle.
	 */
	int fontStyle;
	int savedFontStyle;
	/**
	 * Both colours are "#RRGGBB" strings, parsed with Color.parseColor on every refresh; a
	 * malformed stored value throws IllegalArgumentException there.
	 */
	String backgroundColor;
	String textColor;

	/** 0 colours the background, 1 the text. */
	int colorMode = 0;

	/**
	 * 0 idle, 2 while the edit panel's time runs (HideCountDownTimer sets 0 again), 1 once the
	 * editor window is ready (ReadyCountDownTimer).
	 */
	int state = 0;

	/** 1 when the action mode was left with its cancel item. */
	int actionResult = 0;

	/**
	 * Where the editor window opens: 0 at the top, 1 at the bottom (clear of the preview), -1 at
	 * the stored position that the centre button sets.
	 */
	int alignment = 1;

	/**
	 * The defaults cover a first run with nothing stored. The refresh methods and applyFontStyle
	 * read only these fields.
	 */
	public void loadSettings() {

		prefs = getSharedPreferences("attentivePrefs", MODE_PRIVATE);

		theme = prefs.getInt("attentive_banner_theme", 0);
		backgroundColor = prefs.getString("attentive_banner_bgcolor", "#E7E7E7");
		textColor = prefs.getString("attentive_banner_textcolor", "#636363");
		savedFontStyle = prefs.getInt("attentive_banner_fontstyle", 0);
		fontStyle = savedFontStyle;

	}

	/**
	 * This only binds views. Every later method dereferences these fields, so it must follow
	 * setContentView and come before setupLists and the refresh calls.
	 */
	public void initViews() {

		bannerBackground = (LinearLayout) findViewById(R.id.bannerBackground);
		bannerShape = (LinearLayout) findViewById(R.id.bannerShape);
		bannerSolid = (LinearLayout) findViewById(R.id.bannerSolid);
		iconLeft = (ImageView) findViewById(R.id.iconLeft);
		iconRight = (ImageView) findViewById(R.id.iconRight);
		labelLeft = (TextView) findViewById(R.id.labelLeft);
		labelRight = (TextView) findViewById(R.id.labelRight);
		optionLeft = (TextView) findViewById(R.id.optionLeft);
		optionRight = (TextView) findViewById(R.id.optionRight);
		sectionLabel = (TextView) findViewById(R.id.sectionLabel);

		hintPanel = (LinearLayout) findViewById(R.id.hintPanel);
		mainOptions = (LinearLayout) findViewById(R.id.mainOptions);
		alignPanel = (LinearLayout) findViewById(R.id.alignPanel);
		editPanel = (LinearLayout) findViewById(R.id.editPanel);
		optionsPanel = (LinearLayout) findViewById(R.id.optionsPanel);
		settingsPanel = (LinearLayout) findViewById(R.id.settingsPanel);

		editorBannerView = findViewById(R.id.editorBannerView);
		editorEmptyView = findViewById(R.id.editorEmptyView);
		backgroundTarget = findViewById(R.id.backgroundTarget);
		textTarget = findViewById(R.id.textTarget);

		themeSpinner = (Spinner) findViewById(R.id.themeSpinner);
		backgroundColorList = (GridView) findViewById(R.id.backgroundColorList);
		textColorList = (GridView) findViewById(R.id.textColorList);
		fontList = (ListView) findViewById(R.id.fontList);

	}

	/** A grid cell per colour, filled with it. The colours come without the leading "#". */
	public SimpleAdapter colorAdapter(String[] colors) {

		// One single-key map per colour, because SimpleAdapter binds data by key to the colorItem
		// view.
		List<HashMap<String, String>> items = new ArrayList<HashMap<String, String>>();
		for (String color : colors) {
			HashMap<String, String> item = new HashMap<String, String>();
			item.put("color", color);
			items.add(item);
		}

		SimpleAdapter adapter = new SimpleAdapter(this, items, R.layout.part_colorlist_banner,
				new String[] { "color" }, new int[] { R.id.colorItem });
		adapter.setViewBinder(new SimpleAdapter.ViewBinder() {
			public boolean setViewValue(View view, Object data, String text) {
				// The "#" is added here because the array values lack it. Returning true tells
				// SimpleAdapter the binding is done, so the cell gets no text.
				view.setBackgroundColor(Color.parseColor("#" + text));
				return true;
			}
		});
		return adapter;
	}

	public void setupLists() {

		// Each array goes both to its adapter and to its click listener, so a clicked position
		// indexes the same colour that cell shows.
		String[] backgroundColors = getResources().getStringArray(R.array.banner_bg_colors);
		String[] textColors = getResources().getStringArray(R.array.banner_text_colors);

		backgroundColorList.setAdapter(colorAdapter(backgroundColors));
		backgroundColorList.setOnItemClickListener(new ColorItemClickListener(this, backgroundColors));
		textColorList.setAdapter(colorAdapter(textColors));
		textColorList.setOnItemClickListener(new ColorItemClickListener(this, textColors));

		// One row per font index; FontListAdapter draws each name in its own font.
		List<HashMap<String, String>> fonts = new ArrayList<HashMap<String, String>>();
		// Rows 0 to 35, each stored as a string under "font".
		for (int i = 0; i < 36; i++) {
			HashMap<String, String> font = new HashMap<String, String>();
			font.put("font", "" + i);
			fonts.add(font);
		}
		fontList.setAdapter(new FontListAdapter(this, this, fonts, R.layout.part_fontlist,
				new String[] { "font" }, new int[] { R.id.item1 }));
		fontList.setOnItemClickListener(new FontStyleItemClickListener(this));

		// refreshTheme picks spinner positions 0 and 1 from theme, so the order of banner_variants
		// must match those positions.
		ArrayAdapter<CharSequence> variants = ArrayAdapter.createFromResource(this,
				R.array.banner_variants, android.R.layout.simple_spinner_item);
		variants.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		themeSpinner.setAdapter(variants);

	}

	public void setClickListeners() {

		findViewById(R.id.editButton).setOnClickListener(new EditModeClickListener(this));
		findViewById(R.id.openThemes).setOnClickListener(new OpenThemesClickListener(this));
		findViewById(R.id.alignTop).setOnClickListener(new BannerAlignClickListener(this));
		findViewById(R.id.alignBottom).setOnClickListener(new BannerAlignOtherClickListener(this));
		findViewById(R.id.sectionBanner).setOnClickListener(new BannerSectionClickListener(this));
		findViewById(R.id.sectionOther).setOnClickListener(new BannerNoSettingsClickListener(this));
		findViewById(R.id.optionBackground).setOnClickListener(new BannerOptionClickListener(this));
		findViewById(R.id.optionText).setOnClickListener(new BannerOptionAltClickListener(this));
		findViewById(R.id.centerWindow).setOnClickListener(new CenterWindowClickListener(this));
		themeSpinner.setOnItemSelectedListener(new ThemeSpinnerSelectedListener(this));

	}

	/**
	 * The variant spinner: position 0 is theme 0 or 3 (with buttons), position 1 theme 1 or 4.
	 * Theme 2 has no variants.
	 */
	public void refreshTheme() {

		// Theme 2 hides the spinner but leaves its last selection as it was.
		if (theme == 2) {
			themeSpinner.setVisibility(View.GONE);
		} else {
			themeSpinner.setVisibility(View.VISIBLE);
			// For example, theme 4 selects position 1 and theme 3 selects position 0.
			themeSpinner.setSelection((theme == 1 || theme == 4) ? 1 : 0);
		}

	}

	/**
	 * Puts the background colour where PopupActivity puts it for the theme, and shows the buttons
	 * only for themes 0 and 3.
	 */
	public void refreshLayout() {

		// The rounded banner is always set on bannerBackground, but it is tinted only in themes 0
		// and 1; other themes show it untinted.
		Drawable banner = getResources().getDrawable(R.drawable.roundedbanner);
		// The other two holders are cleared first, so switching theme leaves no colour from the
		// previous one.
		bannerShape.setBackgroundDrawable(null);
		bannerSolid.setBackgroundDrawable(null);

		if (theme == 0 || theme == 1) {
			banner.setColorFilter(Color.parseColor(backgroundColor), PorterDuff.Mode.MULTIPLY);
		}
		if (theme == 2) {
			Drawable circle = getResources().getDrawable(R.drawable.rounded);
			// SRC_IN replaces the circle's colour fully and keeps its shape, unlike the MULTIPLY
			// tint used in themes 0 and 1.
			circle.setColorFilter(Color.parseColor(backgroundColor), PorterDuff.Mode.SRC_IN);
			bannerShape.setBackgroundDrawable(circle);
		}
		if (theme == 3 || theme == 4) {
			bannerSolid.setBackgroundColor(Color.parseColor(backgroundColor));
		}
		bannerBackground.setBackgroundDrawable(banner);

		if (theme == 0 || theme == 3) {
			findViewById(R.id.buttonRow).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.buttonRow).setVisibility(View.GONE);
		}

		// Keeps the Background swatch in step with the preview.
		applyColor(backgroundTarget, backgroundColor);

	}

	/**
	 * The text colour as PopupActivity gives it; on the title bar of themes 3 and 4 the app name
	 * and time stay white.
	 */
	public void refreshText() {

		int color = Color.parseColor(textColor);

		// SRC_IN recolours both icons to the flat text colour.
		iconLeft.setColorFilter(color, PorterDuff.Mode.SRC_IN);
		iconRight.setColorFilter(color, PorterDuff.Mode.SRC_IN);
		labelLeft.setTextColor(color);
		labelRight.setTextColor(color);

		if (theme == 3 || theme == 4) {
			optionLeft.setTextColor(Color.WHITE);
			optionRight.setTextColor(Color.WHITE);
		} else {
			optionLeft.setTextColor(color);
			optionRight.setTextColor(color);
		}
		sectionLabel.setTextColor(color);

		applyColor(textTarget, textColor);

	}

	/** Fills a swatch with a "#RRGGBB" colour. */
	public void applyColor(View target, String color) {
		target.setBackgroundColor(Color.parseColor(color));
	}

	/**
	 * Sets the font on the preview's texts, the app name and the buttons in bold as PopupActivity
	 * does. The style is kept as savedFontStyle, which ThemeChangeReceiver applies again.
	 */
	public void applyFontStyle(int style) {

		// For example, choosing style 5 sets savedFontStyle to 5, while fontStyle keeps the value
		// loaded at start.
		savedFontStyle = style;
		Typeface font = AppSettings.getFont(style, getBaseContext());

		optionLeft.setTypeface(font, Typeface.BOLD);
		// Among the options only optionLeft is bold; optionRight and the section label use the
		// plain face.
		optionRight.setTypeface(font);
		sectionLabel.setTypeface(font);
		labelLeft.setTypeface(font, Typeface.BOLD);
		labelRight.setTypeface(font, Typeface.BOLD);

	}

	/**
	 * Places the editor window. With keep 0 (an align button), tapping the active alignment frees
	 * the window (-1), which then opens at the stored windowx3/windowy3. Keep 1 applies the
	 * alignment as it is.
	 */
	public void alignWindow(int align, int keep) {

		// Example: with alignment 1, a tap on alignBottom (align 1, keep 0) gives -1. A second tap
		// gives 1 again, because -1 no longer matches.
		if (keep == 0 && alignment == align) {
			alignment = -1;
		} else {
			alignment = align;
		}

		View root = (View) editorBannerView.getParent();
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) editorBannerView.getLayoutParams();

		if (alignment == -1) {
			layoutParams.leftMargin = prefs.getInt("attentive_visualeditor_windowx3", 0);
			layoutParams.topMargin = prefs.getInt("attentive_visualeditor_windowy3", 0);
		} else {
			// Example: a 1080 px wide parent and a 600 px window give leftMargin 240. The bottom
			// position puts the top edge at parent height minus window height. This arithmetic
			// needs the window's width and height to be fixed pixel sizes.
			layoutParams.leftMargin = (root.getWidth() - layoutParams.width) / 2;
			layoutParams.topMargin = (alignment == 0) ? 0 : root.getHeight() - layoutParams.height;
		}
		// The negative right and bottom margins keep RelativeLayout from shrinking the window when
		// its left or top margin pushes it toward the far edge.
		layoutParams.rightMargin = -250;
		layoutParams.bottomMargin = -250;

		// setLayoutParams is called after the margins change so each view requests a new layout.
		editorBannerView.setLayoutParams(layoutParams);
		editorEmptyView.setLayoutParams(layoutParams);

		// With alignment -1 both align buttons are dimmed.
		findViewById(R.id.alignTop).setAlpha(alignment == 0 ? 1f : 0.5f);
		findViewById(R.id.alignBottom).setAlpha(alignment == 1 ? 1f : 0.5f);

	}

	/**
	 * Keeps the layout as it is for five seconds: the Edit button (disabledView) stays off until
	 * HideCountDownTimer hides the edit panel and sets state back to 0.
	 */
	public void saveLayout() {

		disabledView = findViewById(R.id.editButton);
		disabledView.setEnabled(false);

		// Cancelling first means a repeated call restarts the five seconds instead of running two
		// timers side by side.
		if (hideTimer != null) {
			hideTimer.cancel();
		}
		hideTimer = new HideCountDownTimer(this, 5000, 1000);
		hideTimer.start();

	}

	/**
	 * Section 0, the banner, is the only one: it opens the editor in a contextual action mode,
	 * with the Background and Text options and the empty editor window.
	 */
	public void selectSection(int section) {

		selectedView = bannerBackground;
		// Reset so that a cancel in an earlier action mode does not carry into this one.
		actionResult = 0;
		startActionMode(new BannerActionModeCallback(this));

		// The running animation is cleared so the hidden panel does not keep drawing its fade.
		editPanel.clearAnimation();
		editPanel.setVisibility(View.GONE);
		mainOptions.setVisibility(View.GONE);
		alignPanel.setVisibility(View.GONE);
		hintPanel.setVisibility(View.GONE);

		// keep 1 reapplies the current alignment without the toggle, so the window is placed
		// before it fades in.
		alignWindow(alignment, 1);
		optionsPanel.setVisibility(View.VISIBLE);
		optionsPanel.startAnimation(AnimationUtils.loadAnimation(getBaseContext(), R.anim.fadeinanimationwo));
		editorBannerView.setVisibility(View.GONE);
		settingsPanel.setVisibility(View.GONE);
		editorEmptyView.setVisibility(View.VISIBLE);
		editorEmptyView.startAnimation(AnimationUtils.loadAnimation(getBaseContext(), R.anim.fadeinanimationwo));

		// A new 300 ms ReadyCountDownTimer is started on every call, after the fade-in animations
		// have begun.
		saveLayout();
		new ReadyCountDownTimer(this, 300, 300).start();

	}

	/**
	 * Option 0 shows the background colours, option 1 the text colours and the fonts.
	 */
	public void selectOption(int option) {

		colorMode = option;

		editorEmptyView.clearAnimation();
		editorEmptyView.setVisibility(View.GONE);
		editorBannerView.setVisibility(View.VISIBLE);
		settingsPanel.setVisibility(View.VISIBLE);

		// An option other than 0 or 1 hides all three lists but still shows the editor window.
		backgroundColorList.setVisibility(option == 0 ? View.VISIBLE : View.GONE);
		textColorList.setVisibility(option == 1 ? View.VISIBLE : View.GONE);
		fontList.setVisibility(option == 1 ? View.VISIBLE : View.GONE);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setup_lockscreen_banner);
		setTitle(getResources().getString(R.string.banner_editor_title));

		// The stored values must be loaded before the refresh calls read them.
		loadSettings();
		initViews();
		setupLists();

		refreshTheme();
		refreshLayout();
		refreshText();
		applyFontStyle(savedFontStyle);
		// Applies the starting alignment of 1 without the toggle, so the editor window first opens
		// at the bottom.
		alignWindow(alignment, 1);

		// Listeners are attached last, so no callback runs against unbound views or unloaded
		// settings.
		setClickListeners();

		// SetupBannerThemes sends this when a theme is chosen while the editor is open.
		themeReceiver = new ThemeChangeReceiver(this);
		registerReceiver(themeReceiver, new IntentFilter("bannerthemechange"));

	}

	@Override
	public void onDestroy() {

		// Unregistered before super.onDestroy, mirroring its registration after super.onCreate.
		unregisterReceiver(themeReceiver);
		// Stops HideCountDownTimer from later touching the views of this destroyed activity.
		if (hideTimer != null) {
			hideTimer.cancel();
		}

		super.onDestroy();

	}

}
