/*
 * Empty click handler: a click leaves owner.screenMode and the stored screen mode unchanged.
 */
package com.dratador.knock.plus;

import android.content.DialogInterface;

class ScreenModeDismissListener implements DialogInterface.OnClickListener {

    final LockscreenSettings owner;

    ScreenModeDismissListener(LockscreenSettings lockscreensettings) {
        this.owner = lockscreensettings;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
    }
}
