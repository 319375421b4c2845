/*
 * Backs a list with the SearchBean entries in mDatas, which is public and starts empty, so the
 * list shows nothing until it is filled from outside; each row shows the title alone.
 */
package com.yd.ydzhichengshi.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yd.ydzhichengshi.beans.SearchBean;

import java.util.ArrayList;

/**
 * The news hits of SearchActivity (reply 20): one title a row.
 */
public class SearchAdapter extends BaseAdapter {

	public ArrayList<SearchBean> mDatas = new ArrayList<SearchBean>();
	private SearchActivity mActivity;
	private Context mContext;

	public SearchAdapter(SearchActivity activity, Context context) {
		this.mActivity = activity;
		this.mContext = context;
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
		// The id is the row's position, not an id taken from the bean.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A recycled row is reused as it is; only a missing row is inflated, and every row
			// gets its title set again below.
			convertView = LayoutInflater.from(mActivity).inflate(R.layout.search_item_result, null);
		}
		SearchBean bean = mDatas.get(position);
		((TextView) convertView.findViewById(R.id.search_item_title)).setText(bean.getTitle());
		// The info line of the row layout is hidden, as these hits show only a title.
		convertView.findViewById(R.id.search_item_info).setVisibility(View.GONE);
		return convertView;
	}
}
