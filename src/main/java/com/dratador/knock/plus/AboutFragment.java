/*
 * Supplies InfoFragment with the about page's layout; the constructor sets it before any view is
 * built.
 */
package com.dratador.knock.plus;

/**
 * The about page (drawer position 7).
 */
public class AboutFragment extends InfoFragment {

	public AboutFragment() {
		pageLayout = R.layout.fragment_about;
	}
}
