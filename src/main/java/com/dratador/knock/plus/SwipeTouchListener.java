/*
 * Touch handler that drags a view sideways and then either dismisses it through SwipeCallback or
 * snaps it back. downX and swiping carry the state of one gesture from DOWN through MOVE to UP or
 * CANCEL. A DOWN must come first so that deltaX is measured from where the touch started.
 */
package com.dratador.knock.plus;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Lets the view follow a sideways swipe; a swipe over a third of its width slides it out and
 * tells the callback, a shorter one puts it back. Taps still reach the view's click listener.
 */
class SwipeTouchListener implements View.OnTouchListener {
    final View view;
    final Object token;
    final SwipeCallback callback;
    final int touchSlop;
    float downX;
    boolean swiping;

    SwipeTouchListener(View view, Object token, SwipeCallback callback) {
        this.view = view;
        this.token = token;
        this.callback = callback;
        // Distance in pixels a finger may move before the touch counts as a drag rather than a
        // tap.
        this.touchSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Computed before the switch; on DOWN it uses the old downX, but it is not read there.
        float deltaX = event.getRawX() - downX;
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            downX = event.getRawX();
            swiping = false;
            // Returning false leaves press and click handling to the view itself.
            return false;
        case MotionEvent.ACTION_MOVE:
            if (!swiping && Math.abs(deltaX) > touchSlop) {
                swiping = true;
                // The view stops treating the touch as a press.
                MotionEvent cancelEvent = MotionEvent.obtain(event);
                cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
                view.onTouchEvent(cancelEvent);
                cancelEvent.recycle();
            }
            if (swiping) {
                view.setTranslationX(deltaX);
                // Fades with distance: on a 900-pixel-wide view a 450-pixel drag gives alpha 0.5,
                // and a drag of 900 or more gives 0.
                view.setAlpha(1 - Math.min(1f, Math.abs(deltaX) / view.getWidth()));
            }
            return swiping;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            if (!swiping) {
                return false;
            }
            swiping = false;
            if (event.getActionMasked() == MotionEvent.ACTION_UP
                    && Math.abs(deltaX) > view.getWidth() / 3) {
                view.animate().translationX(deltaX > 0 ? view.getWidth() : -view.getWidth())
                        .alpha(0).setDuration(200).withEndAction(new Runnable() {
                            public void run() {
                                callback.onDismiss(view, token);
                            }
                        });
            } else {
                view.animate().translationX(0).alpha(1).setDuration(200);
            }
            return true;
        }
        return false;
    }
}
