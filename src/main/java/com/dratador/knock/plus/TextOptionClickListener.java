/*
 * Forwards a tap on the text option to LockscreenSettings.openTextOption.
 */
package com.dratador.knock.plus;

import android.view.View;

class TextOptionClickListener implements View.OnClickListener {

    final LockscreenSettings owner;

    TextOptionClickListener(LockscreenSettings lockscreensettings) {
        this.owner = lockscreensettings;
    }

    public void onClick(View view) {
        owner.openTextOption();
    }
}
