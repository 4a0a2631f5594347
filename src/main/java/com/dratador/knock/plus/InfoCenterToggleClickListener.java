/*
 * Flips the info center's enabled state on click and updates the panel's check icon and title
 * color to match. It then broadcasts a navigationdrawerItem intent carrying refreshCounter 1.
 */
package com.dratador.knock.plus;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.View.OnClickListener;

class InfoCenterToggleClickListener implements OnClickListener {
    final InfoCenterPanel panel;

    InfoCenterToggleClickListener(InfoCenterPanel infoCenterPanel) {
        this.panel = infoCenterPanel;
    }

    public void onClick(View view) {
        this.panel.onToggle();
        // The state read here picks the branch: enabled is turned off and shows the unchecked
        // icon, and disabled is turned on and shows the checked one.
        if (InfoCenterState.isEnabled(this.panel.context)) {
            InfoCenterState.disable(this.panel.context);
            this.panel.checkIcon.setImageDrawable(this.panel.getResources().getDrawable(R.drawable.ic_infocenter_unchecked));
            this.panel.titleText.setTextColor(Color.parseColor("#a0a0a0"));
        } else {
            InfoCenterState.enable(this.panel.context);
            this.panel.checkIcon.setImageDrawable(this.panel.getResources().getDrawable(R.drawable.ic_infocenter_checked));
            this.panel.titleText.setTextColor(Color.parseColor("#62b4bb"));
        }
        Intent intent = new Intent("navigationdrawerItem");
        intent.putExtra("refreshCounter", 1);
        this.panel.context.sendBroadcast(intent);
    }
}
