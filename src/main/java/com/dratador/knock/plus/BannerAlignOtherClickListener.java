/*
 * Handles a tap on the other align control by calling alignWindow(1, 0). If alignment then reads
 * -1, it sets state to 2 and saves the layout.
 */
package com.dratador.knock.plus;

import android.view.View;

class BannerAlignOtherClickListener implements View.OnClickListener
{
    final SetupLockscreenBannerActivity activity;

    BannerAlignOtherClickListener(SetupLockscreenBannerActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.alignWindow(1, 0);
        if (activity.alignment == -1) {
            activity.state = 2;
            activity.saveLayout();
        }
    }
}
