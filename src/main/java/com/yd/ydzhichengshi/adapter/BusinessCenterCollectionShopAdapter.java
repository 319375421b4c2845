/*
 * Shows collected shop goods with the same row layout and binding as the company collection list,
 * but a tap opens ProductActivity for that one item. The extras carry the tapped bean, the
 * application's sync bean, the event id and the item id under "coupid". mContext must be an
 * Activity for the casts in the click handler.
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
import com.yd.ydzhichengshi.beans.BusinessCenterCollectionCompanyBean;
import com.yd.ydzhichengshi.model.YidongApplication;

import java.util.ArrayList;

public class BusinessCenterCollectionShopAdapter extends BaseAdapter {
	public static int REQUESTCODE_IMG = 0;

	public ArrayList<BusinessCenterCollectionCompanyBean> data = new ArrayList<BusinessCenterCollectionCompanyBean>();

	private String mAccount;

	private Context mContext;

	/**
	 * Package-visible and never assigned in this class, so it stays null unless code in the same
	 * package sets it before a tap. Its value becomes the "eventid" extra.
	 */
	String teventid;

	public BusinessCenterCollectionShopAdapter(Context context) {
		this.mContext = context;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int arg0) {
		return data.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		MyrHolder holder;
		if (convertView != null
				&& convertView
						.getTag(R.layout.item_business_center_collection) != null) {
			holder = (MyrHolder) convertView
					.getTag(R.layout.item_business_center_collection);

		} else {

			holder = new MyrHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_business_center_collection, null);

			holder.titleTxt = (TextView) convertView.findViewById(R.id.title);
			holder.numTxt = (TextView) convertView.findViewById(R.id.num);
			holder.picImg = (ImageView) convertView.findViewById(R.id.pic);

			convertView.setTag(R.layout.item_business_center_collection);
		}

		final BusinessCenterCollectionCompanyBean bean = data.get(position);
		holder.titleTxt.setText(bean.getTitle());
		// The date text goes into the view named num.
		holder.numTxt.setText(bean.getCreatedate_D());
		// FIT_XY stretches the picture to fill the view and ignores its aspect ratio.
		holder.picImg.setScaleType(ImageView.ScaleType.FIT_XY);

		// The picture loads only when the bean has a non-empty face URL; otherwise the image view
		// is left untouched.
		if (bean.getUserface() != null && bean.getUserface().length() > 0) {
			YidongApplication.AsyncImageLoader.ShowView(bean.getUserface(),
					holder.picImg);
		}

		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, ProductActivity.class);
				Bundle b = new Bundle();
				// The bean and the application's sync bean both go as Serializable extras, so both
				// types must implement Serializable.
				b.putSerializable("bean", bean);
				b.putSerializable("data", YidongApplication.App.getSysnBean());
				intent.putExtras(b);
				intent.putExtra("eventid", teventid);
				// The bean's infoid_N is sent as the "coupid" extra that names the product to
				// show.
				intent.putExtra("coupid", bean.getInfoid_N());

				((Activity) mContext).startActivity(intent);

				((Activity) mContext).overridePendingTransition(
						R.anim.zoomin, R.anim.zoomout);
			}
		});
		return convertView;
	}

	public static class MyrHolder {
		TextView titleTxt;

		TextView limitTxt;

		TextView numTxt;

		ImageView picImg;

	}
}
