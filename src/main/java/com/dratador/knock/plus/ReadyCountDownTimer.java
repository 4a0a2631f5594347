/*
 * Sets the banner activity's state to 1 when the countdown finishes. onTick is empty, so only the
 * end of the interval has an effect.
 */
package com.dratador.knock.plus;

import android.os.CountDownTimer;

class ReadyCountDownTimer extends  CountDownTimer
{
    final SetupLockscreenBannerActivity activity;

    ReadyCountDownTimer(SetupLockscreenBannerActivity activity, long startTime, long interval) {
        super(startTime, interval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.state = 1;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

}
