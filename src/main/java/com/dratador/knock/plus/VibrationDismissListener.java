/*
 * Dialog click handler with an empty body, so a click changes no vibration setting and calls
 * nothing on its owner.
 */
package com.dratador.knock.plus;

import android.content.DialogInterface;

class VibrationDismissListener implements DialogInterface.OnClickListener {

    final LockscreenSettings owner;

    VibrationDismissListener(LockscreenSettings lockscreensettings) {
        this.owner = lockscreensettings;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
    }
}
