/*
 * Shows hot products as rows with a picture, a shortened name, the price and a hot badge, and
 * turns a tap into the matching product screen. Items whose cid is not "0" open ProductActivity
 * with the shop id. The rest open ShopCommodityActivity with the bean, the application's current
 * navigation and its getSssss data, after storing the shop id on the application through setT_id.
 */
package com.yd.ydzhichengshi.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.yd.ydzhichengshi.activity.ProductActivity;
import com.yd.ydzhichengshi.activity.R;
import com.yd.ydzhichengshi.activity.ShopCommodityActivity;
import com.yd.ydzhichengshi.beans.HotProductsBean;
import com.yd.ydzhichengshi.model.YidongApplication;

import java.util.ArrayList;

/**
 * 热门商品的的适配器
 * 
 */
public class HotProductsAdapter extends BaseAdapter {

	Context context;
	public ArrayList<HotProductsBean> mDatas = new ArrayList<HotProductsBean>();
	Handler mHandler;

	public HotProductsAdapter(Context context, Handler mHandler) {
		this.context = context;
		this.mHandler = mHandler;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		MyViewHolder holder ;
		if (convertView == null || convertView.getTag(R.layout.item_hotproducts) == null) {
			 holder = new MyViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_hotproducts, null);
			// Inflating with a null parent drops the root's XML layout attributes, so wrap-content
			// list params are set here for the list that hosts the row.
			AbsListView.LayoutParams param = new AbsListView.LayoutParams(
					AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT);
			convertView.setLayoutParams(param);
			holder.iv_pro = (ImageView) convertView.findViewById(R.id.iv_pro);
			holder.tv_pro = (TextView) convertView.findViewById(R.id.tv_pro);
			holder.tv_pro2 = (TextView) convertView.findViewById(R.id.tv_pro2);
			holder.hot_img = (ImageView) convertView.findViewById(R.id.hot_img);
			convertView.setTag(R.layout.item_hotproducts);
		}else{
			 holder = (MyViewHolder) convertView.getTag(R.layout.item_hotproducts);
		}
		final HotProductsBean hotProductsBean = mDatas.get(position);
		YidongApplication.AsyncImageLoader.ShowViews(hotProductsBean
				.getImgurl(), holder.iv_pro);
		holder.tv_pro.setText(hotProductsBean.getPname());
		// Names longer than 20 characters are cut to their first 10 plus "...". A 25-character
		// name shows 10 characters and the ellipsis, while a 20-character name is shown whole.
		if (hotProductsBean.getPname().length() > 20) {
			holder.tv_pro.setText(hotProductsBean.getPname().substring(0,
					10)
					+ "...");
		}
		holder.tv_pro2.setText("￥" + hotProductsBean.getPrice());
		holder.hot_img.setBackgroundResource(R.drawable.icon_hot);
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.w("id", "eventid" + hotProductsBean.getBid() + "id"
						+ hotProductsBean.getShopid());
				// cid must be non-null, and any value other than "0" is treated as a package item.
				if (!hotProductsBean.getCid().equals("0")) {// 表明是套餐
					Intent intent = new Intent(context,
							ProductActivity.class);
					Bundle b = new Bundle();
					b.putSerializable("coupid", hotProductsBean
							.getShopid());
					intent.putExtras(b);
					// FLAG_ACTIVITY_NEW_TASK lets this launch work from a Context that is not an
					// Activity.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				} else {
					Intent newintent = new Intent(context, ShopCommodityActivity.class);
					Bundle b = new Bundle();
					b.putSerializable("data", YidongApplication.App
							.getSssss());
					b.putSerializable("bean", hotProductsBean);
					b.putSerializable("currentNavigaiton", YidongApplication.App
							.getCurrentNavigation());
					newintent.putExtras(b);
					newintent.putExtra("titleName", hotProductsBean
							.getPname());
					newintent.putExtra("id", hotProductsBean
							.getShopid());
					// The shop id is also kept on the application object before the screen starts,
					// in addition to the "id" extra.
					YidongApplication.App.setT_id(hotProductsBean.getShopid());
					newintent.putExtra("price", hotProductsBean
							.getPrice());
					context.startActivity(newintent);

				}
			}
		});

		return convertView;
	}
	private class MyViewHolder {
		ImageView iv_pro, hot_img;
		TextView tv_pro, tv_pro2;
	}

}
