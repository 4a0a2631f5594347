/*
 * Stores the tapped item index in owner.lockscreenTimeout without saving it;
 * LockscreenTimeoutSaveListener persists that field later, so the last tap wins.
 */
package com.dratador.knock.plus;

import android.content.DialogInterface;

class LockscreenTimeoutChoiceListener implements DialogInterface.OnClickListener {

    final LockscreenSettings owner;

    LockscreenTimeoutChoiceListener(LockscreenSettings lockscreensettings) {
        this.owner = lockscreensettings;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        owner.lockscreenTimeout = i;
    }
}
