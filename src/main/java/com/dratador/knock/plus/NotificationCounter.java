/*
 * Derives the count from the info center switch alone, 1 when enabled and 0 otherwise, with no
 * count stored separately.
 */
package com.dratador.knock.plus;

import android.content.Context;

/**
 * The count the info center holds, shown on drawer row 6 and on the action bar badge: its one
 * entry counts while the info center is switched on.
 */
public class NotificationCounter {

	public static int getCount(Context context) {
		if (InfoCenterState.isEnabled(context)) {
			return 1;
		}
		return 0;
	}
}
