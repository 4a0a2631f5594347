/*
 * Applies a color picked from a palette grid to the part of the lockscreen preview selected by the
 * activity's colorTarget, then saves it as a setting. Targets 0 to 2 are the unlocker background,
 * text and icon; 3 and 4 are the notification background and text. Each branch updates the swatch,
 * the preview views and the activity's color field. A second run of checks then saves that field,
 * so the saved value is always the same '#'-prefixed string the preview shows.
 */
package com.dratador.knock.plus;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class ColorPickItemClickListener implements OnItemClickListener {
    /**
     * Palette entries are hex digits with no leading '#'. The clicked position indexes this array
     * directly, so its order defines which color each grid cell gives.
     */
    private final String[] colors;
    final SetupLockscreenLockscreenActivity activity;
    ColorPickItemClickListener(SetupLockscreenLockscreenActivity setupActivity, String[] colors) {
        this.activity = setupActivity;
        this.colors = colors;
    }
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Log.w("com.attentive.beta", "Color: " + this.colors[position] + " --- ColorID: " + position);
        // A colorTarget outside 0 to 4 matches no branch, so nothing changes and nothing is saved.
        if (this.activity.colorTarget == 0) {
            this.activity.setSwatchColor(this.activity.backgroundSwatch, "#" + this.colors[position]);
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setShape(GradientDrawable.OVAL);
            // An OVAL gives a circle of previewSize minus 100dp; previewSize 600
            // with 100dp = 200px gives 400x400.
            gradientDrawable.setSize(this.activity.previewSize - AppSettings.dpToPx(100, this.activity.getBaseContext()), this.activity.previewSize - AppSettings.dpToPx(100, this.activity.getBaseContext()));
            gradientDrawable.setColor(Color.parseColor("#" + this.colors[position]));
            // The circle and the flat background get the same color here, and
            // OpacitySeekBarListener later gives them separate alphas.
            this.activity.unlockerBackground.setBackgroundColor(Color.parseColor("#" + this.colors[position]));
            this.activity.unlockerCircle.setImageDrawable(gradientDrawable);
            this.activity.unlockerBgColor = "#" + this.colors[position];
        }
        if (this.activity.colorTarget == 1) {
            this.activity.setSwatchColor(this.activity.textSwatch, "#" + this.colors[position]);
            this.activity.unlockerText.setTextColor(Color.parseColor("#" + this.colors[position]));
            this.activity.unlockerTextColor = "#" + this.colors[position];
        }
        if (this.activity.colorTarget == 2) {
            this.activity.setSwatchColor(this.activity.iconSwatch, "#" + this.colors[position]);
            // Each icon's old filter is cleared before the MULTIPLY filter with the new color is
            // set. All three icons are tinted whichever of them is visible, so switching icons
            // keeps the chosen color.
            this.activity.dotsIconTop.clearColorFilter();
            this.activity.dotsIconBottom.clearColorFilter();
            this.activity.customIcon.clearColorFilter();
            this.activity.dotsIconTop.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#" + this.colors[position]), PorterDuff.Mode.MULTIPLY));
            this.activity.dotsIconBottom.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#" + this.colors[position]), PorterDuff.Mode.MULTIPLY));
            this.activity.customIcon.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#" + this.colors[position]), PorterDuff.Mode.MULTIPLY));
            this.activity.unlockerIconColor = "#" + this.colors[position];
        }
        if (this.activity.colorTarget == 3) {
            // The notification background shares backgroundSwatch with target 0, and the
            // notification text shares textSwatch with target 1.
            this.activity.setSwatchColor(this.activity.backgroundSwatch, "#" + this.colors[position]);
            Drawable drawable = this.activity.getResources().getDrawable(R.drawable.bg_listview);
            // A fresh drawable is taken from resources. Its alpha is notificationOpacity × 25.5
            // rounded, so 10 gives 255 and 4 gives 102, which matches OpacitySeekBarListener.
            drawable.setAlpha(Math.round(this.activity.notificationOpacity * 25.5F));
            drawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#" + this.colors[position]), PorterDuff.Mode.MULTIPLY));
            this.activity.notificationBackground.setBackgroundDrawable(drawable);
            this.activity.notificationBgColor = "#" + this.colors[position];
        }
        if (this.activity.colorTarget == 4) {
            this.activity.setSwatchColor(this.activity.textSwatch, "#" + this.colors[position]);
            this.activity.notificationTitle.setTextColor(Color.parseColor("#" + this.colors[position]));
            this.activity.notificationText.setTextColor(Color.parseColor("#" + this.colors[position]));
            this.activity.notificationTextColor = "#" + this.colors[position];
        }
        // Saving is done after the preview update and reads back the field just set, rather than
        // building the string again.
        if (this.activity.colorTarget == 0) {
            AppSettings.putSetting("attentive_lockscreen_unlocker_bgcolor", this.activity.unlockerBgColor, this.activity.getBaseContext());
        }
        if (this.activity.colorTarget == 1) {
            AppSettings.putSetting("attentive_lockscreen_unlocker_textColor", this.activity.unlockerTextColor, this.activity.getBaseContext());
        }
        if (this.activity.colorTarget == 2) {
            AppSettings.putSetting("attentive_lockscreen_unlocker_iconcolor", this.activity.unlockerIconColor, this.activity.getBaseContext());
        }
        if (this.activity.colorTarget == 3) {
            AppSettings.putSetting("attentive_lockscreen_notification_bgcolor", this.activity.notificationBgColor, this.activity.getBaseContext());
        }
        if (this.activity.colorTarget == 4) {
            AppSettings.putSetting("attentive_lockscreen_notification_textcolor", this.activity.notificationTextColor, this.activity.getBaseContext());
        }
    }
}
