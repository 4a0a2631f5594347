/*
 * Saves each charging option of a multi-choice dialog the moment its box is toggled, converting
 * the checked flag through the owner's toSettingValue before handing it to
 * AppSettings.saveSetting.
 */
package com.dratador.knock.plus;

import android.content.DialogInterface;

class ChargingChoiceListener implements DialogInterface.OnMultiChoiceClickListener {

    final LockscreenSettings owner;

    ChargingChoiceListener(LockscreenSettings lockscreensettings) {
        this.owner = lockscreensettings;
    }

    public void onClick(DialogInterface dialoginterface, int i, boolean isChecked) {
        // Index 0 maps to the animation key and index 1 to the progress key; any other index saves
        // nothing.
        switch (i) {
            case 0:
                AppSettings.saveSetting("attentive_charging_animation", owner.toSettingValue(isChecked), owner.activity);
                break;

            case 1:
                AppSettings.saveSetting("attentive_charging_progress", owner.toSettingValue(isChecked), owner.activity);
                break;

        }
    }
}
