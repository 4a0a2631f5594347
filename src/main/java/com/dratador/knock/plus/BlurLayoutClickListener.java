/*
 * Click handler that switches the flashy background's blur flag between 0 and 1. It stores the
 * flag under a key that ends in the activity's fileSuffix, then updates the checkbox, the blurred
 * copy and the preview.
 */
package com.dratador.knock.plus;

import android.view.View;

/**
 * Flips the blur of the flashy background. Turning it on also writes the blurred copy of the
 * stored image, which the preview then shows.
 */
class BlurLayoutClickListener implements View.OnClickListener
{
    final SetupFlashyBackgroundActivity activity;

    BlurLayoutClickListener(SetupFlashyBackgroundActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        // Any value other than 1 becomes 1, so the flag always ends up as 0 or 1.
        activity.blurEnabled = activity.blurEnabled == 1 ? 0 : 1;
        AppSettings.saveSetting("attentive_bg_blurred" + activity.fileSuffix, activity.blurEnabled, activity.getBaseContext());
        AppSettings.putSetting("attentive_bg_blurred" + activity.fileSuffix, activity.blurEnabled, activity.getBaseContext());
        activity.updateBlurCheckbox();
        if (activity.blurEnabled == 1) {
            activity.applyBlurPreview();
        }
        // This runs whether blur was turned on or off, always with the activity's default radius.
        LockscreenRefresher.loadBackgroundPreview(activity.getBaseContext(), activity.backgroundPreview, activity.defaultBlurRadius);
    }

}
