/*
 * Subclass that adds no behaviour; it only narrows the constructor to the flashy background
 * screen.
 */
package com.dratador.knock.plus;

/**
 * The flashy background's image request, the same as the lockscreen background's.
 */
class ChangeBackgroundClickListener extends BackgroundChangeClickListener
{
    ChangeBackgroundClickListener(SetupFlashyBackgroundActivity activity){
        super(activity);
    }

}
