package com.dratador.knock.plus;

import android.graphics.Color;
import android.view.View;

/**
 * Click handler for the travel option, whose info text comes from background_gps_info. It
 * highlights travel and dims day and night.
 */
class TravelBackgroundClickListener implements View.OnClickListener
{
    final SetupLockscreenBackgroundActivity activity;

    TravelBackgroundClickListener(SetupLockscreenBackgroundActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.infoText.setText(activity.getResources().getString(R.string.background_gps_info));
        activity.previewBackground.setBackgroundColor(Color.parseColor("#FFBB33"));
        // All three are dimmed first to clear the earlier selection, then travel is raised back to
        // full opacity.
        activity.dayOption.setAlpha(0.7f);
        activity.travelOption.setAlpha(0.7f);
        activity.nightOption.setAlpha(0.7f);
        activity.travelOption.setAlpha(1f);
        activity.nightIndicator.setBackgroundColor(Color.parseColor("#999999"));
        activity.dayIndicator.setBackgroundColor(Color.parseColor("#aaaaaa"));
        activity.travelIndicator.setBackgroundColor(Color.parseColor("#FFBB33"));
        activity.dayIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_background_day));
        activity.nightIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_background_night));
        activity.travelIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_background_travel_active));
        // Toggles now write keys such as "attentive_bg_bw_travel".
        activity.backgroundSuffix = "_travel";
        // Travel is type 2. Day uses 0 and night uses 1.
        activity.selectBackgroundType(2);
        activity.refreshOptions();
        activity.refreshPreview();
        LockscreenRefresher.refresh(activity.getBaseContext(), activity.lockscreenId, 2);
                    
    }
}
