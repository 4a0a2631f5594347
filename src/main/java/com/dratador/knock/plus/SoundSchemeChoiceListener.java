/*
 * Stores the tapped item index in owner.soundScheme without saving it; SoundSchemeSaveListener
 * persists it and SoundSchemeClickListener plays it.
 */
package com.dratador.knock.plus;

import android.content.DialogInterface;

class SoundSchemeChoiceListener implements DialogInterface.OnClickListener {

    final LockscreenSettings owner;

    SoundSchemeChoiceListener(LockscreenSettings lockscreensettings) {
        this.owner = lockscreensettings;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        owner.soundScheme = i;
    }
}
