/*
 * Forwards a tap to LockscreenSettings.openSecurityOption on the settings screen it was built
 * with; the tapped view is ignored.
 */
package com.dratador.knock.plus;

import android.view.View;

class SecurityOptionClickListener implements View.OnClickListener {

    final LockscreenSettings owner;

    SecurityOptionClickListener(LockscreenSettings lockscreensettings) {
        this.owner = lockscreensettings;
    }

    public void onClick(View view) {
        owner.openSecurityOption();
    }
}
