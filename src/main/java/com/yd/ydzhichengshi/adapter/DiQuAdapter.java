package com.yd.ydzhichengshi.adapter;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yd.ydzhichengshi.activity.R;
import com.yd.ydzhichengshi.beans.DiQuBean;

/**
 * The right column of the region popup: the districts of the region picked on the left ("全部"
 * first, as the host fills it). The host handles the taps.
 */
public class DiQuAdapter extends BaseAdapter {

	/**
	 * Public, so the host may fill it directly, but must then call notifyDataSetChanged itself.
	 */
	public List<DiQuBean> list = new ArrayList<DiQuBean>();

	private Context mContext;

	public DiQuAdapter(Context context) {
		this.mContext = context;
	}

	/** Shows the given districts (the filtered ones) instead. */
	public void updateListView(List<DiQuBean> list) {
		this.list = list;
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
		((TextView) convertView.findViewById(R.id.name)).setText(list.get(position).getDiqu());
		return convertView;
	}
}
