package com.dratador.knock.plus;

import android.content.DialogInterface;

class LockscreenTimeoutDismissListener2 implements DialogInterface.OnClickListener {

    final LockscreenSettings owner;

    LockscreenTimeoutDismissListener2(LockscreenSettings lockscreensettings) {
        this.owner = lockscreensettings;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
    }
}
