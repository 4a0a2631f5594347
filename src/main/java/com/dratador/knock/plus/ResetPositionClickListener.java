/*
 * Applies preset 2 with a second argument of 0 on click. If activePreset reads -1 afterwards, it
 * sets controlsState to 2 and starts the controls timer, like the default and size buttons.
 */
package com.dratador.knock.plus;

import android.view.View;
import android.view.View.OnClickListener;

class ResetPositionClickListener implements OnClickListener {
    final SetupLockscreenLockscreenActivity activity;
    ResetPositionClickListener(SetupLockscreenLockscreenActivity activity) {
        this.activity = activity;
    }
    public void onClick(View view) {
        this.activity.applyPreset(2, 0);
        if (this.activity.activePreset == -1) {
            this.activity.controlsState = 2;
            this.activity.startControlsTimer();
        }
    }
}
