/*
 * Applies the opacity slider to the part selected by styleTarget, 0 for the unlocker and 1 for the
 * notification. Each progress change updates the preview, the value label and the saved setting.
 * fromUser is ignored, so changes set from code take the same path as drags.
 */
package com.dratador.knock.plus;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;

class OpacitySeekBarListener implements OnSeekBarChangeListener {
    final SetupLockscreenLockscreenActivity activity;
    OpacitySeekBarListener(SetupLockscreenLockscreenActivity activity) {
        this.activity = activity;
    }
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
    public void onStartTrackingTouch(SeekBar seekBar) {
    }
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (this.activity.styleTarget == 0) {
            this.activity.unlockerOpacity = progress;
            this.activity.opacityValueText.setText("" + this.activity.unlockerOpacity);
            AppSettings.putSetting("attentive_lockscreen_unlocker_opacity", this.activity.unlockerOpacity, this.activity.getBaseContext());
            // Progress is read in tenths. At 10 the circle is fully opaque and the background
            // reaches 0.3; at 5 they get 0.5 and 0.15.
            this.activity.unlockerBackground.setAlpha(this.activity.unlockerOpacity / 10.0f * 0.3f);
            this.activity.unlockerCircle.setAlpha(this.activity.unlockerOpacity / 10.0f);
        } else if (this.activity.styleTarget == 1) {
            this.activity.notificationOpacity = progress;
            // The drawable is tinted with notificationBgColor and given alpha progress × 25.5, so
            // 10 gives 255 and 6 gives 153, the same as the color picker's target 3.
            Drawable drawable = this.activity.getResources().getDrawable(R.drawable.bg_listview);
            drawable.setAlpha(Math.round(this.activity.notificationOpacity * 25.5F));
            drawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor(this.activity.notificationBgColor), PorterDuff.Mode.MULTIPLY));
            this.activity.notificationBackground.setBackgroundDrawable(drawable);
            // The hint shows at 5 or below; otherwise INVISIBLE keeps its layout space.
            if (this.activity.notificationOpacity <= 5) {
                this.activity.lowOpacityHint.setVisibility(View.VISIBLE);
            } else {
                this.activity.lowOpacityHint.setVisibility(View.INVISIBLE);
            }
            AppSettings.putSetting("attentive_lockscreen_notification_opacity", this.activity.notificationOpacity, this.activity.getBaseContext());
            this.activity.opacityValueText.setText("" + this.activity.notificationOpacity);
        }
    }
}
