/*
 * Subclass of ShowClickListener that keeps its constructor and behaviour unchanged, so a tap on
 * the content does exactly what the show button does.
 */
package com.dratador.knock.plus;

import android.app.PendingIntent;
import android.widget.LinearLayout;

/**
 * A tap on the content of a banner without buttons (themes 1, 2 and 4) shows the notification
 * as the show button does.
 */
class ContentShowClickListener extends ShowClickListener {

    ContentShowClickListener(PopupActivity service, String pkg, LinearLayout view,
            PendingIntent pendingIntent) {
        super(service, pkg, view, pendingIntent);
    }
}
