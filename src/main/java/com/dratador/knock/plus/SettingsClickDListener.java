package com.dratador.knock.plus;

import android.view.View;

class SettingsClickDListener implements View.OnClickListener {

    final LockscreenSettings owner;

    SettingsClickDListener(LockscreenSettings lockscreensettings) {
        this.owner = lockscreensettings;
    }

    public void onClick(View view) {
        owner.openSoundOption();
    }
}
