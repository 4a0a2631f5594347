/*
 * View click handler that opens SetupLockscreenLockscreenActivity through
 * AppSettings.openActivity, using the owner's activity as the launching context.
 */
package com.dratador.knock.plus;

import android.view.View;

class SetupLockscreenClickListener implements View.OnClickListener {

    final LockscreenSettings owner;

    SetupLockscreenClickListener(LockscreenSettings lockscreensettings) {
        this.owner = lockscreensettings;
    }

    public void onClick(View view) {
        AppSettings.openActivity(SetupLockscreenLockscreenActivity.class, owner.activity);
    }
}
