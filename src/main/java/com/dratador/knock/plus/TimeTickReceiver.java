/*
 * Broadcast receiver tied to SetupLockscreenWidgetActivity that refreshes its clock, calendar and
 * alert views.
 */
package com.dratador.knock.plus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Updates the default clock widget on every minute tick.
 */
class TimeTickReceiver extends BroadcastReceiver {
    final SetupLockscreenWidgetActivity activity;

    TimeTickReceiver(SetupLockscreenWidgetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The views are read from the activity at each tick, so if the activity swaps them later,
        // the new ones are updated.
        activity.updateDateTime(activity.clockView, activity.calendarView, activity.alertView);
    }
}
