/*
 * Forwards a tap to LockscreenSettings.openPossibilitiesOption on the settings screen it was built
 * with; the tapped view is ignored.
 */
package com.dratador.knock.plus;

import android.view.View;

class PossibilitiesOptionClickListener implements View.OnClickListener {

    final LockscreenSettings owner;

    PossibilitiesOptionClickListener(LockscreenSettings lockscreensettings) {
        this.owner = lockscreensettings;
    }

    public void onClick(View view) {
        owner.openPossibilitiesOption();
    }
}
