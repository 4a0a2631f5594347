/*
 * Text watcher on the PIN field of SetupLockscreenSecActivity. Only afterTextChanged acts, and it
 * dims okButton to half opacity while the field is empty.
 */
package com.dratador.knock.plus;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows the OK button as active once a PIN is entered.
 */
class PinTextWatcher implements TextWatcher {
    final SetupLockscreenSecActivity activity;

    PinTextWatcher(SetupLockscreenSecActivity activity) {
        this.activity = activity;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public void afterTextChanged(Editable s) {
        // This changes only the alpha: the button stays clickable, and PinOkClickListener rejects
        // an empty entry itself.
        activity.okButton.setAlpha(s.length() > 0 ? 1f : 0.5f);
    }
}
