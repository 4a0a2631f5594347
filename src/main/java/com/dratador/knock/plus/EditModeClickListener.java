/*
 * Enters edit mode on a tap only when state is 0. It sets state to 2, hides the hint, align and
 * options panels, fades the edit panel in and saves the layout. A tap in any other state does
 * nothing.
 */
package com.dratador.knock.plus;

import android.view.View;
import android.view.animation.AnimationUtils;

class EditModeClickListener implements View.OnClickListener
{
    final SetupLockscreenBannerActivity activity;

    EditModeClickListener(SetupLockscreenBannerActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        if (activity.state == 0) {
            activity.state = 2;
            activity.hintPanel.setVisibility(View.GONE);
            activity.alignPanel.setVisibility(View.GONE);
            activity.optionsPanel.clearAnimation();
            activity.optionsPanel.setVisibility(View.GONE);
            activity.editPanel.clearAnimation();
            activity.editPanel.setVisibility(View.VISIBLE);
            activity.editPanel.startAnimation(AnimationUtils.loadAnimation(activity.getBaseContext(),R.anim.fadeinanimationwo));
            activity.saveLayout();
        }
    }
}
