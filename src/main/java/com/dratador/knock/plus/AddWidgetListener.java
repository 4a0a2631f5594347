/*
 * Click handler that sets up the widget screen to add a widget in a new slot after the existing
 * ones, then opens the widget picker.
 */
package com.dratador.knock.plus;

import android.view.View;

/**
 * Opens the widget picker for a new slot after the last one.
 */
class AddWidgetListener implements View.OnClickListener {
    final SetupLockscreenWidgetActivity activity;

    AddWidgetListener(SetupLockscreenWidgetActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        // Zero sends the bound widget to a slot instead of the shortcut area, and clears a flag
        // left by an earlier shortcut edit.
        activity.pendingShortcut = 0;
        // onWidgetBound advances widgetIndex by one and stores under that position.
        activity.widgetIndex = activity.widgetIds.size();
        activity.showWidgetPicker();
    }
}
