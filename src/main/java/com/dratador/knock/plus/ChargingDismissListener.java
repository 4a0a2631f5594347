/*
 * Dialog click handler with an empty body; it keeps a LockscreenSettings reference but saves,
 * reverts and opens nothing when clicked.
 */
package com.dratador.knock.plus;

import android.content.DialogInterface;

class ChargingDismissListener implements DialogInterface.OnClickListener {

    final LockscreenSettings owner;

    ChargingDismissListener(LockscreenSettings lockscreensettings) {
        this.owner = lockscreensettings;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
    }
}
