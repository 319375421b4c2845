package com.yd.ydzhichengshi.adapter;

import java.util.ArrayList;
import java.util.List;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * The pages of a banner: one view a page, in the list that getListViews() returns (the host
 * adds to it, then calls notifyDataSetChanged()).
 */
public class ViewPagerCommdiyAdapter extends PagerAdapter {

	private List<View> listViews = new ArrayList<View>();

	public List<View> getListViews() {
		return listViews;
	}

	@Override
	public int getCount() {
		return listViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself as the key, so identity is the test.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = listViews.get(position);
		// A view can have only one parent, so destroyItem removes the page before it can be added
		// again.
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
