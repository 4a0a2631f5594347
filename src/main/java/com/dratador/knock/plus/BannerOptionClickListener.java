/*
 * Forwards a tap to selectOption(0) on the banner activity. BannerOptionAltClickListener is its
 * counterpart and passes 1.
 */
package com.dratador.knock.plus;

import android.view.View;

class BannerOptionClickListener implements View.OnClickListener
{
    final SetupLockscreenBannerActivity activity;

    BannerOptionClickListener(SetupLockscreenBannerActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.selectOption(0);
    }
}
