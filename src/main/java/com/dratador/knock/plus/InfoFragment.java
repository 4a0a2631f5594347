/*
 * Inflates the layout held in pageLayout and returns it unattached, so the same class serves any
 * page that only needs a static layout.
 */
package com.dratador.knock.plus;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The start page (drawer position 1); the alarm and about pages differ only in their layout.
 */
public class InfoFragment extends Fragment {
	/**
	 * Package-visible and set at construction, so a page with a different layout can change it
	 * before the view is created.
	 */
	int pageLayout = R.layout.fragment_info;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// false: the fragment manager attaches the returned view to container itself, and
		// attaching here as well would give the view a second parent.
		return inflater.inflate(pageLayout, container, false);
	}
}
