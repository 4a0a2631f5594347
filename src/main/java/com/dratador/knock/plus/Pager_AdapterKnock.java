/*
 * Serves a fixed list of fragments to a pager: a position maps straight to a list index, and the
 * page count is the list size.
 */
package com.dratador.knock.plus;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages the tour's fragments in list order.
 */
public class Pager_AdapterKnock extends FragmentPagerAdapter {
	/**
	 * This is the caller's list itself, not a copy.
	 */
	private final List<Fragment> fragments;

	public Pager_AdapterKnock(FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		// A position outside 0 to size-1 throws from List.get.
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
}
