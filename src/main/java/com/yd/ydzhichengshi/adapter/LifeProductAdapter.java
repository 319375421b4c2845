/*
 * Lists products with their name, price, total stock and image. Tapping a row opens
 * ProductActivity with the product bean, the application's sync bean and the event, title, id,
 * score and account strings passed to the constructor. Those strings are stored once per adapter
 * and sent unchanged with every row's intent, while the product id is sent per row as coupid. The
 * caller fills the public data list.
 */
package com.yd.ydzhichengshi.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.yd.ydzhichengshi.activity.ProductActivity;
import com.yd.ydzhichengshi.activity.R;
import com.yd.ydzhichengshi.beans.LifeProductBean;
import com.yd.ydzhichengshi.model.YidongApplication;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class LifeProductAdapter extends BaseAdapter {

	/**
	 * Constructor values copied into every product intent.
	 */
	String teventid,mtitle,mid,mscore,mAccount;
	public static  String coupid = "";

	public static class MyrHolder {
		ImageView picImg;
		TextView titleTxt;
		TextView limitTxt;
		TextView numTxt;

	}
	

	public ArrayList<LifeProductBean> data = new ArrayList<LifeProductBean>();

	private Context mContext;

	
	public LifeProductAdapter(Context context,String eventid,String title,String id,String score,String Account) {
		mContext = context;
		teventid = eventid;
		mtitle = title;
		mid = id;
		mscore = score;
		mAccount = Account;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		MyrHolder holder = null;
		// A row without the item_business_xq keyed tag is inflated afresh and its four views are
		// looked up.
		if (convertView == null
				|| convertView.getTag(R.layout.item_business_xq) == null) {
			holder = new MyrHolder();

			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_business_xq, null);
			holder.titleTxt = (TextView) convertView.findViewById(R.id.tvName);
			holder.limitTxt = (TextView) convertView.findViewById(R.id.tvMoney);
			holder.numTxt = (TextView) convertView.findViewById(R.id.tvNum);
			holder.picImg = (ImageView) convertView.findViewById(R.id.img);

			convertView.setTag(R.layout.item_business_xq);
		} else {
			holder = (MyrHolder) convertView
					.getTag(R.layout.item_business_xq);
		}
		final LifeProductBean bean = data.get(position);
		holder.titleTxt.setText(bean.getName());
		// An empty price leaves the price text as it was. A non-empty price must parse as a
		// double, or parseDouble throws NumberFormatException.
		if (bean.getPrice().length() > 0) {
			double db = Double.parseDouble(bean.getPrice());
			// Prices above 1 get two decimals, so "12.5" shows as "¥ 12.50". A price of 1 or less
			// is shown as sent, so "0.5" stays "0.5"; the "#.00" pattern would render it as ".50",
			// because '#' drops a lone zero integer part.
			if (db > 1) {
				DecimalFormat df = new DecimalFormat("#.00");
				String price = df.format(db);
				holder.limitTxt.setText("¥ " + price);
			} else {
				holder.limitTxt.setText("¥ " + bean.getPrice());
			}

		}

		// An empty stock shows 0.
		if (bean.getStock().length() > 0) {
			holder.numTxt
					.setText("总库存: " + bean.getStock());
		} else {
			holder.numTxt
					.setText("总库存: 0");
		}

		holder.picImg.setScaleType(ImageView.ScaleType.FIT_XY);
		// The image loads only for a non-null, non-empty URL.
		if (bean.getImgurl() != null && bean.getImgurl().length() > 0) {
			YidongApplication.AsyncImageLoader.ShowView(bean.getImgurl(), holder.picImg);
		}

		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, ProductActivity.class);
				Bundle b = new Bundle();
				b.putSerializable("bean", bean);
				// The application's sync bean travels with every product; putSerializable needs
				// both values to be Serializable.
				b.putSerializable("data", YidongApplication.App.getSysnBean());
				intent.putExtras(b);
				intent.putExtra("eventid", teventid);
				intent.putExtra("title", mtitle);
				intent.putExtra("id", mid);
				intent.putExtra("score", mscore);
				intent.putExtra("Account", mAccount);
				// coupid carries this row's product id, while id carries the constructor's id.
				intent.putExtra("coupid", bean.getProductid());
				((Activity) mContext).startActivity(intent);
				((Activity) mContext).overridePendingTransition(R.anim.zoomin,
						R.anim.zoomout);
			}
		});
		return convertView;
	}

}
