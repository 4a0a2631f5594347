/*
 * Dialog click handler with no body; a click neither saves nor reverts anything, and the
 * LockscreenSettings reference goes unused.
 */
package com.dratador.knock.plus;

import android.content.DialogInterface;

class LockscreenTextDismissListener implements DialogInterface.OnClickListener {

    final LockscreenSettings owner;

    LockscreenTextDismissListener(LockscreenSettings lockscreensettings) {
        this.owner = lockscreensettings;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
    }
}
