/*
 * Click handler that ties the timeout item to BannerSettingsFragment.showTimeoutDialog.
 */
package com.dratador.knock.plus;

import android.view.View;

/**
 * Opens the timeout dialog on the fragment when the item is tapped.
 */
class TimeoutClickListener implements View.OnClickListener {

    final BannerSettingsFragment fragment;

    TimeoutClickListener(BannerSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showTimeoutDialog();
    }

}
