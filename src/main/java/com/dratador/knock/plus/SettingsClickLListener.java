package com.dratador.knock.plus;

import android.view.View;

class SettingsClickLListener implements View.OnClickListener {

    final LockscreenSettings owner;

    SettingsClickLListener(LockscreenSettings lockscreensettings) {
        this.owner = lockscreensettings;
    }

    public void onClick(View view) {
        owner.openTimeoutOption();
    }
}
