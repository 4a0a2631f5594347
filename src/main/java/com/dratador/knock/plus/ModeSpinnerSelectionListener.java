/*
 * Switches the editor between the unlocker (position 0) and the notification (position 1) when the
 * spinner selection changes. It stores the choice in editMode and shows the matching settings.
 */
package com.dratador.knock.plus;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;

class ModeSpinnerSelectionListener implements OnItemSelectedListener {
    final SetupLockscreenLockscreenActivity activity;
    ModeSpinnerSelectionListener(SetupLockscreenLockscreenActivity activity) {
        this.activity = activity;
    }
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        if (position == 0) {
            this.activity.editMode = 0;
            // The unlocker settings view's animation is cleared before it is shown here or hidden
            // in the notification branch.
            this.activity.unlockerSettingsView.clearAnimation();
            this.activity.unlockerSettingsView.setVisibility(View.VISIBLE);
            this.activity.showUnlockerSettings();
        } else if (position == 1) {
            this.activity.editMode = 1;
            this.activity.unlockerSettingsView.clearAnimation();
            this.activity.unlockerSettingsView.setVisibility(View.GONE);
            this.activity.showNotificationSettings();
        }
    }
    /**
     * With no selection, editMode and the shown settings stay as they were.
     */
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
