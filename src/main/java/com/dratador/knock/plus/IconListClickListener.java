/*
 * Click handler that asks the lockscreen setup activity to open section 0 on each tap and keeps
 * nothing else.
 */
package com.dratador.knock.plus;

import android.view.View;
import android.view.View.OnClickListener;

class IconListClickListener implements OnClickListener {
    final SetupLockscreenLockscreenActivity activity;
    IconListClickListener(SetupLockscreenLockscreenActivity activity) {
        this.activity = activity;
    }
    public void onClick(View view) {
        this.activity.openSection(0);
    }
}
