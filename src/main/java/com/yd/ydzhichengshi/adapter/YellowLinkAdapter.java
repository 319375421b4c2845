/*
 * Shows web links as rows with a title and an optional picture. Tapping a row opens
 * MyWebViewActivity with the link, title and image URL, using a zoom transition, so the context
 * must be an Activity. The row widgets are kept in adapter fields rather than a per-row holder.
 */
package com.yd.ydzhichengshi.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.yd.ydzhichengshi.activity.MyWebViewActivity;
import com.yd.ydzhichengshi.activity.R;
import com.yd.ydzhichengshi.beans.CustomerNavigationBean;
import com.yd.ydzhichengshi.beans.YellowLinkBean;
import com.yd.ydzhichengshi.model.YidongApplication;

import java.util.ArrayList;

public class YellowLinkAdapter extends BaseAdapter {
	ArrayList<CustomerNavigationBean> navigationDatas = new ArrayList<CustomerNavigationBean>();
	/**
	 * Public so callers can fill the list directly; getCount and getView read it.
	 */
	public ArrayList<YellowLinkBean> mDatas = new ArrayList<YellowLinkBean>();
	Context mContext;
	public YellowLinkAdapter(Context context) {
		mContext=context;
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
		return mDatas.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null
				|| convertView.getTag(R.layout.item_yellow_link) == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_yellow_link, null);
			// These assignments go to adapter fields, so the fields point at the widgets of the
			// most recently inflated row.
			pic = (ImageView) convertView
					.findViewById(R.id.pic);
			pic.setScaleType(ImageView.ScaleType.FIT_XY);
			titleTxt = (TextView) convertView
					.findViewById(R.id.title);

			convertView.setTag(R.layout.item_yellow_link);
		}
		final YellowLinkBean bean=mDatas.get(position);
		titleTxt.setText(bean.getTitle());
		if (bean.getImgurl()!=null && bean.getImgurl().length() > 0 && bean.getImgurl().contains("http://")) {
			YidongApplication.AsyncImageLoader.ShowView(bean.getImgurl(), pic);
		} else {
			pic.setVisibility(View.GONE);
		}
		
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				Intent intent = new Intent(mContext, MyWebViewActivity.class);
				// The link travels under the key "ZXing_Result", the key the web view screen is
				// given for its URL.
				intent.putExtra("ZXing_Result",bean.getLink());
				intent.putExtra("titlename", bean.getTitle());
				intent.putExtra("img", bean.getImgurl());
				((Activity) mContext).startActivity(intent);
				((Activity) mContext).overridePendingTransition(
						R.anim.zoomin, R.anim.zoomout);
			}
		});
		return convertView;
	}
	private TextView contentTxt;
	/**
	 * Shared by all rows and set only when a row is inflated.
	 */
	private TextView titleTxt;
	private ImageView pic;
}
