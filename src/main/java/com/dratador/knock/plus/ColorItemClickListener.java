/*
 * Applies a color picked from a list to the banner preview and stores it. colorMode picks the
 * target: 0 paints the background and 1 paints the text and icons. The theme number decides which
 * views are painted and how. Each entry is a hex string without '#'. The code adds the '#', then
 * keeps the result on the activity, passes it to applyColor and persists it.
 */
package com.dratador.knock.plus;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

class ColorItemClickListener implements AdapterView.OnItemClickListener
{
    final SetupLockscreenBannerActivity activity;
    /**
     * Hex color strings without a leading '#', indexed by the clicked position.
     */
    private final String[] colors;
    ColorItemClickListener(SetupLockscreenBannerActivity activity, String[] colors){
        this.activity = activity;
        this.colors = colors;
    }

    @Override
    public void onItemClick(AdapterView<?> parentView, View childView, int position, long id) {
        // Logs the picked color and its position at warning level.
        Log.w("com.attentive.beta", "Color: " + colors[position] + " --- ColorID: " + (position));

            if (activity.colorMode == 0) {
                // Themes 0 and 1 multiply the color into the roundedbanner drawable. Theme 2
                // paints it into the rounded drawable with SRC_IN. Themes 3 and 4 set a flat
                // background color. Any other theme only updates backgroundColor and applyColor.
                if (activity.theme == 0 || activity.theme == 1) {
                    Drawable drawable = activity.getResources().getDrawable(R.drawable.roundedbanner);
                    // If an entry is not a valid color string, Color.parseColor throws
                    // IllegalArgumentException before anything is stored.
                    drawable.setColorFilter(Color.parseColor("#" + colors[position]), PorterDuff.Mode.MULTIPLY);
                    activity.bannerBackground.setBackgroundDrawable(drawable);
                }
                if (activity.theme == 2){
                    Drawable drawable = activity.getResources().getDrawable(R.drawable.rounded);
                    drawable.setColorFilter(Color.parseColor("#" + colors[position]), PorterDuff.Mode.SRC_IN);
                    activity.bannerShape.setBackgroundDrawable(drawable);

                }
                if (activity.theme == 3 || activity.theme == 4 ){
                    activity.bannerSolid.setBackgroundColor(Color.parseColor("#" + colors[position]));
                }

                activity.backgroundColor = "#" + colors[position];
                activity.applyColor(activity.backgroundTarget,activity.backgroundColor);
            }

            ///Text
            if (activity.colorMode == 1) {
                // Icons and side labels are tinted only for themes 0 and 3. The option texts are
                // tinted for every theme except 3 and 4. sectionLabel is tinted for every theme.
                if (activity.theme == 0 || activity.theme == 3) {
                    activity.iconLeft.setColorFilter(Color.parseColor("#" + colors[position]), PorterDuff.Mode.SRC_IN);
                    activity.iconRight.setColorFilter(Color.parseColor("#" + colors[position]), PorterDuff.Mode.SRC_IN);
                    activity.labelLeft.setTextColor(Color.parseColor("#" + colors[position]));
                    activity.labelRight.setTextColor(Color.parseColor("#" + colors[position]));
                }

                    if (!(activity.theme == 3 || activity.theme == 4)) {
                        activity.optionLeft.setTextColor(Color.parseColor("#" + colors[position]));
                        activity.optionRight.setTextColor(Color.parseColor("#" + colors[position]));
                    }

                activity.sectionLabel.setTextColor(Color.parseColor("#" + colors[position]));

                activity.textColor = "#" + colors[position];
                activity.applyColor(activity.textTarget,activity.textColor);
            }

            // Persists after the views are updated and stores the '#'-prefixed string. A colorMode
            // other than 0 or 1 neither paints nor stores anything.
            if (activity.colorMode == 0) {
                AppSettings.saveSetting("attentive_banner_bgcolor", activity.backgroundColor, activity.getBaseContext());
                AppSettings.putSetting("attentive_banner_bgcolor", activity.backgroundColor, activity.getBaseContext());
            }
            if (activity.colorMode == 1) {
                AppSettings.saveSetting("attentive_banner_textcolor", activity.textColor, activity.getBaseContext());
                AppSettings.putSetting("attentive_banner_textcolor", activity.textColor, activity.getBaseContext());
            }

    }

}
