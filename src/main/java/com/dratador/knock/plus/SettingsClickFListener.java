package com.dratador.knock.plus;

import android.view.View;

class SettingsClickFListener implements View.OnClickListener {

    final LockscreenSettings owner;

    SettingsClickFListener(LockscreenSettings lockscreensettings) {
        this.owner = lockscreensettings;
    }

    public void onClick(View view) {
        owner.openVibrationOption();
    }
}
