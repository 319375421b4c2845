/*
 * Lists yellow-page hits with the same row layout and bean type as the merchant hits. A tap starts
 * MerchantMapActivity with the hit's first map point, its name and its address. The public,
 * per-instance list is filled by the owner, which then calls notifyDataSetChanged().
 */
package com.yd.ydzhichengshi.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yd.ydzhichengshi.activity.R;
import com.yd.ydzhichengshi.activity.MerchantMapActivity;
import com.yd.ydzhichengshi.beans.MapChildBean;
import com.yd.ydzhichengshi.beans.SearchBusinessShopBean;

import java.util.ArrayList;

/**
 * The yellow-page hits of SearchActivity (reply 86): name and address. A tap shows the hit on the map.
 */
public class SearchYellowAdapter extends BaseAdapter {

	/**
	 * Same bean type as the merchant search hits; getView reads its name, address and maps.
	 */
	public ArrayList<SearchBusinessShopBean> lmDatas = new ArrayList<SearchBusinessShopBean>();
	private Context mContext;

	public SearchYellowAdapter(Context context) {
		this.mContext = context;
	}

	@Override
	public int getCount() {
		return lmDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return lmDatas.get(position);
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
		// Final so the click listener below can capture the bean of this bind.
		final SearchBusinessShopBean bean = lmDatas.get(position);
		((TextView) convertView.findViewById(R.id.search_item_title)).setText(bean.getCname());
		((TextView) convertView.findViewById(R.id.search_item_info)).setText(bean.getAddress());
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// getMaps() must not be null. With no map entries, a fresh MapChildBean still lets
				// the map screen open, carrying whatever a new bean holds. With several entries,
				// only the first is used.
				MapChildBean map = bean.getMaps().isEmpty() ? new MapChildBean() : bean.getMaps().get(0);
				// The four extra keys, "longtitude" spelled as it stands, must match the keys
				// MerchantMapActivity reads back.
				mContext.startActivity(new Intent(mContext, MerchantMapActivity.class)
						.putExtra("latitude", map.getMap_lat()).putExtra("longtitude", map.getMap_lng())
						.putExtra("cname", bean.getCname()).putExtra("address", bean.getAddress()));
			}
		});
		return convertView;
	}
}
