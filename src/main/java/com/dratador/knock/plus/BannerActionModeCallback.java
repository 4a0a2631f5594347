/*
 * Drives the contextual action bar for the banner editor: it inflates the contextual menu, records
 * a cancel on the activity and, when the bar closes, restores the editor's panels. Every step
 * works on fields of the shared SetupLockscreenBannerActivity, so those views must already exist
 * when the mode starts.
 */
package com.dratador.knock.plus;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;

class BannerActionModeCallback implements ActionMode.Callback {
    final SetupLockscreenBannerActivity activity;

    BannerActionModeCallback(SetupLockscreenBannerActivity activity) {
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
        // Returning false tells the framework the menu was not changed, so nothing is redone on
        // each prepare.
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        switch (item.getItemId()) {
            case R.id.cancel:
                // Cancel sets actionResult to 1 before finishing. Any other item id returns false
                // and leaves the mode open.
                activity.actionResult = 1;
                mode.finish();
                return true;
            default:
                return false;
        }
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        activity.editPanel.clearAnimation();
        activity.editPanel.setVisibility(View.VISIBLE);
        activity.editPanel.startAnimation(AnimationUtils.loadAnimation(activity.getBaseContext(),R.anim.fadeinanimationwo));
        // Realigns with the current alignment and a second argument of 1, where the align
        // listeners pass 0.
        activity.alignWindow(activity.alignment, 1);

        activity.editorBannerView.clearAnimation();
        activity.editorBannerView.setVisibility(View.GONE);
        activity.settingsPanel.clearAnimation();
        activity.settingsPanel.setVisibility(View.GONE);
        activity.mainOptions.setVisibility(View.VISIBLE);
        activity.editorEmptyView.clearAnimation();
        activity.editorEmptyView.setVisibility(View.GONE);
        activity.optionsPanel.clearAnimation();
        activity.optionsPanel.setVisibility(View.GONE);
        activity.alignPanel.setVisibility(View.VISIBLE);
        activity.hintPanel.setVisibility(View.VISIBLE);
        // Clearing selectedView last leaves nothing selected once the bar has closed.
        activity.selectedView = null;
    }

}
