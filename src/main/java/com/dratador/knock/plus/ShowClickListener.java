/*
 * Click handler for a banner's show button. It is built with the banner view and the package, so
 * PopupActivity.dismissPopup can find what to remove.
 */
package com.dratador.knock.plus;

import android.app.PendingIntent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The banner's show button: opens the notification (its PendingIntent) and dismisses the banner.
 */
class ShowClickListener implements View.OnClickListener {
    final PopupActivity service;
    final String pkg;
    final LinearLayout view;
    final PendingIntent pendingIntent;

    ShowClickListener(PopupActivity service, String pkg, LinearLayout view,
            PendingIntent pendingIntent) {
        this.service = service;
        this.pkg = pkg;
        this.view = view;
        this.pendingIntent = pendingIntent;
    }

    @Override
    public void onClick(View v) {
        try {
            pendingIntent.send();
        } catch (Exception e) {
        }
        // Runs after the send attempt whether or not it threw, so a PendingIntent that fails to
        // send still clears the banner.
        service.dismissPopup(view, pkg);
    }
}
