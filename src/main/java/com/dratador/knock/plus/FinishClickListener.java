/*
 * Closes the SecActivity it was created with by calling finish() when clicked.
 */
package com.dratador.knock.plus;

import android.view.View;
import android.view.View.OnClickListener;

class FinishClickListener implements OnClickListener {
    final SetupLockscreenSecActivity activity;
    FinishClickListener(SetupLockscreenSecActivity activity) {
        this.activity = activity;
    }
    public void onClick(View view) {
        this.activity.finish();
    }
}
