/*
 * Click handler for the text color item of SetupLockscreenLockscreenActivity. It opens a color
 * picker chosen by the activity's editMode at the moment of the tap.
 */
package com.dratador.knock.plus;

import android.view.View;
import android.view.View.OnClickListener;

class TextColorClickListener implements OnClickListener {
    final SetupLockscreenLockscreenActivity activity;
    TextColorClickListener(SetupLockscreenLockscreenActivity activity) {
        this.activity = activity;
    }
    public void onClick(View view) {
        // Mode 0 opens picker 1 and mode 1 opens picker 4; other editMode values ignore the click.
        if (this.activity.editMode == 0) {
            this.activity.openColorPicker(1);
        } else if (this.activity.editMode == 1) {
            this.activity.openColorPicker(4);
        }
    }
}
