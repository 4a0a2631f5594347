/*
 * Click handler bound to the flashy background screen; every tap goes straight to that activity's
 * hideCustomizations, and it keeps no state of its own.
 */
package com.dratador.knock.plus;

import android.view.View;

/**
 * A tap on the dimmed area around the customizations panel closes the panel.
 */
class CustomizationsBgClickListener implements View.OnClickListener
{
    final SetupFlashyBackgroundActivity activity;

    CustomizationsBgClickListener(SetupFlashyBackgroundActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.hideCustomizations();
    }

}
