/*
 * Fragment that inflates the info center layout, paints its single row from InfoCenterState's
 * current value and attaches InfoCenterToggleClickListener. The listener calls back onToggle
 * before switching the state. The fields keep the context and the inflated views so the listener
 * can reach them after onCreateView.
 */
package com.dratador.knock.plus;

import android.app.Fragment;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * The info center (drawer position 6): one row whose tap switches the info center on or off.
 */
public class InfoCenterPanel extends Fragment {
	View rootView;
	Context context;
	RelativeLayout toggleItem;
	ImageView checkIcon;
	TextView titleText;

	/**
	 * Called by InfoCenterToggleClickListener before it switches the state, so the state read
	 * here is the one being left.
	 */
	public void onToggle() {
		// If the center is enabled now, it is about to be turned off, so the switched-off message
		// is shown.
		if (InfoCenterState.isEnabled(context)) {
			Toast.makeText(context, getResources().getString(R.string.infocenter_switched_off), Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(context, getResources().getString(R.string.infocenter_switched_on), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without attaching, because the framework adds the returned view to container
		// itself.
		rootView = inflater.inflate(R.layout.fragment_infocenter, container, false);
		context = container.getContext();
		toggleItem = (RelativeLayout) rootView.findViewById(R.id.itemInfoCenterToggle);
		checkIcon = (ImageView) rootView.findViewById(R.id.infoCenterCheck);
		titleText = (TextView) rootView.findViewById(R.id.infoCenterTitle);
		// Same icon and title colour as InfoCenterToggleClickListener sets for each state.
		if (InfoCenterState.isEnabled(context)) {
			checkIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_infocenter_checked));
			titleText.setTextColor(Color.parseColor("#62b4bb"));
		} else {
			checkIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_infocenter_unchecked));
			titleText.setTextColor(Color.parseColor("#a0a0a0"));
		}
		// Passing this lets the listener call onToggle and reach the row's icon and title.
		toggleItem.setOnClickListener(new InfoCenterToggleClickListener(this));
		return rootView;
	}
}
