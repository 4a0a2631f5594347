/*
 * Links SwipeTouchListener to PopupActivity: it keeps the banner view and the package, so a
 * finished swipe dismisses the right banner.
 */
package com.dratador.knock.plus;

import android.view.View;
import android.widget.LinearLayout;

/**
 * What a swipe on a banner does: dismisses this app's banner.
 */
class SwipeCallback {
    final PopupActivity service;
    final String pkg;
    final LinearLayout view;

    SwipeCallback(PopupActivity service, String pkg, LinearLayout view) {
        this.service = service;
        this.pkg = pkg;
        this.view = view;
    }

    /**
     * The swiped view and the token are ignored; the stored view is the one dismissed.
     */
    void onDismiss(View swipedView, Object token) {
        service.dismissPopup(view, pkg);
    }
}
