/*
 * Click handler for one flashy theme card that unboxes the card's value from themeValues by index,
 * stores it and closes the list.
 */
package com.dratador.knock.plus;

import android.view.View;

/**
 * Makes the theme of the tapped card the flashy notification theme and closes the list.
 */
class FlashyThemeClickListener implements View.OnClickListener
{
    final SetupFlashyThemes activity;
    final int index;

    FlashyThemeClickListener(SetupFlashyThemes activity, int index){
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View v)
    {
        int value = (Integer) activity.themeValues.get(index);
        AppSettings.saveSetting("attentive_flashy_theme", value, activity.getBaseContext());
        // putSetting repeats the write and also broadcasts it; unlike the banner cards, no
        // theme-change broadcast is sent.
        AppSettings.putSetting("attentive_flashy_theme", value, activity.getBaseContext());
        activity.finish();
    }

}
