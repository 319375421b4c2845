/*
 * Renders each CommdityCategoryListBean as one row whose title is the titles of its sub-categories
 * joined by single spaces, with the info line hidden. mDatas is static, so every instance shares
 * the same list and it outlives any one adapter; the screen fills it and then refreshes.
 */
package com.yd.ydzhichengshi.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yd.ydzhichengshi.activity.R;
import com.yd.ydzhichengshi.beans.CommdityCategoryListBean;
import com.yd.ydzhichengshi.beans.CommodityCategoryBean;

import java.util.ArrayList;

/**
 * The commodity categories of SearchActivity (reply 56): each row lists the titles of a
 * category's sub-categories. The list is static and filled by the screen.
 */
public class CommodityCatAdapter extends BaseAdapter {

	public static ArrayList<CommdityCategoryListBean> mDatas = new ArrayList<CommdityCategoryListBean>();
	private Context mContext;
	private Handler mHandler;

	public CommodityCatAdapter(Context context, Handler handler) {
		this.mContext = context;
		this.mHandler = handler;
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.search_item_result, null);
		}
		// Example: sub-categories titled "A", "B" and "C" give "A B C". The separator goes in only
		// before the second and later titles, so there is no leading or trailing space, and an
		// empty sub-category list gives an empty title.
		StringBuilder titles = new StringBuilder();
		for (CommodityCategoryBean item : mDatas.get(position).gettCategoryBeans()) {
			if (titles.length() > 0) {
				titles.append(" ");
			}
			titles.append(item.getTitle());
		}
		((TextView) convertView.findViewById(R.id.search_item_title)).setText(titles.toString());
		convertView.findViewById(R.id.search_item_info).setVisibility(View.GONE);
		return convertView;
	}
}
