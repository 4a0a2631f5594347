/*
 * Saves the font picked from a list by its position for the part selected by styleTarget: 0 for
 * the unlocker text, 1 for the notification title and text. The index is stored as a setting, and
 * AppSettings.getFont turns it into the Typeface shown in the preview.
 */
package com.dratador.knock.plus;

import android.graphics.Typeface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class FontPickItemClickListener implements OnItemClickListener {
    final SetupLockscreenLockscreenActivity activity;
    FontPickItemClickListener(SetupLockscreenLockscreenActivity activity) {
        this.activity = activity;
    }
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Any other styleTarget does nothing. The raw list position is both saved and passed to
        // getFont, so the list order defines what each stored font index means.
        if (this.activity.styleTarget == 0) {
            this.activity.unlockerFont = position;
            AppSettings.putSetting("attentive_lockscreen_unlocker_textFont", this.activity.unlockerFont, this.activity.getBaseContext());
            this.activity.unlockerText.setTypeface(AppSettings.getFont(this.activity.unlockerFont, this.activity.getBaseContext()));
        } else if (this.activity.styleTarget == 1) {
            this.activity.notificationFont = position;
            AppSettings.putSetting("attentive_lockscreen_notification_textFont", this.activity.notificationFont, this.activity.getBaseContext());
            // The title uses the same font in BOLD; the body text keeps the plain
            // style.
            this.activity.notificationTitle.setTypeface(AppSettings.getFont(this.activity.notificationFont, this.activity.getBaseContext()), Typeface.BOLD);
            this.activity.notificationText.setTypeface(AppSettings.getFont(this.activity.notificationFont, this.activity.getBaseContext()));
        }
    }
}
