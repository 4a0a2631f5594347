/*
 * Negative button handler with an empty body, so the fragment's displayMode keeps whatever
 * DisplayModeChoiceListener last set.
 */
package com.dratador.knock.plus;

import android.content.DialogInterface;

/**
 * Closes the display mode dialog without storing the choice.
 */
class CancelDisplayModeListener implements DialogInterface.OnClickListener {

    final BannerSettingsFragment fragment;

    CancelDisplayModeListener(BannerSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }

}
