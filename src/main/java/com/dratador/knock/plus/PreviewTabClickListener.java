/*
 * Calls openTab(0) on the setup activity when clicked.
 */
package com.dratador.knock.plus;

import android.view.View;
import android.view.View.OnClickListener;

class PreviewTabClickListener implements OnClickListener {
    final SetupLockscreenLockscreenActivity activity;
    PreviewTabClickListener(SetupLockscreenLockscreenActivity activity) {
        this.activity = activity;
    }
    public void onClick(View view) {
        this.activity.openTab(0);
    }
}
