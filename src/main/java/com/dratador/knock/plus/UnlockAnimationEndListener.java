/*
 * Clears the animation from the owner's content view once a preview started by
 * UnlockAnimationClickListener ends, reaching that view through the parent listener's owner; start
 * and repeat events are ignored.
 */
package com.dratador.knock.plus;

import android.view.animation.Animation;

class UnlockAnimationEndListener implements Animation.AnimationListener {
    final UnlockAnimationClickListener parent;

    UnlockAnimationEndListener(UnlockAnimationClickListener unlockanimationclicklistener) {
        this.parent = unlockanimationclicklistener;
    }

    public void onAnimationEnd(Animation animation) {
        parent.owner.contentView.clearAnimation();
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }

}
