/*
 * Click handler that opens one of the two style panels of SetupLockscreenLockscreenActivity. The
 * panel is chosen by the activity's editMode at the moment of the tap, not when the listener is
 * made.
 */
package com.dratador.knock.plus;

import android.view.View;
import android.view.View.OnClickListener;

class StylePanelClickListener implements OnClickListener {
    final SetupLockscreenLockscreenActivity activity;
    StylePanelClickListener(SetupLockscreenLockscreenActivity activity) {
        this.activity = activity;
    }
    public void onClick(View view) {
        // editMode picks style panel 0 or 1; any other editMode value makes the click do nothing.
        if (this.activity.editMode == 0) {
            this.activity.openStylePanel(0);
        } else if (this.activity.editMode == 1) {
            this.activity.openStylePanel(1);
        }
    }
}
