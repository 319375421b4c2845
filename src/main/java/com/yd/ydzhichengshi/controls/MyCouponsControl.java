package com.yd.ydzhichengshi.controls;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.yd.ydzhichengshi.model.YidongApplication;
import com.yd.ydzhichengshi.view.MyCoupView;

/**
 * Drives MyCoupView for MyCouponsActivity: a tap on a tab turns the pager to its list, and the
 * tab of the page shown is coloured with the app's colour. The screen gives each list its
 * adapter and item listener through here (index 0 unused, 1 used, 2 expired).
 */
public class MyCouponsControl implements View.OnClickListener, ViewPager.OnPageChangeListener {
	private MyCoupView mCoupView;

	public MyCouponsControl(MyCoupView coupView, Activity activity) {
		this.mCoupView = coupView;
	}

	public void setListViewOnItemClickLenstener(int index,
			AdapterView.OnItemClickListener onItemClickListener) {
		mCoupView.getListView(index).setOnItemClickListener(onItemClickListener);
	}

	public void setListViewAdapter(int index, ListAdapter adapter) {
		mCoupView.getListView(index).setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		// A tab's index in TAB_IDS is its page index; a view not in TAB_IDS changes nothing.
		for (int i = 0; i < MyCoupView.TAB_IDS.length; i++) {
			if (v.getId() == MyCoupView.TAB_IDS[i]) {
				mCoupView.setCurrentItem(i);
			}
		}
	}

	@Override
	public void onPageSelected(int position) {
		// Needs as many pages as TAB_IDS entries; a higher position throws. Color.parseColor
		// throws too on a colour string it cannot read.
		mCoupView.setButtonColor(MyCoupView.TAB_IDS[position],
				Color.parseColor(YidongApplication.App.getColor()));
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
