/*
 * Centers the unlocker window on the screen when clicked. The window's size comes from windowView
 * once it has been measured, otherwise from windowOverlay. The new offsets are saved as settings
 * and applied as margins to both the window view and its overlay.
 */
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
        int y3;
        int x3;
        // A height of zero means the view has no measured size yet, so the overlay is tried next,
        // and if both are zero the window goes to 0,0. Example: a 1080x1920 screen and a 400x400
        // view give x3 = 540 - 200 = 340 and y3 = 960 - 200 = 760.
        if (this.activity.windowView.getHeight() != 0) {
            y3 = (displayMetrics.heightPixels / 2) - (this.activity.windowView.getHeight() / 2);
            x3 = (displayMetrics.widthPixels / 2) - (this.activity.windowView.getWidth() / 2);
        } else if (this.activity.windowOverlay.getHeight() != 0) {
            y3 = (displayMetrics.heightPixels / 2) - (this.activity.windowOverlay.getHeight() / 2);
            x3 = (displayMetrics.widthPixels / 2) - (this.activity.windowOverlay.getWidth() / 2);
        } else {
            x3 = 0;
            y3 = 0;
        }
        AppSettings.putSetting("attentive_visualeditor_windowx3", x3, this.activity.getBaseContext());
        AppSettings.putSetting("attentive_visualeditor_windowy3", y3, this.activity.getBaseContext());
        // The cast needs windowView's parent to be a RelativeLayout. The same params object is
        // then set on both views, so they share one set of margins and stay aligned.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.activity.windowView.getLayoutParams();
        layoutParams.leftMargin = x3;
        layoutParams.topMargin = y3;
        layoutParams.rightMargin = -250;
        layoutParams.bottomMargin = -250;
        this.activity.windowView.setLayoutParams(layoutParams);
        this.activity.windowOverlay.setLayoutParams(layoutParams);
    }
}
