/*
 * Click handler that holds the lockscreen setup activity and calls its openColorPicker with index
 * 2; it needs no state of its own.
 */
package com.dratador.knock.plus;

import android.view.View;
import android.view.View.OnClickListener;

class IconColorClickListener implements OnClickListener {
    final SetupLockscreenLockscreenActivity activity;
    IconColorClickListener(SetupLockscreenLockscreenActivity activity) {
        this.activity = activity;
    }
    /**
     * Picker 2 opens in every edit mode, unlike the mode-dependent pickers.
     */
    public void onClick(View view) {
        this.activity.openColorPicker(2);
    }
}
