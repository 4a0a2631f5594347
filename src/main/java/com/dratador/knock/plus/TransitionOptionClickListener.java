/*
 * Forwards a tap on the transition option to LockscreenSettings.openTransitionOption, which does
 * all the work.
 */
package com.dratador.knock.plus;

import android.view.View;

class TransitionOptionClickListener implements View.OnClickListener {

    final LockscreenSettings owner;

    TransitionOptionClickListener(LockscreenSettings lockscreensettings) {
        this.owner = lockscreensettings;
    }

    public void onClick(View view) {
        owner.openTransitionOption();
    }
}
