/*
 * Click handler for the unlocker style item of SetupLockscreenLockscreenActivity; unlike
 * StylePanelClickListener, it ignores editMode.
 */
package com.dratador.knock.plus;

import android.view.View;
import android.view.View.OnClickListener;

class UnlockerStyleClickListener implements OnClickListener {
    final SetupLockscreenLockscreenActivity activity;
    UnlockerStyleClickListener(SetupLockscreenLockscreenActivity activity) {
        this.activity = activity;
    }
    /**
     * Always opens style panel 0, whatever the current editMode is.
     */
    public void onClick(View view) {
        this.activity.openStylePanel(0);
    }
}
