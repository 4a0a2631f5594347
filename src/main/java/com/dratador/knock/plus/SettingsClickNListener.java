package com.dratador.knock.plus;

import android.view.View;

class SettingsClickNListener implements View.OnClickListener {

    final LockscreenSettings owner;

    SettingsClickNListener(LockscreenSettings lockscreensettings) {
        this.owner = lockscreensettings;
    }

    public void onClick(View view) {
        owner.openNotificationOption();
    }
}
