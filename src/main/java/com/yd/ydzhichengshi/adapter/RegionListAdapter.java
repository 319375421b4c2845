/*
 * Shows names from the public list, one per row, but reports at most maxCount rows. Only the first
 * maxCount names are ever drawn.
 */
package com.yd.ydzhichengshi.adapter;

import java.util.ArrayList;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yd.ydzhichengshi.activity.R;

/**
 * A short list of region names, at most the given number of them.
 */
public class RegionListAdapter extends BaseAdapter {

	public ArrayList<String> mDatas = new ArrayList<String>();

	private Context mContext;
	/**
	 * The row cap, fixed when the adapter is built.
	 */
	private int maxCount;

	public RegionListAdapter(Context context, int maxCount) {
		this.mContext = context;
		this.maxCount = maxCount;
	}

	@Override
	public int getCount() {
		// For example, 8 names with maxCount 5 give rows 0 to 4. 3 names give all 3. A maxCount of
		// 0 shows nothing.
		return Math.min(mDatas.size(), maxCount);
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_shop_pop_text, null);
		}
		((TextView) convertView.findViewById(R.id.name)).setText(mDatas.get(position));
		return convertView;
	}
}
