/*
 * Forwards a tap to LockscreenSettings.openScreenOption on the settings screen it was built with;
 * the tapped view is ignored.
 */
package com.dratador.knock.plus;

import android.view.View;

class ScreenOptionClickListener implements View.OnClickListener {

    final LockscreenSettings owner;

    ScreenOptionClickListener(LockscreenSettings lockscreensettings) {
        this.owner = lockscreensettings;
    }

    public void onClick(View view) {
        owner.openScreenOption();
    }
}
