package com.dratador.knock.plus;

import android.view.View;

class SettingsClickJListener implements View.OnClickListener {

    final LockscreenSettings owner;

    SettingsClickJListener(LockscreenSettings lockscreensettings) {
        this.owner = lockscreensettings;
    }

    public void onClick(View view) {
        owner.openLockscreenOption();
    }
}
