/*
 * Persists owner.lockscreenTimeout, the index last set by LockscreenTimeoutChoiceListener, as
 * "attentive_lockscreen_timeout"; if no item was tapped, the field's existing value is saved.
 */
package com.dratador.knock.plus;

import android.content.DialogInterface;

class LockscreenTimeoutSaveListener implements DialogInterface.OnClickListener {

    final LockscreenSettings owner;

    LockscreenTimeoutSaveListener(LockscreenSettings lockscreensettings) {
        this.owner = lockscreensettings;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        AppSettings.saveSetting("attentive_lockscreen_timeout", owner.lockscreenTimeout, owner.activity);
    }
}
