/*
 * Empty click handler: a click leaves owner.soundScheme and the stored scheme unchanged.
 */
package com.dratador.knock.plus;

import android.content.DialogInterface;

class SoundSchemeDismissListener implements DialogInterface.OnClickListener {

    final LockscreenSettings owner;

    SoundSchemeDismissListener(LockscreenSettings lockscreensettings) {
        this.owner = lockscreensettings;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
    }
}
