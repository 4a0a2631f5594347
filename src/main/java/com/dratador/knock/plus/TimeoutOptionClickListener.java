/*
 * Forwards a tap on the timeout option to LockscreenSettings.openTimeoutOption, which does all the
 * work.
 */
package com.dratador.knock.plus;

import android.view.View;

class TimeoutOptionClickListener implements View.OnClickListener {

    final LockscreenSettings owner;

    TimeoutOptionClickListener(LockscreenSettings lockscreensettings) {
        this.owner = lockscreensettings;
    }

    public void onClick(View view) {
        owner.openTimeoutOption();
    }
}
