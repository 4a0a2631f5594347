package com.dratador.knock.plus;

import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class ShowKeyboardTask extends TimerTask {
    final SetupLockscreenSecActivity activity;
    ShowKeyboardTask(SetupLockscreenSecActivity setupActivity) {
        this.activity = setupActivity;
    }
    /**
     * Runs on the Timer's thread; flag 1 is SHOW_IMPLICIT for pinInput.
     */
    public void run() {
        ((InputMethodManager) this.activity.getSystemService("input_method")).showSoftInput(this.activity.pinInput, 1);
    }
}
