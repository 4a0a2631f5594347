/*
 * Ends the edit panel's visible period when the countdown finishes. It hides the panel, sets state
 * back to 0 and re-enables disabledView. Ticks do nothing.
 */
package com.dratador.knock.plus;

import android.os.CountDownTimer;
import android.view.View;

class HideCountDownTimer extends  CountDownTimer {
    final SetupLockscreenBannerActivity activity;

    HideCountDownTimer(SetupLockscreenBannerActivity activity, long startTime, long interval) {
        super(startTime, interval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.editPanel.clearAnimation();
        activity.editPanel.setVisibility(View.GONE);
        activity.state = 0;

        // state is reset before this line, so a failure here, such as a null disabledView, is
        // swallowed without undoing the reset.
        try { activity.disabledView.setEnabled(true); }
        catch (Exception e){ }

    }

    @Override
    public void onTick(long millisUntilFinished) {
    }
}
