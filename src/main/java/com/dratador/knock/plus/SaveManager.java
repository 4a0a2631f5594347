/*
 * Stores one setting per broadcast. The "type" extra picks int or string, "name" is the key, and
 * "savethis" is the value passed to AppSettings.saveSetting.
 */
package com.dratador.knock.plus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class SaveManager extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getExtras() != null) {
			Log.w("com.attentive.beta",
					context.getClass().toString() + " - Reged Class");
			String type = intent.getStringExtra("type");
			String name = intent.getStringExtra("name");
			// Type values other than "int" or "string" save nothing.
			if (type.equals("int")) {
				AppSettings.saveSetting(name, intent.getIntExtra("savethis", 0), context);
			}
			if (type.equals("string")) {
				AppSettings.saveSetting(name, intent.getStringExtra("savethis"), context);
			}

		}
	}

}
