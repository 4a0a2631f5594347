/*
 * Lists the flashy notification themes as inflated cards, built from parallel lists that
 * loadThemeData fills and populateThemes reads by position, so onCreate runs loadThemeData first.
 * The stored flashy theme number picks the card shown as in use: 0 the first card, 1 the second.
 * That card gets grey button text, a faded button and no listener. The other card hands its
 * position to a FlashyThemeClickListener.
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

public class SetupFlashyThemes extends Activity {

	LinearLayout themeContainer;

	View themeView;

	/**
	 * Stored flashy theme number, default 0; a value other than 0 or 1 leaves both cards
	 * selectable.
	 */
	int selectedTheme;

	/**
	 * Lists indexed by card position. themeBackgrounds stays empty and populateThemes does not
	 * read it; the others hold two entries each, in matching order.
	 */
	ArrayList 	themeIds,
				themeTitles,
				themeDescriptions,
				themePreviews,
				themeBackgrounds,
				themeValues;

	SharedPreferences prefs;

	/**
	 * Set back to 1 for each card and to 0 for the card in use; only cards left at 1 become
	 * clickable.
	 */
	int themeAvailable = 1;

	public void setupActionBar() {
		getActionBar().setDisplayShowTitleEnabled(true);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setHomeButtonEnabled(true);
		getActionBar().setIcon(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
		getActionBar().setTitle("Flashy Notification Themes");
	}

	public void populateThemes() {

		themeContainer = (LinearLayout)findViewById(R.id.themeContent);

		for (String id : (ArrayList<String>)themeIds) {

			// indexOf returns the first match, which equals the loop position only while the IDs
			// are distinct.
			int index = themeIds.indexOf(id);

			themeAvailable = 1;

			// Inflated against the container for its layout params but not attached; addView at
			// the end of the loop attaches it.
			themeView = getLayoutInflater().inflate(R.layout.part_themeselection_flashy, themeContainer, false);

			ImageView bannerPreview = (ImageView)themeView.findViewById(R.id.bannerPreview);

			TextView title 			= (TextView)themeView.findViewById(R.id.titleText),
					 desc 			= (TextView)themeView.findViewById(R.id.descText),
					 buttonText 	= (TextView)themeView.findViewById(R.id.buttonText);

			RelativeLayout useTheme = (RelativeLayout)themeView.findViewById(R.id.useTheme),
						   rootView = (RelativeLayout)themeView.findViewById(R.id.rootView);

			bannerPreview.setImageDrawable(getResources().getDrawable((Integer)themePreviews.get(index)));

				// Example: a stored 1 leaves the first card clickable and greys out the second.
				if(index == 0) {
					if(selectedTheme == 0) {
						buttonText.setTextColor(Color.parseColor("#888888"));
						buttonText.setText(getResources().getString(R.string.theme_use2_button));

						useTheme.setAlpha(0.6f);

						themeAvailable = 0;
					}
				}


				if(index == 1) {
					if(selectedTheme == 1) {
						buttonText.setTextColor(Color.parseColor("#888888"));
						buttonText.setText(getResources().getString(R.string.theme_use2_button));

						useTheme.setAlpha(0.6f);

						themeAvailable = 0;
					}
				}

			if(themeAvailable == 1) {
				useTheme.setOnClickListener(new FlashyThemeClickListener(this, index));
			}

			title.setText((String)themeTitles.get(index));
			desc.setText((String)themeDescriptions.get(index));

			themeContainer.addView(themeView);

		}

	}

	public void loadThemeData() {

		prefs = getSharedPreferences("attentivePrefs", MODE_PRIVATE);
		selectedTheme = prefs.getInt("attentive_flashy_theme", 0);

		themeBackgrounds = new ArrayList();

		themePreviews = new ArrayList();
		themePreviews.add(R.drawable.img_fpreview_bg);
		themePreviews.add(R.drawable.img_fpreview1_bg);

		themeIds 	  = new ArrayList<String>();
		themeIds.add("flashy_theme_id_dot");
		themeIds.add("flashy_theme_id_wear");

		themeTitles   = new ArrayList<String>();
		themeTitles.add("Dotted Theme");
		themeTitles.add("Wear Theme");

		themeDescriptions = new ArrayList<String>();
		themeDescriptions.add(getResources().getString(R.string.flashy_theme_dotted_desc));
		themeDescriptions.add(getResources().getString(R.string.flashy_theme_wear_desc));

		themeValues = new ArrayList();
		themeValues.add(0);
		themeValues.add(1);

	}

	public void onThemesLoaded() {

	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flashy_themes);

        // populateThemes depends on the lists and selectedTheme set by loadThemeData.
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

		// Home finishes the screen and then falls through into the default branch, so every item
		// returns true.
		switch (item.getItemId()) {
		case android.R.id.home:

			finish();

		default:
		    return true;
		}
	}

}
