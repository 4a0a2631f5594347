/*
 * Click handler for the lockscreen editor's themes button. It keeps the editor activity and starts
 * SetupLockscreenThemes with an explicit intent built on that activity's base context.
 */
package com.dratador.knock.plus;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class OpenLockscreenThemesClickListener implements OnClickListener {
    final SetupLockscreenLockscreenActivity activity;
    OpenLockscreenThemesClickListener(SetupLockscreenLockscreenActivity activity) {
        this.activity = activity;
    }
    /**
     * Opens the themes screen on top of this one; this activity is not finished here.
     */
    public void onClick(View view) {
        this.activity.startActivity(new Intent(this.activity.getBaseContext(), SetupLockscreenThemes.class));
    }
}
