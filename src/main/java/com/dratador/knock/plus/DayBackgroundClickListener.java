package com.dratador.knock.plus;

import android.graphics.Color;
import android.view.View;

/**
 * Click handler for the day option: highlights day, dims the others and makes later toggles write
 * the unsuffixed keys.
 */
class DayBackgroundClickListener implements View.OnClickListener
{
    final SetupLockscreenBackgroundActivity activity;

    DayBackgroundClickListener(SetupLockscreenBackgroundActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.infoText.setText(activity.getResources().getString(R.string.background_day_info));
        activity.previewBackground.setBackgroundColor(Color.parseColor("#33B5E5"));
        activity.dayOption.setAlpha(0.7f);
        activity.travelOption.setAlpha(0.7f);
        // All three options are dimmed first, so whichever was selected before loses its
        // highlight. Day is then raised back to full opacity.
        activity.nightOption.setAlpha(0.7f);
        activity.dayOption.setAlpha(1f);
        activity.nightIndicator.setBackgroundColor(Color.parseColor("#999999"));
        activity.dayIndicator.setBackgroundColor(Color.parseColor("#33B5E5"));
        activity.travelIndicator.setBackgroundColor(Color.parseColor("#bbbbbb"));
        activity.dayIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_background_day_active));
        activity.nightIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_background_night));
        activity.travelIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_background_outside));
        // An empty suffix means toggles write the bare keys, such as "attentive_bg_dark".
        activity.backgroundSuffix = "";
        // Day is type 0. Night uses 1 and travel uses 2.
        activity.selectBackgroundType(0);
        activity.refreshOptions();
        activity.refreshPreview();
        // Day sends refresh code 10. Night sends 11 and travel sends 2.
        LockscreenRefresher.refresh(activity.getBaseContext(), activity.lockscreenId, 10);

    }
}
