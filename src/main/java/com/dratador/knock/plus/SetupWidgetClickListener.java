/*
 * View click handler that opens SetupLockscreenWidgetActivity through AppSettings.openActivity,
 * using the owner's activity as the launching context.
 */
package com.dratador.knock.plus;

import android.view.View;

class SetupWidgetClickListener implements View.OnClickListener {

    final LockscreenSettings owner;

    SetupWidgetClickListener(LockscreenSettings lockscreensettings) {
        this.owner = lockscreensettings;
    }

    public void onClick(View view) {
        AppSettings.openActivity(SetupLockscreenWidgetActivity.class, owner.activity);
    }
}
