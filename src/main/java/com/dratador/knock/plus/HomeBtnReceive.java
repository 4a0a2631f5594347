/*
 * Receiver that drives the home button overlay. An extra of 1 starts the short timer and schedules
 * a return to the small overlay after 8 s. Any other value stops the timer, cancels the pending
 * return, removes the overlay view and shows the small overlay.
 */
package com.dratador.knock.plus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class HomeBtnReceive extends BroadcastReceiver
{
  final HomeButtonHelper helper;

  public HomeBtnReceive(HomeButtonHelper helper)
  {
    this.helper = helper;
  }

  @Override
  public void onReceive(Context context, Intent intent)
  {
    // A missing extra reads as 0, so it takes the small overlay branch.
    int overlayMode = intent.getIntExtra("servicesizebig", 0);
    Log.w("com.attentive.beta", "Income HomeBtnReceiver" + overlayMode);
    if (overlayMode == 1)
    {
      // A 30 ms vibration acknowledges the request.
      AppSettings.vibrate(30, this.helper.getBaseContext());
      this.helper.countdownTimer = new HomeCountdownTimer(this, 150L, 150L, context);
      this.helper.countdownTimer.start();
      // An earlier request's return to small is replaced by this one's.
      this.helper.overlayHandler.removeCallbacks(this.helper.hideRunnable);
      this.helper.overlayHandler.postDelayed(this.helper.hideRunnable = new HomeTimeoutRunnable(this), 8000L);
      return;
    }
    // Each teardown step is guarded on its own, so a timer that never started or a view that was
    // never added does not block the steps after it.
    try
    {
      this.helper.countdownTimer.cancel();
    }
    catch (Exception e)
    {
    }
    try
    {
      this.helper.overlayHandler.removeCallbacks(this.helper.hideRunnable);
    }
    catch (Exception e)
    {
    }
    try
    {
      this.helper.windowManager.removeView(this.helper.overlayView);
    }
    catch (Exception e)
    {
    }
    this.helper.showSmallOverlay();
  }
}
