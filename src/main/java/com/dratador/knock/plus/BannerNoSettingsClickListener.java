/*
 * Answers a tap by showing a short toast through the activity's base context. It changes no
 * setting, state or view.
 */
package com.dratador.knock.plus;

import android.view.View;
import android.widget.Toast;

class BannerNoSettingsClickListener implements View.OnClickListener
{
    final SetupLockscreenBannerActivity activity;

    BannerNoSettingsClickListener(SetupLockscreenBannerActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        Toast.makeText(activity.getBaseContext(), "Currently no other settings!", Toast.LENGTH_SHORT).show();
    }
}
