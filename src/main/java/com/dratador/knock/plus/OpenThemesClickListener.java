/*
 * Opens the SetupBannerThemes screen on a tap. The explicit intent is built from the activity's
 * base context and started from the activity itself.
 */
package com.dratador.knock.plus;

import android.content.Intent;
import android.view.View;

class OpenThemesClickListener implements View.OnClickListener
{
    final SetupLockscreenBannerActivity activity;

    OpenThemesClickListener(SetupLockscreenBannerActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {

        Intent intent = new Intent(activity.getBaseContext(), SetupBannerThemes.class);
        activity.startActivity(intent);
    }
}
