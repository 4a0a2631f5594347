package com.dratador.knock.plus;

import android.view.View;

class SettingsClickELisListener implements View.OnClickListener {

    final LockscreenSettings owner;

    SettingsClickELisListener(LockscreenSettings lockscreensettings) {
        this.owner = lockscreensettings;
    }

    public void onClick(View view) {
        owner.openEmergencyOption();
    }
}
