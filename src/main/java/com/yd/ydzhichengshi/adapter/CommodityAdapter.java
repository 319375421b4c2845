/*
 * Shows each LifeProductBean as a row with its name, its price after "¥ ", its total stock and,
 * when it has one, a picture loaded through the application's shared image loader; the owner fills
 * the public mDatas and refreshes the adapter.
 */
package com.yd.ydzhichengshi.adapter;

import java.util.ArrayList;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.yd.ydzhichengshi.activity.R;
import com.yd.ydzhichengshi.beans.LifeProductBean;
import com.yd.ydzhichengshi.model.YidongApplication;

/**
 * The commodities of a shop, in the product rows; BrandListAdapter empties it when another brand
 * is picked.
 */
public class CommodityAdapter extends BaseAdapter {

	/**
	 * Public list the owner fills; callers notify the adapter after changing it.
	 */
	public ArrayList<LifeProductBean> mDatas = new ArrayList<LifeProductBean>();
	private Context mContext;

	public CommodityAdapter(Context context) {
		mContext = context;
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
			// Inflated with a null parent, so the layout params on the XML root are not applied.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_business_xq, null);
		}
		LifeProductBean bean = mDatas.get(position);
		((TextView) convertView.findViewById(R.id.tvName)).setText(bean.getName());
		((TextView) convertView.findViewById(R.id.tvMoney)).setText("¥ " + bean.getPrice());
		((TextView) convertView.findViewById(R.id.tvNum)).setText("总库存:" + bean.getStock());
		// A null or empty image URL leaves the ImageView as it is, and no request is made.
		if (bean.getImgurl() != null && bean.getImgurl().length() > 0) {
			YidongApplication.AsyncImageLoader.ShowView(bean.getImgurl(), (ImageView) convertView.findViewById(R.id.img));
		}
		return convertView;
	}
}
