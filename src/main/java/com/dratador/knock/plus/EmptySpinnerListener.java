/*
 * Receives spinner selection callbacks for the empty-lockscreen activity but ignores them. Both
 * methods are empty, so choosing an item changes no state.
 */
package com.dratador.knock.plus;

import android.view.View;
import android.widget.AdapterView;

class EmptySpinnerListener implements AdapterView.OnItemSelectedListener
{
    final SetupLockscreenEmptyActivity activity;

    EmptySpinnerListener(SetupLockscreenEmptyActivity activity){
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parentView, View selectedView, int position, long id)
    {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parentView)
    {

    }

}
