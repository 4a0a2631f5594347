/*
 * Listens on the private mode dialog's Save button and keeps the fragment. The setting itself is
 * stored on toggle by PrivateModeChoiceListener.
 */
package com.dratador.knock.plus;

import android.content.DialogInterface;

class PrivateModeSaveListener implements android.content.DialogInterface.OnClickListener {
	final GeneralSettingsFragment fragment;
	
	PrivateModeSaveListener(GeneralSettingsFragment generalsettingsfragment) {
		fragment = generalsettingsfragment;
	}
	public void onClick(DialogInterface dialoginterface, int i) {
	}
}
