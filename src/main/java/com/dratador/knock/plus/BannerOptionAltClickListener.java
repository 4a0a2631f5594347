/*
 * Forwards a tap to selectOption(1) on the banner activity. BannerOptionClickListener is its
 * counterpart and passes 0.
 */
package com.dratador.knock.plus;

import android.view.View;

class BannerOptionAltClickListener implements View.OnClickListener
{
    final SetupLockscreenBannerActivity activity;

    BannerOptionAltClickListener(SetupLockscreenBannerActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.selectOption(1);

    }
}
