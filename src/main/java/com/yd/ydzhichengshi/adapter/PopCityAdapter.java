/*
 * Shows each entry's name and colors the row at rightSelectedPosition orange and all other rows
 * dark grey. The host moves the highlight with setrightSelectedPosition. Before that call the
 * first row is highlighted, because the position starts at 0.
 */
package com.yd.ydzhichengshi.adapter;

import java.util.ArrayList;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yd.ydzhichengshi.activity.R;
import com.yd.ydzhichengshi.beans.DiQuBean;

/**
 * A list of cities or distances ("500米") to pick from, the picked one highlighted. The host
 * handles the taps.
 */
public class PopCityAdapter extends BaseAdapter {

	public ArrayList<DiQuBean> list;

	private Context mContext;
	/**
	 * If this value falls outside the list, no row is highlighted.
	 */
	private int rightSelectedPosition = 0;

	public PopCityAdapter(Context context, ArrayList<DiQuBean> list) {
		this.mContext = context;
		this.list = list;
	}

	public void setrightSelectedPosition(int position) {
		rightSelectedPosition = position;
		// Triggers a redraw so the visible rows pick up the new highlight.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_shop_pop_text, null);
		}
		TextView name = (TextView) convertView.findViewById(R.id.name);
		name.setText(list.get(position).getDiqu());
		// Both colors are applied on every call; otherwise a recycled row that was once
		// highlighted would stay orange.
		name.setTextColor(Color.parseColor(position == rightSelectedPosition ? "#fda12a" : "#333333"));
		return convertView;
	}
}
