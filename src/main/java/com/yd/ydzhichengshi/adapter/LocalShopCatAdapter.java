package com.yd.ydzhichengshi.adapter;

import java.util.ArrayList;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yd.ydzhichengshi.activity.R;
import com.yd.ydzhichengshi.beans.LifeCatBean;

/**
 * The shop categories of a local page, a tab each, the checked one highlighted. Taps are handled
 * by the host, which calls setItemChecked.
 */
public class LocalShopCatAdapter extends BaseAdapter {

	private ArrayList<LifeCatBean> mDatas = new ArrayList<LifeCatBean>();
	private Context mContext;
	/**
	 * Starts at 0, the first tab. It is not bounded by the list size, and a value past the end
	 * highlights nothing.
	 */
	private int itemChecked = 0;

	/** handler and shopAdapter: the host's, which it keeps itself (may be null). */
	public LocalShopCatAdapter(Context context, Handler handler, LocalShopAdapter shopAdapter) {
		this.mContext = context;
	}

	/**
	 * Returns the live list: the host fills it and then calls notifyDataSetChanged.
	 */
	public ArrayList<LifeCatBean> getmDatas() {
		return mDatas;
	}

	public int getItemChecked() {
		return itemChecked;
	}

	public void setItemChecked(int itemChecked) {
		// Refreshes at once, unlike LifeCatAdapter.setSelectedPosition.
		this.itemChecked = itemChecked;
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_localshopcat, null);
		}
		TextView name = (TextView) convertView.findViewById(R.id.tv_cat);
		name.setText(mDatas.get(position).getTitle());
		name.setTextColor(mContext.getResources().getColor(
				position == itemChecked ? R.color.deepskyblue : R.color.black));
		return convertView;
	}
}
