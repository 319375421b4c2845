package com.yd.ydzhichengshi.adapter;

import java.util.List;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * The pages of a ViewPager, one fragment each, in the order of the list
 * (LandActivity's log-in pages, MyOfflineActivity's two lists).
 */
public class MyadapterViewPager extends FragmentPagerAdapter {

	private List<Fragment> fragments;

	public MyadapterViewPager(FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		// The list is kept, not copied. FragmentPagerAdapter reuses a fragment it has made for a
		// position, so changing the list later may not replace pages already shown.
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
}
