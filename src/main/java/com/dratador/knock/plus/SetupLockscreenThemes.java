/*
 * Shows the lockscreen themes as cards inflated into the themeContent layout. loadThemeData reads
 * the current theme setting and fills parallel lists of ids, names, descriptions, preview and
 * background drawables and flags, with one entry each. populateThemes then builds one card per id,
 * so it must run after loadThemeData. The first card's use button is greyed out and gets no
 * listener when the current theme is 0 or 1; otherwise it gets a ThemeSelectClickListener with the
 * card's index.
 */
package com.dratador.knock.plus;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class SetupLockscreenThemes extends Activity {
	
	LinearLayout themeContainer;
	View themeItemView;
	int currentTheme;
	SharedPreferences prefs;
	/**
	 * Parallel lists: position i in each list belongs to the same theme, so a new theme needs one
	 * entry in every list, in the same order.
	 */
	ArrayList themeIds;
	ArrayList themeNames;
	ArrayList themeDescriptions;
	ArrayList previewImages;
	ArrayList backgroundImages;
	ArrayList themeFlags;
	int useButtonEnabled = 1;
	
	public void setupActionBar() {

		// Set up action bar
		getActionBar().setDisplayShowTitleEnabled(true);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setHomeButtonEnabled(true);
		getActionBar().setIcon(
				new ColorDrawable(getResources()
						.getColor(android.R.color.transparent)));
		getActionBar().setTitle("Lockscreen Themes");

	}	
	
	public void populateThemes() {
				
		// Retrieve the theme container linear layout back from the XML
		themeContainer = (LinearLayout) findViewById(R.id.themeContent);

		// Inflate the themes and add them to the themeContainer 
		for (Object itemId : themeIds) {

			// indexOf returns the first match, so theme ids must be unique, or a later duplicate
			// would show the first theme's data.
			int index = themeIds.indexOf(itemId);
			
			// Reset for each card so that one disabled button doesn't carry over to the next card.
			useButtonEnabled = 1;

			// Inflated with the container as parent but not attached, so the item takes the
			// container's layout params; addView later appends it.
			themeItemView = getLayoutInflater().inflate(
					R.layout.part_themeselection_lockscreen, themeContainer, false);	
			
			ImageView bannerPreview = (ImageView) themeItemView
					.findViewById(R.id.bannerPreview);

			TextView titleText = (TextView) themeItemView
					.findViewById(R.id.titleText);

			TextView descText = (TextView) themeItemView
					.findViewById(R.id.descText);
			
			RelativeLayout useTheme = (RelativeLayout) themeItemView
					.findViewById(R.id.useTheme);
			
			RelativeLayout rootView = (RelativeLayout) themeItemView
					.findViewById(R.id.rootView);

			TextView buttonText = (TextView) themeItemView
					.findViewById(R.id.buttonText);

			bannerPreview.setImageDrawable(getResources().getDrawable(
					(Integer) previewImages.get(index)));

			rootView.setBackgroundDrawable(getResources().getDrawable(
					(Integer) backgroundImages.get(index)));

			// True only for the first card when currentTheme is 0 or 1. Example: currentTheme 0
			// gives a grey theme_use2_button label at 0.6 alpha and no click listener, while
			// currentTheme 2 leaves the first card tappable.
			if (((index == 0) && (currentTheme == 0))
					|| ((index == 0) && (currentTheme == 1))) {
				buttonText.setTextColor(Color.parseColor("#888888"));
				buttonText.setText(getResources().getString(
						R.string.theme_use2_button));
				useTheme.setAlpha(0.6f);
				useButtonEnabled = 0;
			}
			
			if (useButtonEnabled == 1)
				useTheme.setOnClickListener(new ThemeSelectClickListener(
					this, index));

			// The lists are raw, so each item is cast back: Integer for the drawable ids above and
			// CharSequence for names and descriptions.
			titleText.setText((CharSequence) themeNames.get(index));
			descText.setText((CharSequence) themeDescriptions.get(index));

			themeContainer.addView(themeItemView);
			
		}
		
	}
	
    /**
     * currentTheme is 0 when the setting is unset; each list gets exactly one entry here.
     */
    public void loadThemeData() {
		
		// Load preferences
        prefs = getSharedPreferences("attentivePrefs", MODE_PRIVATE);

		// Get currently selected theme
        currentTheme = prefs.getInt("attentive_lockscreen_theme", 0);

		// Theme backgrounds
		backgroundImages = new ArrayList();
		backgroundImages.add(R.drawable.img_lockscreen_preview_default_bg);

		// Theme preview images
		previewImages = new ArrayList();
		previewImages.add(R.drawable.img_lockscreen_preview_default);

		// Theme item ids
		themeIds = new ArrayList();
		themeIds.add("banner_theme_id_l");

		// Theme names
		themeNames = new ArrayList();
		themeNames.add("Original Theme");

		// Theme descriptions
		themeDescriptions = new ArrayList();
		themeDescriptions.add(getResources().getString(
				R.string.lockscreen_default_desc));

		// Theme flags
		themeFlags = new ArrayList();
		themeFlags.add(0);
		
    }
    
    public void setupListeners() {
    	
    }
    
	/**
	 * loadThemeData must come before populateThemes, which reads every list it fills.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lockscreen_themes);
		
		// Load lockscreen theme data
		loadThemeData();
		
		// Generate views
		populateThemes();

		// Set up action bar
		setupActionBar();
		
		// Setup listeners
		setupListeners();
		
	}
	
	@Override
	public void onDestroy() {

		super.onDestroy();
		// Ends this screen's own process when the screen closes; a rotation recreates the screen
		// in it.
		if (isFinishing()) {
			android.os.Process.killProcess(android.os.Process.myPid());
		}

	}
	
	/**
	 * Only Home is handled, which finishes the screen; true is returned for every item.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		// Handle item selection
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		}
		return true;
		
	}
	
}
