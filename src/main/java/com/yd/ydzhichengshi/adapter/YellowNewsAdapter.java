/*
 * Shows news rows with a title, summary and optional picture from a public list that callers fill.
 * A ViewHolder keeps each row's widgets. Each bind picks a click target by the item's source URL.
 * Items with a source URL open it in MyWebViewActivity. The others open NewsDetailActivity with
 * the app's news data and the item itself. Both paths cast the context to Activity for the zoom
 * transition.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.yd.ydzhichengshi.activity.MyWebViewActivity;
import com.yd.ydzhichengshi.activity.NewsDetailActivity;
import com.yd.ydzhichengshi.activity.R;
import com.yd.ydzhichengshi.beans.CustomerNavigationBean;
import com.yd.ydzhichengshi.beans.NewsListBean;
import com.yd.ydzhichengshi.model.YidongApplication;

import java.util.ArrayList;

public class YellowNewsAdapter extends BaseAdapter {
	ArrayList<CustomerNavigationBean> navigationDatas = new ArrayList<CustomerNavigationBean>();
	/**
	 * Public so callers can add items directly; getCount and getView read it.
	 */
	public ArrayList<NewsListBean> mDatas = new ArrayList<NewsListBean>();
	Context mContext;

	public YellowNewsAdapter(Context context) {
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
		return mDatas.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyrHolder holder;
		if (convertView == null
				|| convertView.getTag(R.layout.item_yellow_news) == null) {
			// The holder is filled only at inflation; only contentTxt, pic and titleTxt are looked
			// up for this layout.
			holder = new MyrHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_yellow_news, null);
			holder.contentTxt = (TextView) convertView
					.findViewById(R.id.content);

			holder.pic = (ImageView) convertView.findViewById(R.id.pic);
			// FIT_XY stretches the picture to fill the view's bounds whatever its aspect ratio.
			holder.pic.setScaleType(ImageView.ScaleType.FIT_XY);
			holder.titleTxt = (TextView) convertView.findViewById(R.id.title);
			convertView.setTag(R.layout.item_yellow_news);
		} else {
			holder = (MyrHolder) convertView.getTag(R.layout.item_yellow_news);
		}
		final NewsListBean bean = mDatas.get(position);
		holder.titleTxt.setText(bean.getTitle());
		holder.contentTxt.setText(bean.getSummary());
		if (bean.getImgurl() != null && bean.getImgurl().length() > 0
				&& bean.getImgurl().contains("http://")) {
			YidongApplication.AsyncImageLoader.ShowView(bean.getImgurl(),
					holder.pic);
		} else {
			holder.pic.setVisibility(View.GONE);
		}

		// Items with a source URL open in the web view, others in the news detail screen
		if (bean.getFromurl().length() > 0) {
			// For example, an empty source URL "" has length 0, so the item takes the detail
			// branch below.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, MyWebViewActivity.class);
					intent.putExtra("ZXing_Result", bean.getFromurl());
					intent.putExtra("titlename", bean.getTitle());
					intent.putExtra("img", bean.getImgurl());
					((Activity) mContext).startActivity(intent);
					((Activity) mContext).overridePendingTransition(
							R.anim.zoomin, R.anim.zoomout);
				}
			});
		} else {
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext,
							NewsDetailActivity.class);
					Bundle b = new Bundle();
					// The detail screen gets the app-wide news object under "data" and the tapped
					// item under "newsList".
					b.putSerializable("data", YidongApplication.App.getNews());
					b.putSerializable("newsList", bean);
					intent.putExtras(b);
					// A fixed title string shown as the detail screen's heading, together with the
					// item's id.
					intent.putExtra("title", "新闻详情");
					intent.putExtra("id", bean.getId_N());
					// startActivity works on any Context, but the next line still needs an
					// Activity for the transition.
					mContext.startActivity(intent);
					((Activity) mContext).overridePendingTransition(
							R.anim.zoomin, R.anim.zoomout);
				}
			});
		}

		return convertView;
	}

	/**
	 * Shared holder type; most of its fields are not filled by this adapter, and only contentTxt,
	 * titleTxt and pic are set here.
	 */
	public static class MyrHolder {
		TextView timeTxt;
		Button deleteBtn;
		TextView idTxt;
		public TextView contentTxt;
		public ImageView lineImg;
		TextView moneyTxt;
		TextView integralTxt;
		public TextView titleTxt;
		ImageView icon;
		public ImageView pic;
	}
}
