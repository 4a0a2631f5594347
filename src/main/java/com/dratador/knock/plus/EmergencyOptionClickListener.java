/*
 * Click handler that passes every tap to the owning LockscreenSettings' openEmergencyOption and
 * keeps no state of its own.
 */
package com.dratador.knock.plus;

import android.view.View;

class EmergencyOptionClickListener implements View.OnClickListener {

    final LockscreenSettings owner;

    EmergencyOptionClickListener(LockscreenSettings lockscreensettings) {
        this.owner = lockscreensettings;
    }

    public void onClick(View view) {
        owner.openEmergencyOption();
    }
}
