/*
 * Compares the picked index with the stored "attentive_secmode" value. When a change is needed, it
 * saves an "attentive_changepinmode" code and then opens SetupLockscreenSecActivity. Choice 0 with
 * mode 0 needs no setup. Choice 0 with mode 1 saves code 0, choice 1 with mode 0 saves 1, and
 * choice 1 with mode 1 saves 2.
 */
package com.dratador.knock.plus;

import android.content.DialogInterface;
import android.util.Log;

class SecurityModeChoiceListener implements DialogInterface.OnClickListener {

    final LockscreenSettings owner;

    SecurityModeChoiceListener(LockscreenSettings lockscreensettings) {
        this.owner = lockscreensettings;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        // Read again on every click, with 0 as the default, so the comparison uses the stored
        // value rather than one cached when the dialog opened.
        owner.securityMode = owner.prefs.getInt("attentive_secmode", 0);
        if (i == 0 && owner.securityMode == 0) {
            Log.w("com.attentive.beta", "lockmode=0");
            owner.dialog.dismiss();
        } else if (i == 0 && owner.securityMode == 1) {
            AppSettings.saveSetting("attentive_changepinmode", 0, owner.activity);
            AppSettings.openActivity(SetupLockscreenSecActivity.class, owner.activity);
        }
        if (i == 1 && owner.securityMode == 0) {
            AppSettings.saveSetting("attentive_changepinmode", 1, owner.activity);
            AppSettings.openActivity(SetupLockscreenSecActivity.class, owner.activity);
        }
        if (i == 1 && owner.securityMode == 1) {
            AppSettings.saveSetting("attentive_changepinmode", 2, owner.activity);
            AppSettings.openActivity(SetupLockscreenSecActivity.class, owner.activity);
        }
        // Runs on every path, so the dialog closes for any index, including indices other than 0
        // and 1.
        owner.dialog.dismiss();
    }
}
