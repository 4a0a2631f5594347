/*
 * Forwards a tap on the sound option to LockscreenSettings.openSoundOption, which does the actual
 * work.
 */
package com.dratador.knock.plus;

import android.view.View;

class SoundOptionClickListener implements View.OnClickListener {

    final LockscreenSettings owner;

    SoundOptionClickListener(LockscreenSettings lockscreensettings) {
        this.owner = lockscreensettings;
    }

    public void onClick(View view) {
        owner.openSoundOption();
    }
}
