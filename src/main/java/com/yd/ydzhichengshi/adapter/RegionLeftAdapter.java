package com.yd.ydzhichengshi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yd.ydzhichengshi.activity.R;
import com.yd.ydzhichengshi.beans.RegionMoreAddressBeans;

import java.util.ArrayList;

/**
 * The areas of the region picker's left list; the current one is highlighted. The zones of the
 * chosen area go to the right list (sortAdapter), which the picker fills.
 */
public class RegionLeftAdapter extends BaseAdapter {

	public ArrayList<RegionMoreAddressBeans> mDatas = new ArrayList<RegionMoreAddressBeans>();
	private Context mContext;
	private SortAdapter sortAdapter;
	/**
	 * -1 matches no row, so nothing is highlighted until setCurrentColor is called.
	 */
	private int currentPosition = -1;

	public RegionLeftAdapter(Context context, SortAdapter sortAdapter) {
		this.mContext = context;
		this.sortAdapter = sortAdapter;
	}

	/** Highlights the row at the position. */
	public void setCurrentColor(int position) {
		currentPosition = position;
		notifyDataSetChanged();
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.region_item_left, null);
		}
		TextView name = (TextView) convertView.findViewById(R.id.region_left_name);
		name.setText(mDatas.get(position).getRegion());
		boolean current = position == currentPosition;
		// Background and text colour are both set on every call because rows are recycled. The
		// current row is white with orange text, the others take the list colours.
		convertView.setBackgroundColor(mContext.getResources().getColor(current ? R.color.white : R.color.viewcolor));
		name.setTextColor(mContext.getResources().getColor(current ? R.color.orange : R.color.text_color));
		return convertView;
	}
}
