/*
 * Last tour page: it adds a click handler to the tourDone button in the page view from the base
 * class.
 */
package com.dratador.knock.plus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Tour page 2, the closing page: its button ends the tour and goes on as a later launch does.
 */
public class splashScreen3V2 extends splashScreenV2 {

	public splashScreen3V2() {
		pageLayout = R.layout.tour_page3;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The layout chosen in the constructor must contain tourDone, or the next line throws.
		View page = super.onCreateView(inflater, container, savedInstanceState);
		page.findViewById(R.id.tourDone).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Context context = getActivity();
				// The flag is stored and the settings applied before SetupMainActivity starts;
				// finishing the host activity then keeps Back from returning to the tour.
				AppSettings.putSetting("attentive_show_tut", 0, context);
				AppSettings.applySettings(context);
				startActivity(new Intent(context, SetupMainActivity.class));
				getActivity().finish();
			}
		});
		return page;
	}
}
