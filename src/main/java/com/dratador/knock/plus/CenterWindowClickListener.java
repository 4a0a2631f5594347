/*
 * Centers the banner editor window on screen. It measures the display and computes the top-left
 * margins that center the banner view, or the empty view if the banner has no height. It then
 * stores that point under the windowx3 and windowy3 keys and applies it to both views.
 */
package com.dratador.knock.plus;

import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;

class CenterWindowClickListener implements View.OnClickListener
{
    final SetupLockscreenBannerActivity activity;

    CenterWindowClickListener(SetupLockscreenBannerActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        int x3 = 0;
        int y3 = 0;

        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

        // The banner view is preferred; if neither view has a height yet, both offsets stay 0.
        // Example: on a 1080x1920 display with a 600x200 banner, x3 = 540 - 300 = 240 and y3 = 960
        // - 100 = 860.
        if  ( !(activity.editorBannerView.getHeight() == 0) ) {
            y3 = (dm.heightPixels / 2) - (activity.editorBannerView.getHeight() / 2);
            x3 = (dm.widthPixels / 2) - (activity.editorBannerView.getWidth() / 2);
        }

        else if ( !(activity.editorEmptyView.getHeight() == 0) ) {
            y3 = (dm.heightPixels / 2) - (activity.editorEmptyView.getHeight() / 2);
            x3 = (dm.widthPixels / 2) - (activity.editorEmptyView.getWidth() / 2);
        }

        AppSettings.saveSetting("attentive_visualeditor_windowx3", x3, activity.getBaseContext());
        AppSettings.saveSetting("attentive_visualeditor_windowy3", y3, activity.getBaseContext());
        AppSettings.putSetting("attentive_visualeditor_windowx3", x3, activity.getBaseContext());
        AppSettings.putSetting("attentive_visualeditor_windowy3", y3, activity.getBaseContext());

        // The banner's own layout params object is modified and then set on the empty view too, so
        // both views share one instance with the same margins.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) activity.editorBannerView.getLayoutParams();

        layoutParams.leftMargin = x3;
        layoutParams.topMargin = y3;
        layoutParams.rightMargin = -250;
        layoutParams.bottomMargin = -250;

        activity.editorBannerView.setLayoutParams(layoutParams);
        activity.editorEmptyView.setLayoutParams(layoutParams);

    }

}
