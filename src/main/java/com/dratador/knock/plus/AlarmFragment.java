/*
 * Supplies InfoFragment with the alarm page's layout; the constructor sets it before any view is
 * built.
 */
package com.dratador.knock.plus;

/**
 * The alarm page (drawer position 3).
 */
public class AlarmFragment extends InfoFragment {

	public AlarmFragment() {
		pageLayout = R.layout.fragment_alarm;
	}
}
