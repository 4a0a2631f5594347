/*
 * Dialog button handler. It stores BannerSettingsFragment's current displayMode under
 * attentive_banner_mode through AppSettings.saveSetting, and it does not check which button was
 * pressed.
 */
package com.dratador.knock.plus;

import android.content.DialogInterface;

class SaveDisplayModeListener implements DialogInterface.OnClickListener {

    final BannerSettingsFragment fragment;

    SaveDisplayModeListener(BannerSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppSettings.saveSetting("attentive_banner_mode", fragment.displayMode, fragment.context);
    }

}
