/*
 * Click handler tied to one banner: it keeps the banner's view and package and passes both to the
 * service's dismissPopup when tapped.
 */
package com.dratador.knock.plus;

import android.view.View;
import android.widget.LinearLayout;

/**
 * The banner's delete button: dismisses this app's banner.
 */
class DeleteClickListener implements View.OnClickListener {
    final PopupActivity service;
    final LinearLayout view;
    final String pkg;

    DeleteClickListener(PopupActivity service, LinearLayout view, String pkg) {
        this.service = service;
        this.view = view;
        this.pkg = pkg;
    }

    @Override
    public void onClick(View v) {
        service.dismissPopup(view, pkg);
    }
}
