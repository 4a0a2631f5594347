/*
 * Empty dialog click handler that ignores both the dialog and the button index, so a click stores
 * nothing and leaves its owner untouched.
 */
package com.dratador.knock.plus;

import android.content.DialogInterface;

class EmergencyNumberDismissListener implements DialogInterface.OnClickListener {

    final LockscreenSettings owner;

    EmergencyNumberDismissListener(LockscreenSettings lockscreensettings) {
        this.owner = lockscreensettings;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
    }
}
