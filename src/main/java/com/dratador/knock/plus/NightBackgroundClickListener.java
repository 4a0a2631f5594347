/*
 * Switches the background screen to the night background, in the same order as the day and travel
 * listeners. It sets the info text and colors, the tile highlight and the icons. It then sets
 * modeSuffix, lockscreen mode 1, preferences, checkboxes and the preview.
 */
package com.dratador.knock.plus;

import android.graphics.Color;
import android.view.View;

class NightBackgroundClickListener implements View.OnClickListener
{
    final SetupLockscreenBackgroundActivity activity;

    NightBackgroundClickListener(SetupLockscreenBackgroundActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {       
        activity.picInfoText.setText(activity.getResources().getString(R.string.background_night_info));
        activity.picInfoLayout.setBackgroundColor(Color.parseColor("#AA66CC"));
        // Only the night tile reaches full alpha while the other two are dimmed, which clears any
        // earlier highlight.
        activity.selectDayBackground.setAlpha(0.7f);
        activity.selectTravelBackground.setAlpha(0.7f);
        activity.selectNightBackground.setAlpha(1f);
        activity.nightBottom.setBackgroundColor(Color.parseColor("#AA66CC"));
        activity.dayBottom.setBackgroundColor(Color.parseColor("#aaaaaa"));
        activity.travelBottom.setBackgroundColor(Color.parseColor("#bbbbbb"));
        activity.dayIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_background_day));
        activity.nightIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_background_night_active));
        activity.travelIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_background_outside));
        // The _night suffix makes the blur, dark and bw toggles write attentive_bg_*_night keys.
        // It is set before preferences and checkboxes are reloaded.
        activity.modeSuffix = "_night";
        activity.setLockscreenMode(1);
        activity.loadPreferences();
        activity.updateCheckboxes();
        // Each option previews its own mode: 11 here, 10 for day, 2 for travel.
        LockscreenRefresher.loadPreview(activity.getBaseContext(), activity.backgroundPreviewImage, 11);
                    
    }
}
