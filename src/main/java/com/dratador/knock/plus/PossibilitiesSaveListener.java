/*
 * Persists owner.possibilities, the index last set by PossibilitiesChoiceListener, as
 * "attentive_lockscreen_possibilities"; if no item was tapped, the field's existing value is
 * saved.
 */
package com.dratador.knock.plus;

import android.content.DialogInterface;

class PossibilitiesSaveListener implements DialogInterface.OnClickListener {

    final LockscreenSettings owner;

    PossibilitiesSaveListener(LockscreenSettings lockscreensettings) {
        this.owner = lockscreensettings;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        AppSettings.saveSetting("attentive_lockscreen_possibilities", owner.possibilities, owner.activity);
    }
}
