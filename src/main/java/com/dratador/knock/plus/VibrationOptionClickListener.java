/*
 * Forwards a tap on the vibration option to LockscreenSettings.openVibrationOption, which does all
 * the work.
 */
package com.dratador.knock.plus;

import android.view.View;

class VibrationOptionClickListener implements View.OnClickListener {

    final LockscreenSettings owner;

    VibrationOptionClickListener(LockscreenSettings lockscreensettings) {
        this.owner = lockscreensettings;
    }

    public void onClick(View view) {
        owner.openVibrationOption();
    }
}
