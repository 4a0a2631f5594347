/*
 * Empty click handler: a click leaves owner.lockscreenTimeout and the stored timeout exactly as
 * they were.
 */
package com.dratador.knock.plus;

import android.content.DialogInterface;

class LockscreenTimeoutDismissListener implements DialogInterface.OnClickListener {
    final LockscreenSettings owner;

    LockscreenTimeoutDismissListener(LockscreenSettings lockscreensettings) {
        this.owner = lockscreensettings;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
    }
}
