/*
 * Shows the banner themes as a list of inflated cards, built from parallel lists that
 * loadThemeData fills and populateThemes reads by position. onCreate must run loadThemeData first,
 * because it also reads the stored banner theme number that decides which card shows as in use.
 * The card in use gets grey button text, a faded button and no click listener. Each other card
 * hands its position to a BannerThemeClickListener.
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

public class SetupBannerThemes extends Activity {

	LinearLayout themeContainer;

	View themeView;

	/**
	 * Stored banner theme number from prefs (default 0); populateThemes matches it against card
	 * positions, and more than one value can map to the same card.
	 */
	int selectedTheme;

	/**
	 * Parallel lists indexed by card position: entry i of each list describes the same theme, so
	 * all six must keep the same order and length, three here.
	 */
	ArrayList 	themeIds,
				themeTitles,
				themeDescriptions,
				themePreviews,
				themeBackgrounds,
				themeValues;

	SharedPreferences prefs;

	/**
	 * Reset to 1 for every card and set to 0 when that card matches selectedTheme; only cards
	 * still at 1 get a click listener.
	 */
	int themeAvailable = 1;


	public void setupActionBar() {
		getActionBar().setDisplayShowTitleEnabled(true);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setHomeButtonEnabled(true);
		// A transparent drawable replaces the icon, so only the title and the up affordance show.
		getActionBar().setIcon(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
		getActionBar().setTitle("Banner Themes");
	}

	public void populateThemes() {

		themeContainer = (LinearLayout)findViewById(R.id.themeContent);

		for (String id : (ArrayList<String>)themeIds) {

			// indexOf returns the first match, so this equals the loop position only while the IDs
			// stay distinct, as the three here are.
			int index = themeIds.indexOf(id);

			themeAvailable = 1;

			// Inflated against the container so its layout params apply, but not attached yet; the
			// card is added at the end of the loop body.
			themeView = getLayoutInflater().inflate(R.layout.part_themeselection_banner, themeContainer, false);

			ImageView bannerPreview = (ImageView)themeView.findViewById(R.id.bannerPreview);

			TextView title 			= (TextView)themeView.findViewById(R.id.titleText),
					 desc 			= (TextView)themeView.findViewById(R.id.descText),
					 buttonText 	= (TextView)themeView.findViewById(R.id.buttonText);

			RelativeLayout useTheme = (RelativeLayout)themeView.findViewById(R.id.useTheme),
						   rootView = (RelativeLayout)themeView.findViewById(R.id.rootView);

			bannerPreview.setImageDrawable(getResources().getDrawable((Integer)themePreviews.get(index)));
			rootView.setBackgroundDrawable(getResources().getDrawable((Integer)themeBackgrounds.get(index)));


				// Maps the stored number to a card: 0 or 1 marks the first card, 2 the second and
				// 3 or 4 the third. For example, a stored 4 greys out the third card and leaves
				// the first two clickable.
				if(index == 0) {
					if(selectedTheme == 0 || selectedTheme == 1) {
						buttonText.setTextColor(Color.parseColor("#888888"));
						buttonText.setText(getResources().getString(R.string.theme_use2_button));

						useTheme.setAlpha(0.6f);

						themeAvailable = 0;
					}
				}

				if(index == 1) {
					if(selectedTheme == 2) {
						buttonText.setTextColor(Color.parseColor("#888888"));
						buttonText.setText(getResources().getString(R.string.theme_use2_button));

						useTheme.setAlpha(0.6f);

						themeAvailable = 0;
					}
				}

				if(index == 2) {
					if(selectedTheme == 3 || selectedTheme == 4) {
						buttonText.setTextColor(Color.parseColor("#888888"));
						buttonText.setText(getResources().getString(R.string.theme_use2_button));

						useTheme.setAlpha(0.6f);

						themeAvailable = 0;
					}
				}

			if(themeAvailable == 1) {
				useTheme.setOnClickListener(new BannerThemeClickListener(this, index));
			}

			title.setText((String)themeTitles.get(index));
			desc.setText((String)themeDescriptions.get(index));

			themeContainer.addView(themeView);

		}

	}

	public void loadThemeData() {

		prefs = getSharedPreferences("attentivePrefs", MODE_PRIVATE);
		selectedTheme = prefs.getInt("attentive_banner_theme", 0);

		themeBackgrounds = new ArrayList();
		themeBackgrounds.add(R.drawable.img_preview_bg);
		themeBackgrounds.add(R.drawable.img_preview1_bg);
		themeBackgrounds.add(R.drawable.img_preview2_bg);

		themePreviews = new ArrayList();
		themePreviews.add(R.drawable.img_banner_preview_l);
		themePreviews.add(R.drawable.img_banner_preview_circle);
		themePreviews.add(R.drawable.img_banner_preview_material);

		themeIds 	  = new ArrayList<String>();
		themeIds.add("banner_theme_id_l");
		themeIds.add("banner_theme_id_circle");
		themeIds.add("banner_theme_id_material");

		themeTitles   = new ArrayList<String>();
		themeTitles.add("L Theme");
		themeTitles.add("Modern Circle Theme");
		themeTitles.add("Material Theme");

		themeDescriptions = new ArrayList<String>();
		themeDescriptions.add(getResources().getString(R.string.banner_l_desc));
		themeDescriptions.add(getResources().getString(R.string.banner_moderncircle_desc));
		themeDescriptions.add(getResources().getString(R.string.banner_material_desc));

		// Stored values per card (0, 2 and 3), kept by position like the other lists;
		// populateThemes does not read them.
		themeValues = new ArrayList();
		themeValues.add(0);
		themeValues.add(2);
		themeValues.add(3);

	}

	public void onThemesLoaded() {

	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_banner_themes);
        
        // Data comes first, since populateThemes reads the lists and selectedTheme that
        // loadThemeData sets.
        loadThemeData();
        populateThemes();

        setupActionBar();
        onThemesLoaded();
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
    
    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		// Home calls finish and then falls through into the default branch, so every item returns
		// true.
		switch (item.getItemId()) {
		case android.R.id.home:
			
			finish();
			
		default:
		    return true;
		}
	}

}
