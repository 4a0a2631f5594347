package com.dratador.knock.plus;

import android.view.View;

class SettingsClickMListener implements View.OnClickListener {

    final LockscreenSettings owner;

    SettingsClickMListener(LockscreenSettings lockscreensettings) {
        this.owner = lockscreensettings;
    }

    public void onClick(View view) {
        owner.openWidgetOption();
    }
}
