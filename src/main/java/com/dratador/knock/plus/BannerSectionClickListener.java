/*
 * Forwards a tap to selectSection(0) on the banner activity, with index 0 whatever view was
 * tapped.
 */
package com.dratador.knock.plus;

import android.view.View;

class BannerSectionClickListener implements View.OnClickListener
{
    final SetupLockscreenBannerActivity activity;

    BannerSectionClickListener(SetupLockscreenBannerActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.selectSection(0);
    }
}
