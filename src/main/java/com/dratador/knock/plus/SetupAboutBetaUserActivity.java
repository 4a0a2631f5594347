/*
 * Shows a fixed list of tester names in a grid, sorted without regard to letter case. The action
 * bar has a transparent icon and a home button that closes the screen.
 */
package com.dratador.knock.plus;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.GridView;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class SetupAboutBetaUserActivity extends Activity {
	GridView gridView;
	List betaUsers;
	String betaUserNames = "Alpha Tester, Bravo Tester, Charlie Tester, Delta Tester, Echo Tester, Foxtrot Tester, Golf Tester, Hotel Tester, India Tester, Juliett Tester, Kilo Tester, Lima Tester";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_betauser);
		
		// actionbar setup
		setupActionBar();
		
		gridView = (GridView) findViewById(R.id.gridViewBetas);
		
		// The regex also removes spaces around each comma. The fixed-size list from Arrays.asList
		// still allows the in-place sort below, because sorting only sets elements.
		betaUsers = Arrays.asList(betaUserNames.split("\\s*,\\s*"));
		Collections.sort(betaUsers, String.CASE_INSENSITIVE_ORDER);
		gridView.setAdapter(new BetaUserAdapter(this, this));
		gridView.setOnItemClickListener(new BetaItemClickListener(this));
	}
	
	public void setupActionBar() {
		getActionBar().setDisplayShowTitleEnabled(true);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setHomeButtonEnabled(true);
		getActionBar().setIcon(
				new ColorDrawable(getResources().getColor(
						android.R.color.transparent)));
		getActionBar().setTitle("Lab Experiments");

	}
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	// Home finishes the activity. Returning true for every item marks all menu selections as
    	// handled.
    	switch (item.getItemId()) {

    	case android.R.id.home:
    		finish();
    		break;
    	default:
    		break;
    	}

    	return true;
    } 

}
