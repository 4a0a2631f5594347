/*
 * Stores the tapped item index in owner.possibilities without saving it; PossibilitiesSaveListener
 * persists that field later, so the last tap wins.
 */
package com.dratador.knock.plus;

import android.content.DialogInterface;

class PossibilitiesChoiceListener implements DialogInterface.OnClickListener {

    final LockscreenSettings owner;

    PossibilitiesChoiceListener(LockscreenSettings lockscreensettings) {
        this.owner = lockscreensettings;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        owner.possibilities = i;
    }
}
