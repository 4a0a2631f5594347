/*
 * Click handler that frees the stored shortcut widget id from the widget host, then resets the
 * activity's shortcut id, empties its container and binds it again with no widget.
 */
package com.dratador.knock.plus;

import android.view.View;

/**
 * Removes the shortcut widget and empties its area.
 */
class DeleteShortcutListener implements View.OnClickListener {
    final SetupLockscreenWidgetActivity activity;

    DeleteShortcutListener(SetupLockscreenWidgetActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        int id = activity.prefs.getInt("attentive_widget_shortcut", -1337);
        // A missing key reads as -1337, the value the code uses for no shortcut, so there is no
        // host id to free.
        if (id != -1337) {
            activity.appWidgetHost.deleteAppWidgetId(id);
        }
        activity.shortcutWidgetId = -1337;
        activity.shortcutContainer.removeAllViews();
        activity.bindShortcutWidget(-1337, null);
    }
}
