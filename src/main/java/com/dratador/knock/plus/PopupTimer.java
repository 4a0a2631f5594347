/*
 * Per-banner countdown owned by PopupActivity. Ticks in the final second set the banner's alpha,
 * and onFinish asks PopupActivity to dismiss that banner by its view and package name.
 */
package com.dratador.knock.plus;

import android.os.CountDownTimer;
import android.widget.LinearLayout;

/**
 * Countdown of one app's banner: it fades out in the last second and goes when the time ends.
 */
class PopupTimer extends CountDownTimer {
    final PopupActivity service;
    final LinearLayout view;
    final String pkg;

    PopupTimer(PopupActivity service, long startTime, long interval, LinearLayout view, String pkg) {
        super(startTime, interval);
        this.service = service;
        this.view = view;
        this.pkg = pkg;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // A new line for the app restarts the timer and sets the alpha back.
        if (millisUntilFinished < 1000) {
            // The fade is linear: 400 ms left gives alpha 0.4. How smooth it looks depends on the
            // tick interval passed in.
            view.setAlpha(millisUntilFinished / 1000f);
        }
    }

    @Override
    public void onFinish() {
        service.dismissPopup(view, pkg);
    }
}
