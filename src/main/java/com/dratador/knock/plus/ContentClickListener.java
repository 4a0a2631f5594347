/*
 * Click handler on a banner's content that shows or hides its button row and restarts that
 * banner's countdown, found through the banner's package.
 */
package com.dratador.knock.plus;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A tap on the content of a banner with buttons (themes 0 and 3) shows or hides its buttons and
 * starts its time again, so that there is time to choose.
 */
class ContentClickListener implements View.OnClickListener {
    final PopupActivity service;
    final String pkg;
    final LinearLayout view;

    ContentClickListener(PopupActivity service, String pkg, LinearLayout view) {
        this.service = service;
        this.pkg = pkg;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        View buttonForm = view.findViewById(R.id.buttonForm);
        buttonForm.setVisibility(buttonForm.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        // The timer is found at the package's index in popupPackages, so popupTimers and
        // popupPackages must stay in the same order.
        CountDownTimer timer = (CountDownTimer) service.popupTimers.get(service.popupPackages.indexOf(pkg));
        // Cancelling and then starting runs the timer again from its full duration instead of
        // continuing.
        timer.cancel();
        view.setAlpha(0.99f);
        timer.start();
    }
}
