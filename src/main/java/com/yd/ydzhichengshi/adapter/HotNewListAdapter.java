/*
 * Binds NewsListBean items to a news list. The first row uses a headline layout with title and
 * picture, and the other rows use a layout that also shows the summary. Each tap opens
 * MyWebViewActivity when the item has a source URL and NewsDetailActivity otherwise, passing the
 * bean, its id and the application's news navigation list; the Context must be an Activity. The
 * fields mImg, mTitle and mContent are scratch slots: getView looks them up on every call before
 * writing through them, so they hold only the current row's views.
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

import com.yd.ydzhichengshi.activity.MyWebViewActivity;
import com.yd.ydzhichengshi.activity.NewsDetailActivity;
import com.yd.ydzhichengshi.activity.R;
import com.yd.ydzhichengshi.beans.CustomerNavigationBean;
import com.yd.ydzhichengshi.beans.NewsListBean;
import com.yd.ydzhichengshi.model.YidongApplication;
import com.yd.ydzhichengshi.tools.MyUtil;

import java.util.ArrayList;

/**
 * 现代标准--热点新闻列表
 * 
 */

public class HotNewListAdapter extends BaseAdapter {
	ArrayList<CustomerNavigationBean> navigationDatas = new ArrayList<CustomerNavigationBean>();
	public ArrayList<NewsListBean> mDatas = new ArrayList<NewsListBean>();
	CustomerNavigationBean currentNavigaiton = new CustomerNavigationBean();
	Context mContext;
	private ImageView Img,mImg;
	private TextView mContent,mTitle;
	private LayoutInflater mInflater;
	public HotNewListAdapter(Context context,
			CustomerNavigationBean currentNavigaiton) {
		this.currentNavigaiton = currentNavigaiton;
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
		return mDatas.size();
	}

	public int getItemChecked() {
		for (int i = 0; i < mDatas.size(); i++) {
			if (mDatas.get(i).isChecked()) {
				return i;
			}
		}
		// A result of 0 means either the first item is checked or none is.
		return 0;
	}

	public void setmDatas(ArrayList<NewsListBean> mDatas) {
		this.mDatas = mDatas;
	}
	
	@Override
	public int getItemViewType(int position) {
		// Separating position 0 lets the list hand back a headline row only for position 0, which
		// the position checks in getView rely on.
		return position == 0 ? 0 : 1;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final NewsListBean bean = mDatas.get(position);
		// A new row's layout is chosen by position, matching the view type, so a recycled
		// convertView already has the right layout.
		if(convertView==null){
			if(position==0){
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_hot_new, null);
				mImg = (ImageView) convertView.findViewById(R.id.pic);
				mTitle = (TextView) convertView.findViewById(R.id.title);
			}else{
				convertView = LayoutInflater.from(mContext).inflate(R.layout.news_listview_item, null);
				mContent = (TextView) convertView.findViewById(R.id.content);
				mImg = (ImageView) convertView.findViewById(R.id.pic);
				mTitle = (TextView) convertView.findViewById(R.id.title);
			}
		}else{
			// recycled row: bind to its own child views
			mContent = (TextView) convertView.findViewById(R.id.content);
			mImg = (ImageView) convertView.findViewById(R.id.pic);
			mTitle = (TextView) convertView.findViewById(R.id.title);
		}
		// The headline layout has no summary, so position 0 sets only the title and picture, and
		// mContent is not written there.
		if(position==0){
			mTitle.setText(bean.getTitle());
			if (bean.getIspic().equalsIgnoreCase("Y")
					&& MyUtil.checkNet(mContext)) {
				if (bean.getImgurl() != null && bean.getImgurl().length() > 0
						&& bean.getImgurl().contains("http://")) {
					mImg.setVisibility(View.VISIBLE);
					YidongApplication.AsyncImageLoader.ShowView(bean.getImgurl(), mImg);
				} else {
					mImg.setVisibility(View.GONE);
				}
			} else {
				mImg.setVisibility(View.GONE);
			}
		}else{
			
			mContent.setText(bean.getSummary());
			mTitle.setText(bean.getTitle());
			if (bean.getIspic().equalsIgnoreCase("Y")
					&& MyUtil.checkNet(mContext)) {
				if (bean.getImgurl() != null && bean.getImgurl().length() > 0
						&& bean.getImgurl().contains("http://")) {
					mImg.setVisibility(View.VISIBLE);
					YidongApplication.AsyncImageLoader.ShowView(bean.getImgurl(), mImg);
				} else {
					mImg.setVisibility(View.GONE);
				}
			} else {
				mImg.setVisibility(View.GONE);
			}
		}
		// These taps launch without a network check. A non-empty fromurl picks the web view, and
		// getFromurl must not be null.
		if (bean.getFromurl().length() > 0) {
			convertView.setOnClickListener(new View.OnClickListener() {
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
				public void onClick(View v) {
					Intent intent = new Intent(mContext,
							NewsDetailActivity.class);
					Bundle b = new Bundle();
					b.putSerializable("data", YidongApplication.App.getNews());
					b.putSerializable("newsList", bean);
					intent.putExtra("id", bean.getId_N());
					intent.putExtras(b);
					intent.putExtra("title", "新闻详情");
					((Activity) mContext).startActivity(intent);
					((Activity) mContext).overridePendingTransition(
							R.anim.zoomin, R.anim.zoomout);
				}
			});
		}
		MyUtil.setVisibleGrid(convertView);
		return convertView;
	}

}
