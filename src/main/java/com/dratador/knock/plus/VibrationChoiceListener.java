/*
 * Saves each vibration option as soon as its box in a multi-choice dialog is toggled, after
 * converting the flag with the owner's toSettingValue.
 */
package com.dratador.knock.plus;

import android.content.DialogInterface;

class VibrationChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
    final LockscreenSettings owner;

    VibrationChoiceListener(LockscreenSettings lockscreensettings) {
        this.owner = lockscreensettings;
    }

    public void onClick(DialogInterface dialoginterface, int i, boolean isChecked) {
        // Index 0 is hover vibration and index 1 unlock vibration; any other index saves nothing.
        switch (i) {
            case 0:
                AppSettings.saveSetting("attentive_hover_vibration", owner.toSettingValue(isChecked), owner.activity);
                break;

            case 1:
                AppSettings.saveSetting("attentive_unlock_vibration", owner.toSettingValue(isChecked), owner.activity);
                break;

        }
    }
}
