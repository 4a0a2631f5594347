/*
 * When its dialog button is clicked, saves the text of the view with id 931112 in the given
 * container as "attentive_lockscreen_text". If the container holds no TextView with that id, the
 * cast or the getText call throws before anything is saved.
 */
package com.dratador.knock.plus;

import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.TextView;

class LockscreenTextSaveListener
        implements DialogInterface.OnClickListener {
    final LockscreenSettings owner;

    private final LinearLayout container;

    LockscreenTextSaveListener(LockscreenSettings lockscreensettings, LinearLayout linearlayout) {
        owner = lockscreensettings;
        container = linearlayout;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        AppSettings.saveSetting("attentive_lockscreen_text", ((TextView) container
                .findViewById(931112)).getText().toString(), owner.activity);
    }
}
