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
import com.yd.ydzhichengshi.beans.RegionMoreAddressBeans;

/**
 * The left column of the region popup: the regions ("全部" first, as the host fills it), the
 * selected one highlighted. The host handles the taps and fills the districts' adapter.
 */
public class ShopRegionLeftAdapter extends BaseAdapter {

	public ArrayList<RegionMoreAddressBeans> mDatas = new ArrayList<RegionMoreAddressBeans>();

	private Context mContext;
	/** The districts' adapter of the same popup. */
	private DiQuAdapter diQuAdapter;
	/**
	 * Row 0 is highlighted until the host calls setSelectItem. With "全部" first, that row is the
	 * whole region.
	 */
	private int selectItem = 0;

	public ShopRegionLeftAdapter(Context context, DiQuAdapter diQuAdapter) {
		this.mContext = context;
		this.diQuAdapter = diQuAdapter;
	}

	/**
	 * Redraws every row so the old selection loses its highlight. There is no range check: a
	 * position past the end highlights nothing.
	 */
	public void setSelectItem(int position) {
		selectItem = position;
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_shop_pop_text, null);
		}
		TextView name = (TextView) convertView.findViewById(R.id.name);
		name.setText(mDatas.get(position).getRegion());
		// Both branches set both colours, because a recycled view may carry another row's
		// highlight.
		if (position == selectItem) {
			convertView.setBackgroundColor(Color.WHITE);
			name.setTextColor(Color.parseColor("#fda12a"));
		} else {
			convertView.setBackgroundColor(Color.parseColor("#f2f2f2"));
			name.setTextColor(Color.parseColor("#333333"));
		}
		return convertView;
	}
}
