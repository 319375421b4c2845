/*
 * Shows the more-cities list, where letter headers and city beans sit in one flat list. getView
 * switches a single row layout between the letter and the city name. getPositionSection finds a
 * header so the list can jump to a letter. setmDatas replaces the list and turns null into an
 * empty one.
 */
package com.yd.ydzhichengshi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yd.ydzhichengshi.activity.R;
import com.yd.ydzhichengshi.beans.ApiRegionBeans;

import java.util.ArrayList;

/**
 * The cities of the region picker's more-cities list: a bean with only its letter set heads its
 * letter group, the others show the city.
 */
public class SortListViewAdapter extends BaseAdapter {

	private ArrayList<ApiRegionBeans> mDatas;
	private Context mContext;

	public SortListViewAdapter(Context context, ArrayList<ApiRegionBeans> datas) {
		this.mContext = context;
		// Routed through setmDatas so getCount never sees a null list.
		setmDatas(datas);
	}

	/**
	 * Does not call notifyDataSetChanged(); a caller swapping the list on a live adapter must call
	 * it itself.
	 */
	public void setmDatas(ArrayList<ApiRegionBeans> datas) {
		this.mDatas = datas == null ? new ArrayList<ApiRegionBeans>() : datas;
	}

	/** The position of the letter's group head, or -1. */
	public int getPositionSection(String letter) {
		for (int i = 0; i < mDatas.size(); i++) {
			// Only headers match, because their region is null. A city whose litter equals the
			// letter is skipped. For [A head, Anqing, B head] and "B", it returns 2. letter must
			// not be null, since equals is called on it.
			if (mDatas.get(i).getRegion() == null && letter.equals(mDatas.get(i).getLitter())) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.region_item_sort, null);
		}
		ApiRegionBeans bean = mDatas.get(position);
		TextView letter = (TextView) convertView.findViewById(R.id.region_sort_letter);
		TextView name = (TextView) convertView.findViewById(R.id.region_sort_name);
		// Both views are set on every bind, because a recycled row may have been a header and is
		// now a city, or the other way round.
		boolean head = bean.getRegion() == null;
		letter.setVisibility(head ? View.VISIBLE : View.GONE);
		name.setVisibility(head ? View.GONE : View.VISIBLE);
		letter.setText(bean.getLitter());
		// A header's name is cleared as well, so a hidden view keeps no stale city.
		name.setText(head ? "" : bean.getRegion());
		return convertView;
	}
}
