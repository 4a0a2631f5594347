/*
 * Reads and writes the info center switch. isEnabled reads the stored int and counts only exactly
 * 1 as on, while enable and disable write 1 or 0 through AppSettings.saveSetting under the same
 * key.
 */
package com.dratador.knock.plus;

import android.content.Context;

/**
 * Whether the info center is switched on, kept as a 0/1 int in "attentivePrefs" (off until
 * first switched on).
 */
public class InfoCenterState {

	public static boolean isEnabled(Context context) {
		return context.getSharedPreferences("attentivePrefs", Context.MODE_PRIVATE)
				.getInt("attentive_infocenter", 0) == 1;
	}

	public static void enable(Context context) {
		AppSettings.saveSetting("attentive_infocenter", 1, context);
	}

	public static void disable(Context context) {
		AppSettings.saveSetting("attentive_infocenter", 0, context);
	}
}
