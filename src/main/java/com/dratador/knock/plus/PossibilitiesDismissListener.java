/*
 * Empty click handler: a click leaves owner.possibilities and the stored setting exactly as they
 * were.
 */
package com.dratador.knock.plus;

import android.content.DialogInterface;

class PossibilitiesDismissListener implements DialogInterface.OnClickListener {

    final LockscreenSettings owner;

    PossibilitiesDismissListener(LockscreenSettings lockscreensettings) {
        this.owner = lockscreensettings;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
    }
}
