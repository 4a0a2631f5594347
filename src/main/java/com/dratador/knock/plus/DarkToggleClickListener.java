package com.dratador.knock.plus;

import android.view.View;

/**
 * Flips the dark setting for the current background type. Unlike blur, it acts for every
 * backgroundPath.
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
        if(!activity.darkCheckbox.isChecked()) {
            activity.darkCheckbox.setChecked(true);
            AppSettings.putSetting("attentive_bg_dark" + activity.modeSuffix, 1, activity.getBaseContext());
            AppSettings.saveSetting("attentive_bg_dark" + activity.modeSuffix, 1, activity.getBaseContext());
        }
            else {
            activity.darkCheckbox.setChecked(false);
            AppSettings.putSetting("attentive_bg_dark" + activity.modeSuffix, 0, activity.getBaseContext());
            AppSettings.saveSetting("attentive_bg_dark" + activity.modeSuffix, 0, activity.getBaseContext());
            }
            // Reloads the preview in the activity's current backgroundMode after both writes.
            LockscreenRefresher.loadPreview(activity.getBaseContext(), activity.backgroundPreviewImage, activity.backgroundMode);
        }

}
