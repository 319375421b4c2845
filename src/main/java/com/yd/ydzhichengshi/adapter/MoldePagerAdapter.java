/*
 * Feeds a ViewPager from a list of prebuilt GridViews, adding each page's view when it is needed
 * and removing it when it is destroyed. The view itself is the page key, which isViewFromObject
 * compares by identity.
 */
package com.yd.ydzhichengshi.adapter;

import java.util.ArrayList;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

/**
 * The pages of a paged grid: one GridView a page.
 */
public class MoldePagerAdapter extends PagerAdapter {

	private ArrayList<GridView> mViews;

	public MoldePagerAdapter(ArrayList<GridView> views) {
		this.mViews = views;
	}

	@Override
	public int getCount() {
		return mViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The GridView must have no parent at this point, or addView throws.
		container.addView(mViews.get(position));
		return mViews.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
