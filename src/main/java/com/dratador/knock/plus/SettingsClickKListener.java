package com.dratador.knock.plus;

import android.view.View;

class SettingsClickKListener implements View.OnClickListener {

    final LockscreenSettings owner;

    SettingsClickKListener(LockscreenSettings lockscreensettings) {
        this.owner = lockscreensettings;
    }

    public void onClick(View view) {
        owner.openScreenOption();
    }
}
