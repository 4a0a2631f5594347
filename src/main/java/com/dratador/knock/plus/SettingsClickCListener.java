package com.dratador.knock.plus;

import android.view.View;

class SettingsClickCListener implements View.OnClickListener {

    final LockscreenSettings owner;

    SettingsClickCListener(LockscreenSettings lockscreensettings) {
        this.owner = lockscreensettings;
    }

    public void onClick(View view) {
        owner.openPossibilitiesOption();
    }
}
