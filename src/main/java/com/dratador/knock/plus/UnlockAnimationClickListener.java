/*
 * Previews the unlock transition held in owner.unlockTransition by playing it on the dialog's
 * content view. Values 1 to 6 each load a different animation resource into owner.animation, and 0
 * plays nothing. Once the animation has started, an UnlockAnimationEndListener is attached, which
 * clears the animation from the content view when it ends so the view is not left in an animated
 * state.
 */
package com.dratador.knock.plus;

import android.view.View;
import android.view.animation.AnimationUtils;

class UnlockAnimationClickListener implements View.OnClickListener {

    final LockscreenSettings owner;

    UnlockAnimationClickListener(LockscreenSettings lockscreensettings) {
        this.owner = lockscreensettings;
    }

    public void onClick(View view) {
        // Looked up on every click and kept in owner.contentView, where the end listener reads it
        // back.
        owner.contentView = owner.dialog.findViewById(android.R.id.content);
        if (owner.unlockTransition == 1)
            owner.animation = AnimationUtils.loadAnimation(owner.activity, R.anim.unlocktransitionelegantp1);
        if (owner.unlockTransition == 2)
            owner.animation = AnimationUtils.loadAnimation(owner.activity, R.anim.unlocktransitionslidep1);
        if (owner.unlockTransition == 3)
            owner.animation = AnimationUtils.loadAnimation(owner.activity, R.anim.unlocktransitionfadep2);
        if (owner.unlockTransition == 4)
            owner.animation = AnimationUtils.loadAnimation(owner.activity, R.anim.unlocktransitionovershootp1);
        if (owner.unlockTransition == 5)
            owner.animation = AnimationUtils.loadAnimation(owner.activity, R.anim.unlocktransitionglidep2);
        if (owner.unlockTransition == 6)
            owner.animation = AnimationUtils.loadAnimation(owner.activity, R.anim.unlocktransitionbouncep1);
        if (owner.unlockTransition != 0) {
            owner.contentView.startAnimation(owner.animation);

            // Attached to the same animation object that was just started on the content view.
            owner.animation.setAnimationListener(new UnlockAnimationEndListener(this));
        }
    }
}
