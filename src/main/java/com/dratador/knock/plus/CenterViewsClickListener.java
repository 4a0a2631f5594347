package com.dratador.knock.plus;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;

class CenterViewsClickListener implements OnClickListener {
    final SetupLockscreenLockscreenActivity activity;
    CenterViewsClickListener(SetupLockscreenLockscreenActivity activity) {
        this.activity = activity;
    }
    public void onClick(View view) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int i;
        int i2;
        // Uses windowView's size, falls back to windowOverlay if windowView is not yet measured
        // (height 0), otherwise uses origin.
        if (this.activity.windowView.getHeight() != 0) {
            // A 1080x1920 screen and a 500x300 view give left 290 and top 810.
            i = (displayMetrics.heightPixels / 2) - (this.activity.windowView.getHeight() / 2);
            i2 = (displayMetrics.widthPixels / 2) - (this.activity.windowView.getWidth() / 2);
        } else if (this.activity.windowOverlay.getHeight() != 0) {
            i = (displayMetrics.heightPixels / 2) - (this.activity.windowOverlay.getHeight() / 2);
            i2 = (displayMetrics.widthPixels / 2) - (this.activity.windowOverlay.getWidth() / 2);
        } else {
            i2 = 0;
            i = 0;
        }
        // The position is saved before the layout is applied.
        AppSettings.putSetting("attentive_visualeditor_windowx3", i2, this.activity.getBaseContext());
        AppSettings.putSetting("attentive_visualeditor_windowy3", i, this.activity.getBaseContext());
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.activity.windowView.getLayoutParams();
        layoutParams.leftMargin = i2;
        layoutParams.topMargin = i;
        layoutParams.rightMargin = -250;
        layoutParams.bottomMargin = -250;
        this.activity.windowView.setLayoutParams(layoutParams);
        // Both views get the same params object, so they share the margins.
        this.activity.windowOverlay.setLayoutParams(layoutParams);
    }
}
