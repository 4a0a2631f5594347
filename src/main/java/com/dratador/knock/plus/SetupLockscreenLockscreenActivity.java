/*
 * Builds the lockscreen editor in onCreate in a fixed order. Views are bound, icon file names are
 * listed from external storage, and the stored settings are drawn into the preview. Lists and
 * listeners are then set up, and the unlocker's settings are shown. Many small listener classes
 * receive this activity so they can reach its package-visible methods and fields, such as
 * openColorPicker, openStylePanel, applyPreset and the colour and opacity values. openSection
 * shows at most one of the three panels. applyPreset rewrites the notification window's position
 * under attentive_visualeditor_windowx3 and windowy3.
 */
package com.dratador.knock.plus;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * The lockscreen editor: a preview of the unlocker and of the notification window with their
 * colours, fonts, icon and opacity, and presets that place the window. Edit mode 0 edits the
 * unlocker and 1 the notification. Colour targets 0 to 2 are the unlocker's background, text and
 * icon, 3 and 4 the notification's background and text; style target 0 is the unlocker and 1
 * the notification. controlsState 0 shows the controls, 2 waits for the timer and 1 brings the
 * hidden controls back on the next tap.
 */
public class SetupLockscreenLockscreenActivity extends Activity {

	/**
	 * placeWindow gives windowView and windowOverlay the same layout params object, so the overlay
	 * follows the window.
	 */
	RelativeLayout windowView;
	View windowOverlay;
	View unlockerBackground;
	ImageView unlockerCircle;
	TextView unlockerText;
	ImageView dotsIconTop;
	ImageView dotsIconBottom;
	ImageView customIcon;
	ImageView iconPreview;
	View notificationBackground;
	TextView notificationTitle;
	TextView notificationText;
	View backgroundSwatch;
	View textSwatch;
	View iconSwatch;
	View topControls;
	View bottomControls;
	View controlsHint;
	View unlockerSettingsView;
	TextView opacityValueText;
	View lowOpacityHint;
	SeekBar opacitySeekBar;
	// The panels of sections 0 to 2: icons, colours, font and opacity.
	View[] panels;
	// File names in Attentive/Media/UnlockerIcons; "dots.png" stands for ic_unlocker_dots.
	ArrayList iconFiles;
	/**
	 * Each colour is a "#RRGGBB" string from attentivePrefs, parsed with Color.parseColor wherever
	 * it is drawn.
	 */
	String unlockerBgColor;
	String unlockerTextColor;
	String unlockerIconColor;
	String notificationBgColor;
	String notificationTextColor;
	int unlockerFont;
	int notificationFont;
	/**
	 * Both opacities are read as tenths; loadPreview turns them into view alpha or drawable alpha.
	 */
	int unlockerOpacity;
	int notificationOpacity;
	int editMode = 0;
	/**
	 * Set by openColorPicker and openStylePanel before their panel opens, because one shared
	 * listener serves every target.
	 */
	int colorTarget;
	int styleTarget;
	int controlsState = 0;
	/**
	 * -1 until applyPreset runs, then the last preset applied.
	 */
	int activePreset = -1;
	/**
	 * Set in bindViews, so bindViews must run before loadPreview uses this value.
	 */
	int previewSize;

