package com.dratador.knock.plus;

import android.view.View;
import android.view.View.OnClickListener;

class PanelZeroClickListener implements OnClickListener {
    final SetupLockscreenLockscreenActivity activity;
    PanelZeroClickListener(SetupLockscreenLockscreenActivity activity) {
        this.activity = activity;
    }
    /**
     * Always opens style panel 0, whatever the current editMode is.
     */
    public void onClick(View view) {
        this.activity.openStylePanel(0);
    }
}
