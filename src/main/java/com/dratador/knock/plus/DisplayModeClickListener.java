/*
 * Passes a click on the display-mode row to the fragment, which reloads the saved mode and shows
 * the choice dialog.
 */
package com.dratador.knock.plus;

import android.view.View;

class DisplayModeClickListener implements View.OnClickListener {

    final BannerSettingsFragment fragment;

    DisplayModeClickListener(BannerSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showDisplayModeDialog();
    }

}
