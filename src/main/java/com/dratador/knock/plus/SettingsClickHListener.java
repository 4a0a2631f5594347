package com.dratador.knock.plus;

import android.view.View;

class SettingsClickHListener implements View.OnClickListener {

    final LockscreenSettings owner;

    SettingsClickHListener(LockscreenSettings lockscreensettings) {
        this.owner = lockscreensettings;
    }

    public void onClick(View view) {
        owner.openSecurityOption();
    }
}
