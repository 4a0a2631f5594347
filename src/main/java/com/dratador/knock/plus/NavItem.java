/*
 * Plain mutable holder read by NavAdapter on every bind; its fields are package-visible so
 * NavigationReceiver can replace count in place.
 */
package com.dratador.knock.plus;

/**
 * One row of the navigation drawer: its title and icon, and where set, the count shown beside it
 * (isCounterVisible) or the heading look of the drawer's first row (isHeader).
 */
public class NavItem {
	String title;
	int icon;
	boolean isCounterVisible = false;
	boolean isHeader = false;
	/**
	 * Kept as a String because NavAdapter passes it to TextView.setText, which would treat an int
	 * as a resource id.
	 */
	String count = "0";

	/**
	 * Rows made this way show no counter and are not headers.
	 */
	public NavItem(String title, int icon) {
		this.title = title;
		this.icon = icon;
	}

	public NavItem(String title, int icon, boolean isCounterVisible, boolean isHeader, String count) {
		this.title = title;
		this.icon = icon;
		this.isCounterVisible = isCounterVisible;
		this.isHeader = isHeader;
		this.count = count;
	}
}
