/*
 * Dialog button handler. It stores the fragment's timeoutLength under attentive_banner_length,
 * reading the value at click time, so whatever the dialog last set is what gets saved.
 */
package com.dratador.knock.plus;

import android.content.DialogInterface;

class SaveTimeoutListener implements DialogInterface.OnClickListener {

    final BannerSettingsFragment fragment;

    SaveTimeoutListener(BannerSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppSettings.saveSetting("attentive_banner_length", fragment.timeoutLength, fragment.context);
    }

}
