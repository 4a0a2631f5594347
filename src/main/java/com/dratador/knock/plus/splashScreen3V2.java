package com.dratador.knock.plus;

/**
 * Tour page 2, the closing page.
 */
public class splashScreen3V2 extends splashScreenV2 {

	public splashScreen3V2() {
		pageLayout = R.layout.tour_page3;
	}
}
