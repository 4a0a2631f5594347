/*
 * Persists the extended-security options of a multi-choice dialog one at a time, each as soon as
 * its box is toggled, after converting the flag with the owner's toSettingValue.
 */
package com.dratador.knock.plus;

import android.content.DialogInterface;

class ExtSecurityChoiceListener implements DialogInterface.OnMultiChoiceClickListener {

    final LockscreenSettings owner;

    ExtSecurityChoiceListener(LockscreenSettings lockscreensettings) {
        this.owner = lockscreensettings;
    }

    public void onClick(DialogInterface dialoginterface, int i, boolean isChecked) {
        // Index 0 is the status bar key, index 1 the widget key and index 2 the home button key;
        // any other index is ignored.
        switch (i) {
            case 0:
                AppSettings.saveSetting("attentive_extsec_statusbar", owner.toSettingValue(isChecked), owner.activity);
                break;

            case 1:
                AppSettings.saveSetting("attentive_extsec_widget", owner.toSettingValue(isChecked), owner.activity);
                break;

            case 2:
                AppSettings.saveSetting("attentive_extsec_homebuttonsec", owner.toSettingValue(isChecked), owner.activity);
                break;

        }
    }
}
