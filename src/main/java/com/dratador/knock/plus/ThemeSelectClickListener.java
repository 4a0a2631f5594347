/*
 * Each theme card gets its own listener holding that card's index. On a tap the index is stored,
 * and then the theme list closes.
 */
package com.dratador.knock.plus;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Use button of a lockscreen theme card: stores the card's index as the lockscreen theme and
 * closes the list.
 */
class ThemeSelectClickListener implements OnClickListener {
    final SetupLockscreenThemes activity;
    private final int index;
    ThemeSelectClickListener(SetupLockscreenThemes activity, int index) {
        this.activity = activity;
        this.index = index;
    }
    public void onClick(View view) {
        // Stored before finish, so the setting is written even as the screen goes away.
        AppSettings.putSetting("attentive_lockscreen_theme", this.index, this.activity.getBaseContext());
        this.activity.finish();
    }
}
