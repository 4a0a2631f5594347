package com.dratador.knock.plus;

import android.view.View;

class SettingsClickGListener implements View.OnClickListener {

    final LockscreenSettings owner;

    SettingsClickGListener(LockscreenSettings lockscreensettings) {
        this.owner = lockscreensettings;
    }

    public void onClick(View view) {
        owner.openBannerOption();
    }
}
