/*
 * Persists owner.unlockTransition, the choice last recorded by UnlockTransitionChoiceListener, as
 * "attentive_unlock_transition" when its dialog button is clicked.
 */
package com.dratador.knock.plus;

import android.content.DialogInterface;

class UnlockTransitionSaveListener implements DialogInterface.OnClickListener {

    final LockscreenSettings owner;

    UnlockTransitionSaveListener(LockscreenSettings lockscreensettings) {
        this.owner = lockscreensettings;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        AppSettings.saveSetting("attentive_unlock_transition", owner.unlockTransition, owner.activity);
    }
}
