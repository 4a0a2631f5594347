/*
 * Switches the background screen to the day background. It sets the info text and colors,
 * highlights the day tile, bottom strip and icon, and resets the other two. It then points the
 * activity at lockscreen mode 0 with no key suffix and reloads preferences, checkboxes and the
 * preview. The night and travel listeners follow the same order with their own values.
 */
package com.dratador.knock.plus;

import android.graphics.Color;
import android.view.View;

class DayBackgroundClickListener implements View.OnClickListener
{
    final SetupLockscreenBackgroundActivity activity;

    DayBackgroundClickListener(SetupLockscreenBackgroundActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.picInfoText.setText(activity.getResources().getString(R.string.background_day_info));
        activity.picInfoLayout.setBackgroundColor(Color.parseColor("#33B5E5"));
        // All three tiles are dimmed first and the day tile is then raised to full alpha, which
        // clears any earlier highlight.
        activity.selectDayBackground.setAlpha(0.7f);
        activity.selectTravelBackground.setAlpha(0.7f);
        activity.selectNightBackground.setAlpha(0.7f);
        activity.selectDayBackground.setAlpha(1f);
        activity.nightBottom.setBackgroundColor(Color.parseColor("#999999"));
        activity.dayBottom.setBackgroundColor(Color.parseColor("#33B5E5"));
        activity.travelBottom.setBackgroundColor(Color.parseColor("#bbbbbb"));
        activity.dayIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_background_day_active));
        activity.nightIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_background_night));
        activity.travelIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_background_outside));
        // The empty suffix makes the blur, dark and bw toggles write the plain attentive_bg_*
        // keys. It is set before setLockscreenMode, loadPreferences and updateCheckboxes run.
        activity.modeSuffix = "";
        activity.setLockscreenMode(0);
        activity.loadPreferences();
        activity.updateCheckboxes();
        // Day previews mode 10. Night previews 11 and travel 2.
        LockscreenRefresher.loadPreview(activity.getBaseContext(), activity.backgroundPreviewImage, 10);

    }
}
