/*
 * Forwards a tap to onStartClicked only while the background activity's state is 1. Taps in any
 * other state are ignored.
 */
package com.dratador.knock.plus;

import android.view.View;

class StartClickListener implements View.OnClickListener
{
    final SetupLockscreenBackgroundActivity activity;

    StartClickListener(SetupLockscreenBackgroundActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        if(activity.state == 1) {
            activity.onStartClicked();
        }
    }

}
