/*
 * Applies a theme broadcast to the banner editor. It reads themeId, which defaults to 0 when the
 * extra is absent, and stores it on the activity and in settings. It then refreshes theme, layout
 * and text and reapplies savedFontStyle.
 */
package com.dratador.knock.plus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ThemeChangeReceiver extends BroadcastReceiver{
    final SetupLockscreenBannerActivity activity;

        ThemeChangeReceiver(SetupLockscreenBannerActivity activity){
            this.activity = activity;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            int themeId = intent.getIntExtra("themeId", 0);
            activity.theme = themeId;
            AppSettings.saveSetting("attentive_banner_theme", themeId, activity.getBaseContext());
            AppSettings.putSetting("attentive_banner_theme", themeId, activity.getBaseContext());
            activity.refreshTheme();
            activity.refreshLayout();
            activity.refreshText();
            // The font style is applied last, after the theme, layout and text refreshes.
            activity.applyFontStyle(activity.savedFontStyle);
        }
    }