	public void bindViews() {
		windowView = (RelativeLayout) findViewById(R.id.windowView);
		windowOverlay = findViewById(R.id.windowOverlay);
		unlockerBackground = findViewById(R.id.unlockerBackground);
		unlockerCircle = (ImageView) findViewById(R.id.unlockerCircle);
		unlockerText = (TextView) findViewById(R.id.unlockerText);
		dotsIconTop = (ImageView) findViewById(R.id.dotsIconTop);
		dotsIconBottom = (ImageView) findViewById(R.id.dotsIconBottom);
		customIcon = (ImageView) findViewById(R.id.customIcon);
		iconPreview = (ImageView) findViewById(R.id.iconPreview);
		notificationBackground = findViewById(R.id.notificationBackground);
		notificationTitle = (TextView) findViewById(R.id.notificationTitle);
		notificationText = (TextView) findViewById(R.id.notificationText);
		backgroundSwatch = findViewById(R.id.backgroundSwatch);
		textSwatch = findViewById(R.id.textSwatch);
		iconSwatch = findViewById(R.id.iconSwatch);
		topControls = findViewById(R.id.topControls);
		bottomControls = findViewById(R.id.bottomControls);
		controlsHint = findViewById(R.id.controlsHint);
		unlockerSettingsView = findViewById(R.id.unlockerSettingsView);
		opacityValueText = (TextView) findViewById(R.id.opacityValueText);
		lowOpacityHint = findViewById(R.id.lowOpacityHint);
		opacitySeekBar = (SeekBar) findViewById(R.id.opacitySeekBar);
		// Index i of this array is section i for openSection.
		panels = new View[] { findViewById(R.id.iconList), findViewById(R.id.colorGrid),
				findViewById(R.id.stylePanel) };
		// The size of the unlocker preview in the layout.
		previewSize = AppSettings.dpToPx(220, getBaseContext());
	}

	/**
	 * dots.png is always added first, so position 0 of the icon list is the built-in icon.
	 */
	public void loadIconFiles() {
		iconFiles = new ArrayList();
		iconFiles.add("dots.png");
		File[] files = new File(Environment.getExternalStorageDirectory()
				+ "/Attentive/Media/UnlockerIcons/").listFiles();
		// listFiles returns null when the folder is missing or unreadable; then only the built-in
		// entry is listed.
		if (files != null) {
			// File.compareTo orders by path, so the icons are listed lexicographically.
			Arrays.sort(files);
			for (File file : files) {
				// Only regular files pass, and the ".png" check is case-sensitive, so a name
				// ending in ".PNG" is skipped.
				if (file.isFile() && file.getName().endsWith(".png"))
					iconFiles.add(file.getName());
			}
		}
	}

