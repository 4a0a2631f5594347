/*
 * Dialog click handler whose body is empty, so a click changes no setting and calls nothing on its
 * LockscreenSettings owner.
 */
package com.dratador.knock.plus;

import android.content.DialogInterface;

class ExtSecurityDismissListener implements DialogInterface.OnClickListener {

    final LockscreenSettings owner;

    ExtSecurityDismissListener(LockscreenSettings lockscreensettings) {
        this.owner = lockscreensettings;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
    }
}
