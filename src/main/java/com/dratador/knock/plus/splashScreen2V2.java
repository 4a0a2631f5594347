/*
 * Only chooses the layout this tour page uses.
 */
package com.dratador.knock.plus;

/**
 * Tour page 1, the help page.
 */
public class splashScreen2V2 extends splashScreenV2 {

	public splashScreen2V2() {
		pageLayout = R.layout.tour_page2;
	}
}
