/*
 * Switches the background screen to the travel background. It shows the gps info text and
 * highlights the travel tile, bottom strip and icon. It then selects lockscreen mode 2 with the
 * _travel suffix and reloads preferences, checkboxes and the preview.
 */
package com.dratador.knock.plus;

import android.graphics.Color;
import android.view.View;

class TravelBackgroundClickListener implements View.OnClickListener
{
    final SetupLockscreenBackgroundActivity activity;

    TravelBackgroundClickListener(SetupLockscreenBackgroundActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.picInfoText.setText(activity.getResources().getString(R.string.background_gps_info));
        activity.picInfoLayout.setBackgroundColor(Color.parseColor("#FFBB33"));
        // All three tiles are dimmed first and the travel tile is raised to 1, so only it stays
        // highlighted.
        activity.selectDayBackground.setAlpha(0.7f);
        activity.selectTravelBackground.setAlpha(0.7f);
        activity.selectNightBackground.setAlpha(0.7f);
        activity.selectTravelBackground.setAlpha(1f);
        activity.nightBottom.setBackgroundColor(Color.parseColor("#999999"));
        activity.dayBottom.setBackgroundColor(Color.parseColor("#aaaaaa"));
        activity.travelBottom.setBackgroundColor(Color.parseColor("#FFBB33"));
        activity.dayIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_background_day));
        activity.nightIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_background_night));
        activity.travelIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_background_travel_active));
        // The _travel suffix makes the toggles write attentive_bg_*_travel keys. It is set before
        // loadPreferences and updateCheckboxes run.
        activity.modeSuffix = "_travel";
        activity.setLockscreenMode(2);
        activity.loadPreferences();
        activity.updateCheckboxes();
        // Unlike day (0 and 10) and night (1 and 11), the preview mode here equals the lockscreen
        // mode, 2.
        LockscreenRefresher.loadPreview(activity.getBaseContext(), activity.backgroundPreviewImage, 2);
                    
    }
}
