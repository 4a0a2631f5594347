package com.dratador.knock.plus;

import android.view.View;
import android.widget.AdapterView;

class FontStyleItemClickListener implements AdapterView.OnItemClickListener
{
    final SetupLockscreenBannerActivity activity;

    FontStyleItemClickListener(SetupLockscreenBannerActivity activity){
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parentView, View childView, int position, long id) {
        // The list position is used as the style index. FontListAdapter passes that same index to
        // AppSettings.getFont, so the list order and the stored values must match.
        activity.fontStyle = position;
        activity.applyFontStyle(position);
        AppSettings.saveSetting("attentive_banner_fontstyle", activity.fontStyle, activity.getBaseContext());
        AppSettings.putSetting("attentive_banner_fontstyle", activity.fontStyle, activity.getBaseContext());
    }
}
