/*
 * Inverts the black-and-white checkbox and stores 1 or 0 under attentive_bg_bw plus the activity's
 * modeSuffix. The key becomes attentive_bg_bw, attentive_bg_bw_night or attentive_bg_bw_travel,
 * depending on which background listener ran last.
 */
package com.dratador.knock.plus;

import android.view.View;

/**
 * Flips the black-and-white setting for the current background type, with no backgroundPath check.
 */
class BwToggleClickListener implements View.OnClickListener
{
        final SetupLockscreenBackgroundActivity activity;

        BwToggleClickListener(SetupLockscreenBackgroundActivity activity){
            this.activity = activity;
        }

    @Override
    public void onClick(View v)
    {
        if(!activity.bwCheckbox.isChecked()) {
            activity.bwCheckbox.setChecked(true);
            // The checkbox is flipped before both putSetting and saveSetting get the same key and
            // value, so the box and the stored value agree.
            AppSettings.putSetting("attentive_bg_bw" + activity.modeSuffix, 1, activity.getBaseContext());
            AppSettings.saveSetting("attentive_bg_bw" + activity.modeSuffix, 1, activity.getBaseContext());
        }
        else {
            activity.bwCheckbox.setChecked(false);
            AppSettings.putSetting("attentive_bg_bw" + activity.modeSuffix, 0, activity.getBaseContext());
            AppSettings.saveSetting("attentive_bg_bw" + activity.modeSuffix, 0, activity.getBaseContext());
        }
        // The preview is reloaded only after both writes, in the activity's backgroundMode.
        LockscreenRefresher.loadPreview(activity.getBaseContext(), activity.backgroundPreviewImage, activity.backgroundMode);
    }

}
