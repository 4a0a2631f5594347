/*
 * Persists owner.screenMode, the index last set by ScreenModeChoiceListener, as
 * "attentive_screenmode"; if no item was tapped, the field's existing value is saved.
 */
package com.dratador.knock.plus;

import android.content.DialogInterface;

class ScreenModeSaveListener implements DialogInterface.OnClickListener {

    final LockscreenSettings owner;

    ScreenModeSaveListener(LockscreenSettings lockscreensettings) {
        this.owner = lockscreensettings;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        AppSettings.saveSetting("attentive_screenmode", owner.screenMode, owner.activity);
    }
}
