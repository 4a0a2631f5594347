/*
 * Plays a sample through UnlockSoundHelper.play for the scheme held in owner.soundScheme, which
 * may not be saved yet, passing 0 as the first argument.
 */
package com.dratador.knock.plus;

import android.view.View;

class SoundSchemeClickListener implements View.OnClickListener {

    final LockscreenSettings owner;

    SoundSchemeClickListener(LockscreenSettings lockscreensettings) {
        this.owner = lockscreensettings;
    }

    public void onClick(View view) {
        UnlockSoundHelper.play(0, owner.activity, owner.soundScheme);
    }
}