	/** Shows the stored unlocker and notification settings and the stored window position. */
	public void loadPreview() {
		SharedPreferences prefs = getSharedPreferences("attentivePrefs", MODE_PRIVATE);
		unlockerBgColor = prefs.getString("attentive_lockscreen_unlocker_bgcolor", "#FFFFFF");
		unlockerTextColor = prefs.getString("attentive_lockscreen_unlocker_textColor", "#FFFFFF");
		unlockerIconColor = prefs.getString("attentive_lockscreen_unlocker_iconcolor", "#FFFFFF");
		unlockerFont = prefs.getInt("attentive_lockscreen_unlocker_textFont", 0);
		unlockerOpacity = prefs.getInt("attentive_lockscreen_unlocker_opacity", 5);
		notificationBgColor = prefs.getString("attentive_lockscreen_notification_bgcolor", "#000000");
		notificationTextColor = prefs.getString("attentive_lockscreen_notification_textcolor", "#FFFFFF");
		notificationFont = prefs.getInt("attentive_lockscreen_notification_textFont", 0);
		notificationOpacity = prefs.getInt("attentive_lockscreen_notification_opacity", 7);

		// Unlocker: the faint background, the circle, the text and the icon
		GradientDrawable circle = new GradientDrawable();
		circle.setShape(GradientDrawable.OVAL);
		// Example: a 220 dp preview gives a circle 120 dp across, computed in px.
		circle.setSize(previewSize - AppSettings.dpToPx(100, getBaseContext()),
				previewSize - AppSettings.dpToPx(100, getBaseContext()));
		circle.setColor(Color.parseColor(unlockerBgColor));
		unlockerCircle.setImageDrawable(circle);
		unlockerBackground.setBackgroundColor(Color.parseColor(unlockerBgColor));
		// Example: opacity 5 gives the circle alpha 0.5 and the background alpha 0.15, since the
		// background always gets 30 % of the circle's alpha.
		unlockerBackground.setAlpha(unlockerOpacity / 10.0f * 0.3f);
		unlockerCircle.setAlpha(unlockerOpacity / 10.0f);
		unlockerText.setTextColor(Color.parseColor(unlockerTextColor));
		unlockerText.setTypeface(AppSettings.getFont(unlockerFont, getBaseContext()));

		String iconPath = prefs.getString("attentive_lockscreen_unlocker_iconstylepath", "dots.png");
		File iconFile = new File(Environment.getExternalStorageDirectory()
				+ "/Attentive/Media/UnlockerIcons/", iconPath);
		// The custom bitmap is used only when a non-default name is stored and that file still
		// exists. Otherwise the dots icons stay as laid out, and only the thumbnail is set.
		if (!iconPath.equals("dots.png") && iconFile.isFile()) {
			// decodeFile returns null for a file it cannot decode, which leaves both image views
			// empty.
			Bitmap icon = BitmapFactory.decodeFile(iconFile.getPath());
			dotsIconTop.setVisibility(View.GONE);
			dotsIconBottom.setVisibility(View.GONE);
			customIcon.setVisibility(View.VISIBLE);
			customIcon.setImageBitmap(icon);
			iconPreview.setImageBitmap(icon);
		} else {
			iconPreview.setImageResource(R.drawable.ic_unlocker_dots);
		}
		// The icon colour is applied to all three icon views, whichever is visible. MULTIPLY keeps
		// the icon's shading, so white parts take the colour and black stays black.
		dotsIconTop.setColorFilter(new PorterDuffColorFilter(Color.parseColor(unlockerIconColor), PorterDuff.Mode.MULTIPLY));
		dotsIconBottom.setColorFilter(new PorterDuffColorFilter(Color.parseColor(unlockerIconColor), PorterDuff.Mode.MULTIPLY));
		customIcon.setColorFilter(new PorterDuffColorFilter(Color.parseColor(unlockerIconColor), PorterDuff.Mode.MULTIPLY));

		// Notification: the tinted background at its opacity, title and text
		Drawable drawable = getResources().getDrawable(R.drawable.bg_listview);
		// Drawable alpha runs from 0 to 255. For example, opacity 7 gives Math.round(178.5) = 179,
		// and opacity 10 gives 255.
		drawable.setAlpha(Math.round(notificationOpacity * 25.5F));
		drawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor(notificationBgColor), PorterDuff.Mode.MULTIPLY));
		notificationBackground.setBackgroundDrawable(drawable);
		notificationTitle.setTextColor(Color.parseColor(notificationTextColor));
		notificationText.setTextColor(Color.parseColor(notificationTextColor));
		notificationTitle.setTypeface(AppSettings.getFont(notificationFont, getBaseContext()), Typeface.BOLD);
		notificationText.setTypeface(AppSettings.getFont(notificationFont, getBaseContext()));

		// With nothing stored, the window starts at 0, 0, the top left corner.
		placeWindow(prefs.getInt("attentive_visualeditor_windowx3", 0),
				prefs.getInt("attentive_visualeditor_windowy3", 0));
	}

	public void setupLists() {

		// Colours: a grid of cells, each filled with its colour
		final String[] colors = getResources().getStringArray(R.array.editor_colors);
		GridView colorGrid = (GridView) findViewById(R.id.colorGrid);
		// getView is overridden to paint each cell; the "#" is added because the array values lack
		// it.
		colorGrid.setAdapter(new ArrayAdapter<String>(this, R.layout.part_colorcell, colors) {
			public View getView(int position, View view, ViewGroup parent) {
				View cell = super.getView(position, view, parent);
				cell.setBackgroundColor(Color.parseColor("#" + colors[position]));
				return cell;
			}
		});
		// The listener gets the same array, so a tapped position picks the colour shown there.
		colorGrid.setOnItemClickListener(new ColorPickItemClickListener(this, colors));

		// Fonts: the adapter draws the 36 rows by position
		List<HashMap<String, ?>> fontItems = new ArrayList<HashMap<String, ?>>();
		// The empty maps only set the list's length; no keys are bound, as the from and to arrays
		// are empty.
		for (int i = 0; i < 36; i++)
			fontItems.add(new HashMap<String, Object>());
		ListView fontList = (ListView) findViewById(R.id.fontList);
		fontList.setAdapter(new LockscreenFontListAdapter(this, getBaseContext(), fontItems,
				R.layout.part_fontlist, new String[0], new int[0]));
		fontList.setOnItemClickListener(new FontPickItemClickListener(this));

		// Icons: one row for each of iconFiles
		List<HashMap<String, ?>> iconItems = new ArrayList<HashMap<String, ?>>();
		// One row per entry of iconFiles, so loadIconFiles must have run first.
		for (int i = 0; i < iconFiles.size(); i++)
			iconItems.add(new HashMap<String, Object>());
		ListView iconList = (ListView) findViewById(R.id.iconList);
		iconList.setAdapter(new IconListAdapter(this, getBaseContext(), iconItems,
				R.layout.part_iconlist, new String[0], new int[0]));
		iconList.setOnItemClickListener(new IconPickItemClickListener(this));

		// Edit mode: unlocker or notification
		Spinner modeSpinner = (Spinner) findViewById(R.id.modeSpinner);
		ArrayAdapter<CharSequence> modes = ArrayAdapter.createFromResource(this,
				R.array.editor_modes, android.R.layout.simple_spinner_item);
		modes.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		modeSpinner.setAdapter(modes);
		modeSpinner.setOnItemSelectedListener(new ModeSpinnerSelectionListener(this));

	}

	public void setupListeners() {

		findViewById(R.id.themesButton).setOnClickListener(new OpenLockscreenThemesClickListener(this));
		findViewById(R.id.hideButton).setOnClickListener(new HideControlsClickListener(this));

		// Swatches open the colour list of their target; the icon opens the icon list
		backgroundSwatch.setOnClickListener(new BackgroundColorClickListener(this));
		textSwatch.setOnClickListener(new TextColorClickListener(this));
		iconSwatch.setOnClickListener(new IconColorClickListener(this));
		iconPreview.setOnClickListener(new IconListClickListener(this));

		// Font and opacity of the part being edited; the unlocker's text opens the unlocker's
		findViewById(R.id.styleButton).setOnClickListener(new StylePanelClickListener(this));
		unlockerText.setOnClickListener(new UnlockerStyleClickListener(this));
		opacitySeekBar.setOnSeekBarChangeListener(new OpacitySeekBarListener(this));

		// Tapping the unlocker preview closes the open panel
		findViewById(R.id.unlockerPreview).setOnClickListener(new PreviewTabClickListener(this));

		// Window position presets
		findViewById(R.id.presetTopButton).setOnClickListener(new DefaultPositionClickListener(this));
		findViewById(R.id.presetBottomButton).setOnClickListener(new ResetSizeClickListener(this));
		findViewById(R.id.presetCornerButton).setOnClickListener(new ResetPositionClickListener(this));
		findViewById(R.id.centerButton).setOnClickListener(new CenterViewsClickListener(this));

	}

	/**
	 * Each call gives the swatch a new oval drawable, filled with the colour and outlined in grey
	 * 1 dp wide.
	 */
	public void setSwatchColor(View swatch, String color) {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setShape(GradientDrawable.OVAL);
		drawable.setColor(Color.parseColor(color));
		drawable.setStroke(AppSettings.dpToPx(1, getBaseContext()), Color.GRAY);
		swatch.setBackgroundDrawable(drawable);
	}

	/**
	 * openTab(0) closes any open panel before the swatches are repainted with the unlocker's three
	 * colours.
	 */
	public void showUnlockerSettings() {
		openTab(0);
		setSwatchColor(backgroundSwatch, unlockerBgColor);
		setSwatchColor(textSwatch, unlockerTextColor);
		setSwatchColor(iconSwatch, unlockerIconColor);
	}

	/**
	 * The icon swatch keeps whatever colour it last had, since notification colour targets cover
	 * only background and text.
	 */
	public void showNotificationSettings() {
		openTab(0);
		setSwatchColor(backgroundSwatch, notificationBgColor);
		setSwatchColor(textSwatch, notificationTextColor);
	}

	/** Shows the panel of section 0 (icons), 1 (colours) or 2 (font and opacity); -1 shows none. */
	public void openSection(int section) {
		// A section that matches no index, such as 3, hides every panel in the same way.
		for (int i = 0; i < panels.length; i++)
			panels[i].setVisibility(i == section ? View.VISIBLE : View.GONE);
	}

	/** Tab 0 is the bare preview; tabs 1 to 3 are the panels of sections 0 to 2. */
	public void openTab(int tab) {
		// For example, tab 2 opens section 1, the colour grid.
		openSection(tab - 1);
	}

	public void openColorPicker(int target) {
		colorTarget = target;
		openSection(1);
	}

	public void openStylePanel(int target) {
		styleTarget = target;
		// Example: target 1 with opacity 5 shows the hint. Opacity 6, or the unlocker target,
		// hides it with INVISIBLE, which keeps its space in the layout.
		int opacity = target == 0 ? unlockerOpacity : notificationOpacity;
		opacityValueText.setText("" + opacity);
		lowOpacityHint.setVisibility(target == 1 && opacity <= 5 ? View.VISIBLE : View.INVISIBLE);
		// setProgress can call OpacitySeekBarListener when the value changes, with fromUser false.
		opacitySeekBar.setProgress(opacity);
		openSection(2);
	}

	/** Puts the window and its overlay at x, y (px) of the screen. */
	void placeWindow(int x, int y) {
		// This changes the existing params object, which the overlay then shares.
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) windowView.getLayoutParams();
		layoutParams.leftMargin = x;
		layoutParams.topMargin = y;
		// The negative right and bottom margins keep RelativeLayout from shrinking the window near
		// the far edges.
		layoutParams.rightMargin = -250;
		layoutParams.bottomMargin = -250;
		windowView.setLayoutParams(layoutParams);
		windowOverlay.setLayoutParams(layoutParams);
	}

	/**
	 * Moves the window to preset 0 (top), 1 (bottom), both centred across, or 2 (the top left
	 * corner), offset dp from the screen's edges, and stores its position as window x3 and y3.
	 */
	public void applyPreset(int preset, int offset) {
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		int margin = AppSettings.dpToPx(offset, getBaseContext());
		// Example: a 1080 px screen and a 700 px window give x 190. With offset 20 dp at density
		// 2, y is 40 for the top preset, or the screen height minus the window height minus 40 for
		// the bottom one.
		int x = (displayMetrics.widthPixels - windowView.getWidth()) / 2;
		int y = margin;
		if (preset == 1)
			y = displayMetrics.heightPixels - windowView.getHeight() - margin;
		if (preset == 2)
			x = margin;
		// The position is stored before the window moves, so the next loadPreview puts the window
		// back there.
		AppSettings.putSetting("attentive_visualeditor_windowx3", x, getBaseContext());
		AppSettings.putSetting("attentive_visualeditor_windowy3", y, getBaseContext());
		placeWindow(x, y);
		activePreset = preset;
	}

	/** ControlsReadyCountDownTimer lets the hidden controls come back (state 1) after 3 seconds. */
	public void startControlsTimer() {
		// Each call starts a new timer, and timers started earlier are not cancelled.
		new ControlsReadyCountDownTimer(this, 3000, 1000).start();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// While the controls wait to come back, a tap brings them back and does nothing else.
		if (controlsState == 1) {
			// Only ACTION_UP brings the controls back, so the down and move events of the same tap
			// are swallowed as well.
			if (event.getAction() == MotionEvent.ACTION_UP) {
				controlsHint.clearAnimation();
				controlsHint.setVisibility(View.GONE);
				topControls.setVisibility(View.VISIBLE);
				topControls.startAnimation(AnimationUtils.loadAnimation(getBaseContext(), R.anim.fadeinanimationwo));
				bottomControls.setVisibility(View.VISIBLE);
				bottomControls.startAnimation(AnimationUtils.loadAnimation(getBaseContext(), R.anim.fadeinanimationwo));
				controlsState = 0;
			}
			// Returning true consumes the event, so no child view sees any part of the tap.
			return true;
		}
		return super.dispatchTouchEvent(event);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Full screen like the lockscreen, so the window's margins are screen positions.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_setup_lockscreen_lockscreen);

		bindViews();
		loadIconFiles();
		// loadPreview needs previewSize from bindViews, and setupLists needs iconFiles from
		// loadIconFiles.
		loadPreview();
		setupLists();
		setupListeners();
		// Opens on the unlocker's swatches, matching the starting editMode of 0.
		showUnlockerSettings();

	}

}
