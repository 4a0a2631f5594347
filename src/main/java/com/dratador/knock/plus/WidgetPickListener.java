/*
 * Item handler for the widget picker grid. The tapped position indexes activity.providers, and the
 * widget goes into the id held in hostWidgetId. The id is read before the picker closes.
 */
package com.dratador.knock.plus;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Binds the picked provider to the free widget id. A provider with a configure activity is
 * configured first; the others go straight to onWidgetBound. Without the bind permission the
 * system is asked for it, and the result comes back through onWidgetResult.
 */
class WidgetPickListener implements AdapterView.OnItemClickListener {
    final SetupLockscreenWidgetActivity activity;

    WidgetPickListener(SetupLockscreenWidgetActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AppWidgetProviderInfo info = (AppWidgetProviderInfo) activity.providers.get(position);
        int widgetId = activity.hostWidgetId;
        activity.addingWidget = 1;
        // Closes the picker and shows the slots again.
        activity.onBackPressed();
        // Returns true when this app is already allowed to bind widgets; the widget is then bound
        // at once, and no system dialog is shown.
        if (activity.appWidgetManager.bindAppWidgetIdIfAllowed(widgetId, info.provider)) {
            if (info.configure != null) {
                // The widget is already bound; the configure component of the provider and the id
                // are handed to startWidgetConfigure together with 1.
                activity.startWidgetConfigure(1, widgetId, info.configure);
            } else {
                activity.onWidgetBound(widgetId, info);
            }
        } else {
            // The id is saved with commit before the system dialog opens, so it is still stored
            // when the result comes back with request code 2.
            activity.getPreferences(0).edit().putInt("pending_appwidget", widgetId).commit();
            Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_BIND);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_PROVIDER, info.provider);
            activity.startActivityForResult(intent, 2);
        }
    }
}
