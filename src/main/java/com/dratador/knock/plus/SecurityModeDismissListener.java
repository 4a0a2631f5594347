/*
 * Empty dialog click handler: a click saves no change-PIN code and opens no setup screen.
 */
package com.dratador.knock.plus;

import android.content.DialogInterface;

class SecurityModeDismissListener implements DialogInterface.OnClickListener {

    final LockscreenSettings owner;

    SecurityModeDismissListener(LockscreenSettings lockscreensettings) {
        this.owner = lockscreensettings;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
    }
}
