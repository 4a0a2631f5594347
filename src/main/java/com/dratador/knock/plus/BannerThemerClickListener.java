/*
 * Opens SetupLockscreenBannerActivity when the themer row is clicked, using the fragment's
 * context, which setContext must already have set.
 */
package com.dratador.knock.plus;

import android.view.View;

class BannerThemerClickListener implements View.OnClickListener {

    final BannerSettingsFragment fragment;

    BannerThemerClickListener(BannerSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        AppSettings.openActivity(SetupLockscreenBannerActivity.class, fragment.context);
    }

}
