/*
 * One-shot timer that undoes the PIN error on SetupLockscreenSecActivity's title. Ticks do
 * nothing. The only work happens in onFinish, which clears the title's background and writes back
 * the saved text.
 */
package com.dratador.knock.plus;

import android.graphics.Color;
import android.os.CountDownTimer;

/**
 * Shows the PIN error for its duration, then puts back the title it replaced.
 */
class PinErrorCountDownTimer extends CountDownTimer {
    final SetupLockscreenSecActivity activity;
    /**
     * Captured by the caller before the error text replaced it.
     */
    final String oldTitle;

    PinErrorCountDownTimer(SetupLockscreenSecActivity activity, long startTime, long interval, String oldTitle) {
        super(startTime, interval);
        this.activity = activity;
        this.oldTitle = oldTitle;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        activity.titleText.setBackgroundColor(Color.TRANSPARENT);
        activity.titleText.setText(oldTitle);
    }
}
