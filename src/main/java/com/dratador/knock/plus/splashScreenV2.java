/*
 * Inflates the tour_page1 layout as this fragment's view and leaves it unattached, because the
 * fragment framework adds the returned view to the container itself.
 */
package com.dratador.knock.plus;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Tour page 0, the welcome page; the other two pages differ only in their layout.
 */
public class splashScreenV2 extends Fragment {
	/**
	 * Read on every onCreateView, so a value set before the view is created decides which layout
	 * is shown.
	 */
	int pageLayout = R.layout.tour_page1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(pageLayout, container, false);
	}
}
