/*
 * Single-choice handler that copies the tapped option's index into the fragment's displayMode,
 * where the save button later finds it.
 */
package com.dratador.knock.plus;

import android.content.DialogInterface;

/**
 * Keeps the tapped option on the fragment; SaveDisplayModeListener stores it.
 */
class DisplayModeChoiceListener implements DialogInterface.OnClickListener {

    final BannerSettingsFragment fragment;

    DisplayModeChoiceListener(BannerSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the index of the tapped option, so the options must stay in the order the
        // display mode values expect.
        fragment.displayMode = which;
    }

}
