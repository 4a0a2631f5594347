/*
 * Choice handler for the timeout dialog of BannerSettingsFragment.
 */
package com.dratador.knock.plus;

import android.content.DialogInterface;

/**
 * Keeps the tapped option on the fragment; SaveTimeoutListener stores it.
 */
class TimeoutChoiceListener implements DialogInterface.OnClickListener {

    final BannerSettingsFragment fragment;

    TimeoutChoiceListener(BannerSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the tapped position in the list; each tap overwrites it, so the last tap is
        // what gets saved.
        fragment.timeoutLength = which;
    }

}
