/*
 * Click handler that marks the next picked widget as the shortcut and then opens the widget
 * picker.
 */
package com.dratador.knock.plus;

import android.view.View;

/**
 * Opens the widget picker for the shortcut widget.
 */
class EditShortcutListener implements View.OnClickListener {
    final SetupLockscreenWidgetActivity activity;

    EditShortcutListener(SetupLockscreenWidgetActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        // This is set before the picker opens because the bound widget is routed by this flag.
        activity.pendingShortcut = 1;
        activity.showWidgetPicker();
    }
}
