/*
 * Click handler for one slot's edit button that routes the next picked widget to that slot and
 * then opens the widget picker.
 */
package com.dratador.knock.plus;

import android.view.View;

/**
 * Opens the widget picker to put another widget into this slot.
 */
class EditWidgetListener implements View.OnClickListener {
    final SetupLockscreenWidgetActivity activity;
    final int slot;

    EditWidgetListener(SetupLockscreenWidgetActivity activity, int slot) {
        this.activity = activity;
        this.slot = slot;
    }

    public void onClick(View view) {
        // Zero routes the pick to a slot instead of the shortcut, clearing any flag left by an
        // earlier shortcut edit.
        activity.pendingShortcut = 0;
        // onWidgetBound advances widgetIndex by one, so the new widget is stored for this slot.
        activity.widgetIndex = slot;
        activity.showWidgetPicker();
    }
}
