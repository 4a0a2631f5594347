/*
 * A TimerTask that, when it fires, asks the input method manager to show the soft keyboard for the
 * activity's pinInput field using SHOW_IMPLICIT.
 */
package com.dratador.knock.plus;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class ShowKeyboardTask extends TimerTask {
    final SetupLockscreenSecActivity activity;
    ShowKeyboardTask(SetupLockscreenSecActivity setupActivity) {
        this.activity = setupActivity;
    }
    /**
     * Runs on the Timer's thread.
     */
    public void run() {
        ((InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(this.activity.pinInput, InputMethodManager.SHOW_IMPLICIT);
    }
}
