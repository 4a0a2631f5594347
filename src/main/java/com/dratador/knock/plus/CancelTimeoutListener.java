/*
 * Dialog button handler with an empty body; it leaves the fragment untouched, so nothing picked in
 * the timeout dialog is applied.
 */
package com.dratador.knock.plus;

import android.content.DialogInterface;

/**
 * Closes the timeout dialog without storing the choice.
 */
class CancelTimeoutListener implements DialogInterface.OnClickListener {

    final BannerSettingsFragment fragment;

    CancelTimeoutListener(BannerSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }

}
