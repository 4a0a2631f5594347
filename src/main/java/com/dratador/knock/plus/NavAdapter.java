/*
 * Adapter for the drawer list. Count and items come straight from the shared navItems list, so
 * changing an item's fields and calling notifyDataSetChanged redraws it, as NavigationReceiver
 * does for the counter.
 */
package com.dratador.knock.plus;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Draws the drawer rows: icon, title and, for rows with a visible counter, the count.
 */
public class NavAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Held by reference, so the caller's list and this adapter see the same items.
	 */
	private ArrayList<NavItem> navItems;

	public NavAdapter(Context context, ArrayList<NavItem> navItems) {
		this.context = context;
		this.navItems = navItems;
	}

	public int getCount() {
		return navItems.size();
	}

	public Object getItem(int position) {
		return navItems.get(position);
	}

	public long getItemId(int position) {
		// The position serves as the id, so ids are not stable when the list changes.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated against parent without attaching, so the row gets the list's layout params.
			convertView = LayoutInflater.from(context).inflate(R.layout.part_drawer_item, parent, false);
		}
		NavItem item = navItems.get(position);
		ImageView iconView = (ImageView) convertView.findViewById(R.id.navIcon);
		TextView titleView = (TextView) convertView.findViewById(R.id.navTitle);
		TextView countView = (TextView) convertView.findViewById(R.id.navCounter);

		iconView.setImageResource(item.icon);
		titleView.setText(item.title);
		// Both branches set the style, so a recycled header row does not pass its bold text on to
		// a normal row.
		titleView.setTypeface(null, item.isHeader ? Typeface.BOLD : Typeface.NORMAL);
		if (item.isCounterVisible) {
			countView.setText(item.count);
			countView.setVisibility(View.VISIBLE);
		} else {
			// Set on every bind for recycled rows; GONE also frees the counter's space, unlike
			// INVISIBLE.
			countView.setVisibility(View.GONE);
		}
		return convertView;
	}
}
