/*
 * When its dialog button is clicked, saves the text of the view with id 931112 inside the given
 * container as the "emergencyNumber" setting. The container must hold a TextView with that id;
 * otherwise the cast or the getText call throws before anything is saved.
 */
package com.dratador.knock.plus;

import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.TextView;

class EmergencyNumberSaveListener
        implements DialogInterface.OnClickListener {
    final LockscreenSettings owner;

    private final LinearLayout container;

    EmergencyNumberSaveListener(LockscreenSettings lockscreensettings, LinearLayout linearlayout) {
        owner = lockscreensettings;
        container = linearlayout;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        AppSettings.saveSetting("emergencyNumber", ((TextView) container
                .findViewById(931112)).getText().toString(), owner.activity);
    }
}
