/*
 * Starts the unlock flow on a tap only when state is 0. It sets state to 2, so further taps are
 * ignored until state returns to 0. It then slides the pin pad down, fades the empty panel in and
 * calls startUnlock.
 */
package com.dratador.knock.plus;

import android.view.View;
import android.view.animation.AnimationUtils;

class EmptyUnlockClickListener implements View.OnClickListener
{
    final SetupLockscreenEmptyActivity activity;

    EmptyUnlockClickListener(SetupLockscreenEmptyActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        if (activity.state == 0) {
            activity.state = 2;
            activity.pinPad.clearAnimation();
            activity.pinPad.startAnimation(AnimationUtils.loadAnimation(activity.getBaseContext(),R.anim.pinpadslidedownanimation));
            activity.emptyPanel.clearAnimation();
            activity.emptyPanel.setVisibility(View.VISIBLE);
            activity.emptyPanel.startAnimation(AnimationUtils.loadAnimation(activity.getBaseContext(),R.anim.fadeinanimationwo));
            activity.startUnlock();
        }
    }
}
