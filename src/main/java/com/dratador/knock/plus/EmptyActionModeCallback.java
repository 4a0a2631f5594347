/*
 * Runs the contextual action bar for the empty-lockscreen editor on SetupLockscreenEmptyActivity,
 * in the same way as the banner callback. Cancel sets actionResult to 1 and finishes the mode.
 * Closing fades the empty panel back in, realigns it and hides the hint.
 */
package com.dratador.knock.plus;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;

class EmptyActionModeCallback implements ActionMode.Callback
{
    final SetupLockscreenEmptyActivity activity;

    EmptyActionModeCallback(SetupLockscreenEmptyActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        MenuInflater inflater = mode.getMenuInflater();
        inflater.inflate(R.menu.contextual, menu);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Returns false, so the framework treats the menu as unchanged on each prepare.
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        switch (item.getItemId()) {
            case R.id.cancel:
                activity.actionResult = 1;
                mode.finish();
                return true;
            default:
                return false;
        }
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        activity.emptyPanel.clearAnimation();
        activity.emptyPanel.setVisibility(View.VISIBLE);
        activity.emptyPanel.startAnimation(AnimationUtils.loadAnimation(activity.getBaseContext(),R.anim.fadeinanimationwo));
        // Realigns with emptyAlignment and a second argument of 1 once the panel is visible again.
        activity.alignWindow(activity.emptyAlignment, 1);
        activity.emptyHint.clearAnimation();
        activity.emptyHint.setVisibility(View.GONE);
        // Clearing selectedView last leaves nothing selected after the bar closes.
        activity.selectedView = null;
    }

}
