/*
 * Adapter that reads the activity's betaUsers list on every call instead of copying it, so count
 * and cells follow the list as it is at that moment. Each cell is a part_betauser layout whose
 * betaName text is set for its position.
 */
package com.dratador.knock.plus;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * The lab users grid: one cell per name of the activity's betaUsers, in their sorted order.
 */
public class BetaUserAdapter extends BaseAdapter {
    final SetupAboutBetaUserActivity activity;
    private Context context;

    public BetaUserAdapter(SetupAboutBetaUserActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    public int getCount() {
        // Read on every call, so changes to betaUsers appear once the grid refreshes.
        return activity.betaUsers.size();
    }

    public Object getItem(int position) {
        return activity.betaUsers.get(position);
    }

    public long getItemId(int position) {
        // Ids are the positions themselves, so they are not stable when the list changes.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused; a new one is inflated only when none is given, and false
        // leaves attaching it to the grid.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.part_betauser, parent, false);
        }
        TextView betaName = (TextView) convertView.findViewById(R.id.betaName);
        betaName.setText((String) activity.betaUsers.get(position));
        return convertView;
    }
}
