/*
 * Dialog button handler that holds its LockscreenSettings; its onClick does nothing, so the tap
 * changes no setting.
 */
package com.dratador.knock.plus;

import android.content.DialogInterface;

class TravelDismissListener implements DialogInterface.OnClickListener {

    final LockscreenSettings owner;

    TravelDismissListener(LockscreenSettings lockscreensettings) {
        this.owner = lockscreensettings;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
    }
}
