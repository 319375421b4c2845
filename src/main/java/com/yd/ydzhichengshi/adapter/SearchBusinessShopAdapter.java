/*
 * Binds merchant search hits to rows and turns a tap into a details request. Apart from the public
 * list, the adapter keeps no state of its own. The owner fills that list and must call
 * notifyDataSetChanged() to show changes. The request's answer goes to the handler the screen
 * passed in, so the adapter itself opens nothing.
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
import com.yd.ydzhichengshi.beans.SearchBusinessShopBean;
import com.yd.ydzhichengshi.http.HttpInterface;
import com.yd.ydzhichengshi.model.YidongApplication;

import java.util.ArrayList;

/**
 * The merchant hits of SearchActivity (reply 23): name and address. A tap asks for the
 * merchant's details, which reach the screen as reply 40 and open the merchant.
 */
public class SearchBusinessShopAdapter extends BaseAdapter {

	/**
	 * Public and per instance; getCount, getItem and getView all read it, so a refill shows only
	 * after notifyDataSetChanged().
	 */
	public ArrayList<SearchBusinessShopBean> mDatas = new ArrayList<SearchBusinessShopBean>();
	private Context mContext;
	private Handler mHandler;

	public SearchBusinessShopAdapter(Context context, Handler handler) {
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
			// A recycled row is reused as it is, and both text fields are set again on every bind.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.search_item_result, null);
		}
		final SearchBusinessShopBean bean = mDatas.get(position);
		((TextView) convertView.findViewById(R.id.search_item_title)).setText(bean.getCname());
		((TextView) convertView.findViewById(R.id.search_item_info)).setText(bean.getAddress());
		// A new listener is set on every bind, so a recycled row acts on the bean at its current
		// position.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Needs YidongApplication.App's shop list to hold at least one entry. The first
				// entry's bid goes out with the user's uid and the hit's companyid.
				HttpInterface.getShengHuoList(mContext, mHandler, 1, 40, YidongApplication.App.getUid(),
						YidongApplication.App.getShop().get(0).getBid_N(), "", 0, 0, bean.getCompanyid());
			}
		});
		return convertView;
	}
}
