/*
 * Hides the editor's top and bottom controls, fades in a hint where they were, and starts the
 * controls timer.
 */
package com.dratador.knock.plus;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AnimationUtils;

class HideControlsClickListener implements OnClickListener {
    final SetupLockscreenLockscreenActivity activity;
    HideControlsClickListener(SetupLockscreenLockscreenActivity activity) {
        this.activity = activity;
    }
    public void onClick(View view) {
        // This only acts when controlsState is 0. Setting it to 2 first makes further clicks do
        // nothing until the state is set back to 0.
        if (this.activity.controlsState == 0) {
            this.activity.controlsState = 2;
            // Each view's running animation is cleared before its visibility is set.
            this.activity.topControls.clearAnimation();
            // GONE removes the controls from layout while the hint fades in.
            this.activity.topControls.setVisibility(View.GONE);
            this.activity.bottomControls.clearAnimation();
            this.activity.bottomControls.setVisibility(View.GONE);
            this.activity.controlsHint.clearAnimation();
            this.activity.controlsHint.setVisibility(View.VISIBLE);
            this.activity.controlsHint.startAnimation(AnimationUtils.loadAnimation(this.activity.getBaseContext(), R.anim.fadeinanimationwo));
            this.activity.startControlsTimer();
        }
    }
}
