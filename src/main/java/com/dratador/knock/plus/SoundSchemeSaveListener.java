/*
 * Persists owner.soundScheme, the index last set by SoundSchemeChoiceListener, as
 * "attentive_soundscheme"; if no item was tapped, the field's existing value is saved.
 */
package com.dratador.knock.plus;

import android.content.DialogInterface;

class SoundSchemeSaveListener implements DialogInterface.OnClickListener {

    final LockscreenSettings owner;

    SoundSchemeSaveListener(LockscreenSettings lockscreensettings) {
        this.owner = lockscreensettings;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        AppSettings.saveSetting("attentive_soundscheme", owner.soundScheme, owner.activity);
    }
}
