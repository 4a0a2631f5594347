/*
 * Lets a two-entry spinner switch between paired theme variants, 0 with 1 and 3 with 4. Position 0
 * picks the lower number of the current pair and position 1 the higher. Any other theme, such as
 * 2, or a position matching the current theme, leaves everything unchanged.
 */
package com.dratador.knock.plus;

import android.view.View;
import android.widget.AdapterView;

class ThemeSpinnerSelectedListener implements AdapterView.OnItemSelectedListener
{
    final SetupLockscreenBannerActivity activity;

    ThemeSpinnerSelectedListener(SetupLockscreenBannerActivity activity){
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView parentView, View selectedItemView, int position, long id) {

        // -1337 marks that no switch applies, and only a matching pair overwrites it. Example:
        // theme 3 with position 1 gives 4.
        int newTheme = -1337;

        if(activity.theme == 0 && position == 1) {
            newTheme = 1;
        }

        if(activity.theme == 1 && position == 0) {
            newTheme = 0;
        }

        if(activity.theme == 3 && position == 1) {
            newTheme = 4;
        }

        if(activity.theme == 4 && position == 0) {
            newTheme = 3;
        }

        // On a switch, the value is saved and put, set on the activity, and the theme, layout and
        // text are refreshed. The font style is not reapplied here.
        if(newTheme != -1337) {
            AppSettings.saveSetting("attentive_banner_theme", newTheme, activity.getBaseContext());
            AppSettings.putSetting("attentive_banner_theme", newTheme, activity.getBaseContext());
            activity.theme = newTheme;
            activity.refreshTheme();
            activity.refreshLayout();
            activity.refreshText();
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> parentView) {
    }
}
