/*
 * Runnable that holds the receiver only to reach its helper. It cancels the current timer before
 * shrinking the overlay, so a pending finish cannot show the full overlay again.
 */
package com.dratador.knock.plus;

/**
 * Runs 8 s after the big overlay was asked for: stops the countdown and puts the overlay back
 * to small.
 */
class HomeTimeoutRunnable implements Runnable {
    final HomeBtnReceive receiver;

    HomeTimeoutRunnable(HomeBtnReceive receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        receiver.helper.countdownTimer.cancel();
        receiver.helper.showSmallOverlay();
    }
}
