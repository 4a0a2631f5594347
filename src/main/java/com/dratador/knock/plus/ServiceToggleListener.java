/*
 * Saves one toggled option of a multi-choice dialog through the owner's toSettingValue: index 0 is
 * wallpaper travel, index 1 the maps plugin service and index 2 interface travel. It then restarts
 * the services so that the change takes effect.
 */
package com.dratador.knock.plus;

import android.content.DialogInterface;
import android.content.Intent;

class ServiceToggleListener implements DialogInterface.OnMultiChoiceClickListener {

    final LockscreenSettings owner;

    ServiceToggleListener(LockscreenSettings lockscreensettings) {
        this.owner = lockscreensettings;
    }

    public void onClick(DialogInterface dialoginterface, int i, boolean isChecked) {
        switch (i) {
            case 0:
                AppSettings.saveSetting("attentive_wallpaper_travel", owner.toSettingValue(isChecked), owner.activity);
                break;

            case 1:
                AppSettings.saveSetting("attentive_maps_plugin_service", owner.toSettingValue(isChecked), owner.activity);
                break;

            case 2:
                AppSettings.saveSetting("attentive_interface_travel", owner.toSettingValue(isChecked), owner.activity);
                break;

        }
        // Runs after every toggle, even for an unknown index: a "serviceCloser" broadcast with
        // close set to "true" is sent first, then AppSettings.restartServices is called with 60
        // and the activity.
        Intent intent = new Intent("serviceCloser");
        intent.putExtra("close", "true");
        owner.activity.sendBroadcast(intent);
        AppSettings.restartServices(60, owner.activity);
    }
}
