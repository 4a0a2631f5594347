/*
 * Timer that checks, on each finish, whether it is still the helper's current timer and time is
 * left before its 8 s deadline. If so, it enlarges the overlay when needed, shows the seconds left
 * and starts again.
 */
package com.dratador.knock.plus;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.SystemClock;

/**
 * Started when the big overlay is asked for: when it ends the overlay grows to full size, and it
 * runs again to count down the seconds until HomeTimeoutRunnable puts the overlay back (8 s).
 */
class HomeCountdownTimer extends CountDownTimer {
    final HomeBtnReceive receiver;
    final Context context;
    // The receiver posts HomeTimeoutRunnable 8 s after it starts this timer.
    final long endTime = SystemClock.elapsedRealtime() + 8000L;

    HomeCountdownTimer(HomeBtnReceive receiver, long startTime, long interval,
            Context context) {
        super(startTime, interval);
        this.receiver = receiver;
        this.context = context;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        HomeButtonHelper helper = receiver.helper;
        // endTime is fixed when the timer is built, so every restart counts down to the same
        // deadline.
        long millisLeft = endTime - SystemClock.elapsedRealtime();
        // A timer the helper no longer holds (a newer request replaced it) stops here.
        if (helper.countdownTimer != this || millisLeft <= 0) {
            return;
        }
        if (helper.overlayState != 2) {
            helper.showFullOverlay();
        }
        // The seconds round up: 7001 ms left shows 8 and 7000 shows 7, so the display reaches 1
        // but never 0.
        helper.countdownText.setText(context.getString(R.string.home_countdown_text,
                (millisLeft + 999) / 1000));
        // start() runs the same duration again, so with the receiver's 150 ms this repeats about
        // every 150 ms until the deadline or replacement.
        start();
    }
}
