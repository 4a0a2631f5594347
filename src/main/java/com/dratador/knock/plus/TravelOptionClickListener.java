/*
 * Forwards a tap on the travel option to LockscreenSettings.openTravelOption.
 */
package com.dratador.knock.plus;

import android.view.View;

class TravelOptionClickListener implements View.OnClickListener {

    final LockscreenSettings owner;

    TravelOptionClickListener(LockscreenSettings lockscreensettings) {
        this.owner = lockscreensettings;
    }

    public void onClick(View view) {
        owner.openTravelOption();
    }
}
