/*
 * Timer whose only effect is to set the lockscreen setup activity's controlsState to 1 once its
 * startTime has passed.
 */
package com.dratador.knock.plus;

import android.os.CountDownTimer;

class ControlsReadyCountDownTimer extends CountDownTimer {
    final SetupLockscreenLockscreenActivity activity;
    ControlsReadyCountDownTimer(SetupLockscreenLockscreenActivity activity, long startTime, long interval) {
        // startTime is the wait before controlsState changes; interval only paces the empty ticks.
        super(startTime, interval);
        this.activity = activity;
    }
    public void onTick(long millisUntilFinished) {
    }
    /**
     * Ticks do nothing; only the total duration matters before controlsState becomes 1.
     */
    public void onFinish() {
        this.activity.controlsState = 1;
    }
}
