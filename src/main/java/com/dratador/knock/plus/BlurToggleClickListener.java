package com.dratador.knock.plus;

import android.view.View;
import android.widget.Toast;

/**
 * Flips the blur setting for the current background type. A backgroundId of "0" only shows a
 * toast.
 */
class BlurToggleClickListener implements View.OnClickListener
{
    final SetupLockscreenBackgroundActivity activity;

    BlurToggleClickListener(SetupLockscreenBackgroundActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        // For backgroundId "0", nothing is stored and no refresh is sent.
        if (!activity.backgroundId.equals("0")) {
        // The new value is the inverse of isChecked(): 1 when it was unchecked, 0 when it was
        // checked. It is written under the suffixed key.
        if(!activity.blurToggle.isChecked()) {
            activity.blurToggle.setChecked(true);
            AppSettings.putSetting("attentive_bg_blurred" + activity.backgroundSuffix, 1, activity.getBaseContext());
            AppSettings.saveSetting("attentive_bg_blurred" + activity.backgroundSuffix, 1, activity.getBaseContext());
        }
            else {
            activity.blurToggle.setChecked(false);
            AppSettings.putSetting("attentive_bg_blurred" + activity.backgroundSuffix, 0, activity.getBaseContext());
            AppSettings.saveSetting("attentive_bg_blurred" + activity.backgroundSuffix, 0, activity.getBaseContext());
            }
            // Uses the activity's refreshCode, not a fixed per-option code.
            LockscreenRefresher.refresh(activity.getBaseContext(), activity.lockscreenId, activity.refreshCode);
        } else {
            Toast.makeText(activity.getApplicationContext(), "Blur is not enabled for default backgrounds!", Toast.LENGTH_SHORT).show();

        }

    }

}
