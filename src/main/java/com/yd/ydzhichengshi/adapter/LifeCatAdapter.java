/*
 * Lists LifeCatBean titles, painting the row at selectedPosition white with orange text and every
 * other row light grey with dark text. The list is the caller's own, passed in the constructor,
 * and minHeight is applied only when a row is first inflated.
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
import com.yd.ydzhichengshi.beans.LifeCatBean;

/**
 * The left column of the shop category popup: the categories, the selected one highlighted.
 * The host handles the taps.
 */
public class LifeCatAdapter extends BaseAdapter {

	public ArrayList<LifeCatBean> data;

	private Context mContext;
	private int minHeight;
	/**
	 * Starts at 0, so the first category is highlighted before any pick; setSelectedPosition does
	 * not refresh, so the host calls notifyDataSetChanged after it.
	 */
	private int selectedPosition = 0;

	public LifeCatAdapter(ArrayList<LifeCatBean> data, Context context, int minHeight) {
		this.data = data;
		this.mContext = context;
		this.minHeight = minHeight;
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_shop_pop_text, null);
			convertView.setMinimumHeight(minHeight);
		}
		TextView name = (TextView) convertView.findViewById(R.id.name);
		name.setText(data.get(position).getTitle());
		// Both branches set both colours, because a recycled row may still carry the highlight.
		if (position == selectedPosition) {
			convertView.setBackgroundColor(Color.WHITE);
			name.setTextColor(Color.parseColor("#fda12a"));
		} else {
			convertView.setBackgroundColor(Color.parseColor("#f2f2f2"));
			name.setTextColor(Color.parseColor("#333333"));
		}
		return convertView;
	}
}
