/*
 * Empty click handler: a click leaves owner.unlockTransition and the stored transition exactly as
 * they were.
 */
package com.dratador.knock.plus;

import android.content.DialogInterface;

class UnlockTransitionDismissListener implements DialogInterface.OnClickListener {

    final LockscreenSettings owner;

    UnlockTransitionDismissListener(LockscreenSettings lockscreensettings) {
        this.owner = lockscreensettings;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
    }
}
