/*
 * Handles the OK button of SetupLockscreenSecActivity. It reads and writes that activity's
 * pinInput, pinMode, savedPin and enteredPin fields, and it stores results through
 * AppSettings.putSetting under attentive_secmode and attentive_secmode_pin. Every accepted entry
 * finishes the activity. Every failed match clears the input and calls showPinError.
 */
package com.dratador.knock.plus;

import android.view.View;

/**
 * Acts on the entered PIN by pinMode: 0 checks it against the saved PIN and turns security off,
 * 1 takes a new PIN and then its confirmation, 2 saves the entry as the new PIN.
 */
class PinOkClickListener implements View.OnClickListener {
    final SetupLockscreenSecActivity activity;

    PinOkClickListener(SetupLockscreenSecActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        String pin = activity.pinInput.getText().toString();
        // An empty entry is not taken.
        if (pin.length() == 0) {
            return;
        }
        // In mode 0 a wrong PIN leaves attentive_secmode as it was and keeps the screen open for
        // another try.
        if (activity.pinMode == 0) {
            if (pin.equals(activity.savedPin)) {
                AppSettings.putSetting("attentive_secmode", 0, activity);
                activity.finish();
            } else {
                activity.pinInput.setText("");
                activity.showPinError();
            }
        } else if (activity.pinMode == 1) {
            // enteredPin marks the step: empty means the first entry is still to come, and
            // anything else is the value the confirmation must match.
            if (activity.enteredPin.length() == 0) {
                // First entry: keep it and ask for the same PIN again.
                activity.enteredPin = pin;
                activity.pinInput.setText("");
                activity.titleText.setText(R.string.setup_lockscreen_fragment_secmode_pinsetup_confirmpin);
                activity.okText.setText(R.string.setup_lockscreen_fragment_secmode_pinsetup_save);
            } else if (pin.equals(activity.enteredPin)) {
                // The PIN is written before the mode is set to 1, so security is only switched on
                // after a PIN has been stored.
                AppSettings.putSetting("attentive_secmode_pin", pin, activity);
                AppSettings.putSetting("attentive_secmode", 1, activity);
                activity.finish();
            } else {
                // The confirmation differs: start again from the first entry.
                activity.enteredPin = "";
                activity.pinInput.setText("");
                activity.titleText.setText(R.string.setup_lockscreen_fragment_secmode_pinsetup_setpin);
                activity.okText.setText(R.string.setup_lockscreen_fragment_secmode_pinsetup_continue);
                activity.showPinError();
            }
        } else if (activity.pinMode == 2) {
            // Mode 2 replaces the PIN with no confirmation step and leaves attentive_secmode
            // untouched.
            AppSettings.putSetting("attentive_secmode_pin", pin, activity);
            activity.finish();
        }
    }
}
