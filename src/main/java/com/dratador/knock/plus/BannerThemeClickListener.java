/*
 * Click handler for a theme card. It looks up the card's theme id by index, stores it, sends it
 * out by broadcast and closes the theme screen.
 */
package com.dratador.knock.plus;

import android.content.Intent;
import android.view.View;

/**
 * "Use" button of a theme card: stores the card's themeValues entry as the banner theme, tells an
 * open banner editor (ThemeChangeReceiver) and closes the theme list.
 */
class BannerThemeClickListener implements View.OnClickListener {

    final SetupBannerThemes activity;
    final int themeIndex;

    BannerThemeClickListener(SetupBannerThemes activity, int themeIndex) {
        this.activity = activity;
        this.themeIndex = themeIndex;
    }

    @Override
    public void onClick(View v) {
        // The index is the card's position in themeValues, and the cast unboxes it, so a null
        // entry would throw.
        int themeId = (Integer) activity.themeValues.get(themeIndex);
        AppSettings.saveSetting("attentive_banner_theme", themeId, activity.getBaseContext());
        // putSetting repeats the write and also broadcasts it, so SaveManager receives the value
        // too.
        AppSettings.putSetting("attentive_banner_theme", themeId, activity.getBaseContext());

        Intent intent = new Intent("bannerthemechange");
        // Receivers read the new theme from the "themeId" extra.
        intent.putExtra("themeId", themeId);
        activity.sendBroadcast(intent);

        activity.finish();
    }

}
