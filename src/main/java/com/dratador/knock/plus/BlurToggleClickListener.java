package com.dratador.knock.plus;

import android.view.View;
import android.widget.Toast;

/**
 * Flips the blur setting for the current background type. A backgroundPath of "0" only shows a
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
        // For backgroundPath "0", nothing is stored and the preview is not reloaded.
        if (!activity.backgroundPath.equals("0")) {
        // The new value is the inverse of isChecked(): 1 when it was unchecked, 0 when it was
        // checked. It is written under the suffixed key.
        if(!activity.blurCheckbox.isChecked()) {
            activity.blurCheckbox.setChecked(true);
            AppSettings.putSetting("attentive_bg_blurred" + activity.modeSuffix, 1, activity.getBaseContext());
            AppSettings.saveSetting("attentive_bg_blurred" + activity.modeSuffix, 1, activity.getBaseContext());
        }
            else {
            activity.blurCheckbox.setChecked(false);
            AppSettings.putSetting("attentive_bg_blurred" + activity.modeSuffix, 0, activity.getBaseContext());
            AppSettings.saveSetting("attentive_bg_blurred" + activity.modeSuffix, 0, activity.getBaseContext());
            }
            // Uses the activity's backgroundMode, not a fixed per-option code.
            LockscreenRefresher.loadPreview(activity.getBaseContext(), activity.backgroundPreviewImage, activity.backgroundMode);
        } else {
            Toast.makeText(activity.getApplicationContext(), "Blur is not enabled for default backgrounds!", Toast.LENGTH_SHORT).show();

        }

    }

}
