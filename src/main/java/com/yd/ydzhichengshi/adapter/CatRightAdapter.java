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
import com.yd.ydzhichengshi.beans.LifeCatDetailBean;

/**
 * The right column of the shop category popup: the sub-categories of the category picked on
 * the left, the selected one highlighted. The host handles the taps.
 */
public class CatRightAdapter extends BaseAdapter {

	public ArrayList<LifeCatDetailBean> list;

	private Context mContext;
	/** The row of the left column these sub-categories belong to. */
	private int groupPosition;
	/**
	 * Applied only when a row is inflated. Recycled rows keep the height they already have.
	 */
	private int minHeight;
	/**
	 * Defaults to 0, so the first sub-category starts highlighted.
	 */
	private int rightSelectedPosition = 0;

	public CatRightAdapter(Context context, ArrayList<LifeCatDetailBean> list, int groupPosition, int minHeight) {
		this.mContext = context;
		this.list = list;
		this.groupPosition = groupPosition;
		this.minHeight = minHeight;
	}

	/**
	 * Only stores the position. The caller must refresh the list for the colours to change.
	 */
	public void setrightSelectedPosition(int position) {
		rightSelectedPosition = position;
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
			convertView.setMinimumHeight(minHeight);
		}
		TextView name = (TextView) convertView.findViewById(R.id.name);
		name.setText(list.get(position).getTitle());
		// Both colours are set on each bind, so a recycled row drops an old highlight. The
		// selected row gets #fda12a and the others #333333.
		name.setTextColor(Color.parseColor(position == rightSelectedPosition ? "#fda12a" : "#333333"));
		return convertView;
	}
}
