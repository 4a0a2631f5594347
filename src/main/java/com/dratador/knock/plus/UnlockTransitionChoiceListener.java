/*
 * Copies the tapped index into owner.unlockTransition without saving it;
 * UnlockTransitionSaveListener persists that value and UnlockAnimationClickListener previews it.
 */
package com.dratador.knock.plus;

import android.content.DialogInterface;

class UnlockTransitionChoiceListener implements DialogInterface.OnClickListener {

    final LockscreenSettings owner;

    UnlockTransitionChoiceListener(LockscreenSettings lockscreensettings) {
        owner = lockscreensettings;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        // Only indices 0 to 6 are copied, each to the same number; any other index leaves the
        // previous choice in place.
        switch (i) {
            case 0:
                owner.unlockTransition = 0;
                break;

            case 1:
                owner.unlockTransition = 1;
                break;

            case 2:
                owner.unlockTransition = 2;
                break;

            case 3:
                owner.unlockTransition = 3;
                break;

            case 4:
                owner.unlockTransition = 4;
                break;

            case 5:
                owner.unlockTransition = 5;
                break;

            case 6:
                owner.unlockTransition = 6;
                break;

        }
    }
}
