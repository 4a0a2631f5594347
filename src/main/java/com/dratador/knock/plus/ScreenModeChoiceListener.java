/*
 * Stores the tapped item index in owner.screenMode without saving it; ScreenModeSaveListener
 * persists that field later, so the last tap wins.
 */
package com.dratador.knock.plus;

import android.content.DialogInterface;

class ScreenModeChoiceListener implements DialogInterface.OnClickListener {

    final LockscreenSettings owner;

    ScreenModeChoiceListener(LockscreenSettings lockscreensettings) {
        this.owner = lockscreensettings;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        owner.screenMode = i;
    }
}
