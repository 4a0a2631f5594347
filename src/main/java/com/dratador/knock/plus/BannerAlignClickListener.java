/*
 * Handles a tap on an align control by calling alignWindow(0, 0). If alignment then reads -1, it
 * sets state to 2 and saves the layout.
 */
package com.dratador.knock.plus;

import android.view.View;

class BannerAlignClickListener  implements View.OnClickListener
{
    final SetupLockscreenBannerActivity activity;

    BannerAlignClickListener(SetupLockscreenBannerActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.alignWindow(0, 0);
        if (activity.alignment == -1) {
            activity.state = 2;
            activity.saveLayout();
        }
    }
}
