package com.dratador.knock.plus;

import android.view.View;

/**
 * Flips the dark setting for the current background type. Unlike blur, it acts for every
 * backgroundId.
 */
class DarkToggleClickListener implements View.OnClickListener
{
    final SetupLockscreenBackgroundActivity activity;

    DarkToggleClickListener(SetupLockscreenBackgroundActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        // The stored value is the inverse of isChecked(), kept in the key for the current suffix.
        if(!activity.darkToggle.isChecked()) {
            activity.darkToggle.setChecked(true);
            AppSettings.putSetting("attentive_bg_dark" + activity.backgroundSuffix, 1, activity.getBaseContext());
            AppSettings.saveSetting("attentive_bg_dark" + activity.backgroundSuffix, 1, activity.getBaseContext());
        }
            else {
            activity.darkToggle.setChecked(false);
            AppSettings.putSetting("attentive_bg_dark" + activity.backgroundSuffix, 0, activity.getBaseContext());
            AppSettings.saveSetting("attentive_bg_dark" + activity.backgroundSuffix, 0, activity.getBaseContext());
            }
            // Sends the activity's current refreshCode after both writes.
            LockscreenRefresher.refresh(activity.getBaseContext(), activity.lockscreenId, activity.refreshCode);
        }

}
