/*
 * Item click handler for the lab users grid that shows the tapped user's name in a short toast.
 */
package com.dratador.knock.plus;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Toast;

class BetaItemClickListener implements OnItemClickListener {
    final SetupAboutBetaUserActivity activity;

    BetaItemClickListener(SetupAboutBetaUserActivity activity) {
        this.activity = activity;
    }

    /** Says which lab user was tapped. */
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The position indexes betaUsers directly, the same list BetaUserAdapter draws from, so
        // the toast names the cell that was tapped.
        Toast.makeText(activity, (String) activity.betaUsers.get(position), Toast.LENGTH_SHORT).show();
    }
}
