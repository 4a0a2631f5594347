/*
 * Click handler that reads the lockscreen setup activity's editMode when tapped and opens the
 * colour picker that matches it.
 */
package com.dratador.knock.plus;

import android.view.View;
import android.view.View.OnClickListener;

class BackgroundColorClickListener implements OnClickListener {
    /**
     * The activity is kept instead of a mode value, so each click sees the editMode current at
     * that moment.
     */
    final SetupLockscreenLockscreenActivity activity;
    BackgroundColorClickListener(SetupLockscreenLockscreenActivity activity) {
        this.activity = activity;
    }
    public void onClick(View view) {
        // Mode 0 opens picker 0 and mode 1 opens picker 3; any other editMode value ignores the
        // click.
        if (this.activity.editMode == 0) {
            this.activity.openColorPicker(0);
        } else if (this.activity.editMode == 1) {
            this.activity.openColorPicker(3);
        }
    }
}
