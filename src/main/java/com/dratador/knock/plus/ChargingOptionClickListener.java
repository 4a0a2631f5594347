/*
 * Click handler that passes every tap to the owning LockscreenSettings' openChargingOption and
 * keeps no state of its own.
 */
package com.dratador.knock.plus;

import android.view.View;

class ChargingOptionClickListener implements View.OnClickListener {

    final LockscreenSettings owner;

    ChargingOptionClickListener(LockscreenSettings lockscreensettings) {
        this.owner = lockscreensettings;
    }

    public void onClick(View view) {
        owner.openChargingOption();
    }
}
