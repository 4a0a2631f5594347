/*
 * Click handler for one widget slot. It frees the slot's id from the widget host, rewrites the
 * stored ids for the slots, and reloads the widgets on screen.
 */
package com.dratador.knock.plus;

import android.view.View;

/**
 * Removes the widget of a slot. Slot 0 goes back to the default clock; the widgets after a
 * removed later slot move up one place.
 */
class DeleteWidgetListener implements View.OnClickListener {
    final SetupLockscreenWidgetActivity activity;
    final int slot;

    DeleteWidgetListener(SetupLockscreenWidgetActivity activity, int slot) {
        this.activity = activity;
        this.slot = slot;
    }

    public void onClick(View view) {
        int id = (int) activity.widgetIds.get(slot);
        if (id != -1337) {
            activity.appWidgetHost.deleteAppWidgetId(id);
        }
        if (slot == 0) {
            // For slot 0, widgetIds keeps its entry; only the stored id is reset to -1337.
            AppSettings.putSetting("attentive_widget_1_id", -1337, activity);
        } else {
            activity.widgetIds.remove(slot);
            // Removal shortens the list, so deleting slot 1 from [a, b, c] leaves [a, c]: widget 2
            // gets c and widget 3 gets -1337.
            AppSettings.putSetting("attentive_widget_2_id",
                    activity.widgetIds.size() > 1 ? (int) activity.widgetIds.get(1) : -1337, activity);
            AppSettings.putSetting("attentive_widget_3_id",
                    activity.widgetIds.size() > 2 ? (int) activity.widgetIds.get(2) : -1337, activity);
        }
        activity.loadWidgets();
    }
}
