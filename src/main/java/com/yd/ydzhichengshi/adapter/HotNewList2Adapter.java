/*
 * Binds NewsListBean items to hot_item_new rows that show a title, summary, category, date and an
 * optional image, and turns taps into screen launches. Tapping the category label opens
 * NewsActivity for that category. Tapping the row opens MyWebViewActivity when the item has a
 * source URL, and NewsDetailActivity otherwise. Every tap first checks the network and shows a
 * toast when offline. The Context must be an Activity that is also a BaseActivity, because the
 * listeners cast to both types.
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
import com.yd.ydzhichengshi.activity.NewsActivity;
import com.yd.ydzhichengshi.activity.NewsDetailActivity;
import com.yd.ydzhichengshi.activity.R;
import com.yd.ydzhichengshi.beans.CustomerNavigationBean;
import com.yd.ydzhichengshi.beans.NewsListBean;
import com.yd.ydzhichengshi.model.BaseActivity;
import com.yd.ydzhichengshi.model.YidongApplication;
import com.yd.ydzhichengshi.tools.MyUtil;

import java.util.ArrayList;

/**
 * 现代标准--热点新闻列表
 * 
 */

public class HotNewList2Adapter extends BaseAdapter {
	ArrayList<CustomerNavigationBean> navigationDatas = new ArrayList<CustomerNavigationBean>();
	public ArrayList<NewsListBean> mDatas = new ArrayList<NewsListBean>();
	CustomerNavigationBean currentNavigaiton = new CustomerNavigationBean();
	Context mContext;

	public HotNewList2Adapter(Context context) {
		this.mContext = context;
	}

	public HotNewList2Adapter(Context context,
			CustomerNavigationBean currentNavigaiton) {
		this.currentNavigaiton = currentNavigaiton;
		this.mContext = context;
	}

	public HotNewList2Adapter(Context context,
			ArrayList<NewsListBean> datas) {
		this.mContext = context;
		this.mDatas = datas;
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
		// Falls back to 0 when no item is checked or the list is empty, the same value returned
		// when the first item is checked.
		return 0;
	}

	public void setmDatas(ArrayList<NewsListBean> mDatas) {
		this.mDatas = mDatas;
	}
	
	@Override
	public int getItemViewType(int position) {
		// Position 0 gets its own view type, so the list hands a recycled first row back only to
		// position 0 and never to the others. getViewTypeCount must stay at 2 to match.
		return position == 0 ? 0 : 1;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}
	
	public static class NewsHolder {
		ImageView NewsImg;
		TextView NewsContent;
		TextView NewsName;
		TextView NewsClassify;
		TextView NewsTime;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		NewsHolder holder;
		// A row is reused only when it carries a holder under the hot_item_new key. Any other
		// convertView, including one without that tag, is replaced by a freshly inflated row.
		if (convertView == null || convertView.getTag(R.layout.hot_item_new) == null) {
			holder = new NewsHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.hot_item_new, null);
			holder.NewsContent = (TextView) convertView.findViewById(R.id.content);
			holder.NewsImg = (ImageView) convertView.findViewById(R.id.new_img);
			holder.NewsName = (TextView) convertView.findViewById(R.id.title);
			holder.NewsClassify = (TextView) convertView.findViewById(R.id.classify);
			holder.NewsTime = (TextView) convertView.findViewById(R.id.time);
		} else {
			holder = (NewsHolder) convertView.getTag(R.layout.hot_item_new);
		}
		final NewsListBean bean = mDatas.get(position);
		holder.NewsContent.setText(bean.getSummary());
		holder.NewsName.setText(bean.getTitle());
		// The date field is split on single spaces and only the first piece is shown. For "A B"
		// the row shows "A", and a value with no space is shown whole.
		String[] strs = bean.getCreatedate_D().split("[ ]");
		holder.NewsTime.setText(strs[0]);
		holder.NewsClassify.setText(bean.getCatname());
		
		if (bean.getIspic().equalsIgnoreCase("Y")
				&& MyUtil.checkNet(mContext)) {
			if (bean.getImgurl() != null && bean.getImgurl().length() > 0
					&& bean.getImgurl().contains("http://")) {
				holder.NewsImg.setVisibility(View.VISIBLE);
				YidongApplication.AsyncImageLoader.ShowView(
						bean.getImgurl(), holder.NewsImg);
			} else {
				holder.NewsImg.setVisibility(View.GONE);
			}
		} else {
			holder.NewsImg.setVisibility(View.GONE);
		}

		// Listeners are set again on every bind, replacing any left on a reused view, so each one
		// captures the current bean.
		holder.NewsClassify.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (!MyUtil.checkNet(mContext)) {
					((BaseActivity) mContext).makeToast(mContext
							.getResources().getString(R.string.net_error));
				} else {
					Intent intent = new Intent(mContext, NewsActivity.class);
					intent.putExtra("name", bean.getCatname());
					intent.putExtra("sortid", bean.getSortid_N());
					intent.putExtra("classid", bean.getClassid_N());
					intent.putExtra("id", bean.getId());
					Bundle b = new Bundle();
					b.putSerializable("data", YidongApplication.App.getNews());
					intent.putExtras(b);
					 ((Activity) mContext).startActivity(intent);
				}
			}
		});

		// A non-empty fromurl sends the tap to the web view with that URL under the "ZXing_Result"
		// key. getFromurl must not return null here.
		if (bean.getFromurl().length() > 0) {
			convertView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (!MyUtil.checkNet(mContext)) {
						((BaseActivity) mContext).makeToast(mContext
								.getResources().getString(R.string.net_error));
					} else {
						Intent intent = new Intent(mContext, MyWebViewActivity.class);
						intent.putExtra("ZXing_Result", bean.getFromurl());
						intent.putExtra("titlename", bean.getTitle());
						intent.putExtra("img", bean.getImgurl());
						((Activity) mContext).startActivity(intent);
						((Activity) mContext).overridePendingTransition(
								R.anim.zoomin, R.anim.zoomout);
					}
				}
			});
		} else {

			convertView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (!MyUtil.checkNet(mContext)) {
						((BaseActivity) mContext).makeToast(mContext
								.getResources().getString(R.string.net_error));
					} else {
						Intent intent = new Intent(mContext,
								NewsDetailActivity.class);
						Bundle b = new Bundle();
						b.putSerializable("data", YidongApplication.App.getNews());
						b.putSerializable("newsList", bean);
						intent.putExtra("id", bean.getId_N());
						intent.putExtra("key", "100");
						intent.putExtras(b);
						intent.putExtra("title", "新闻详情");
						((Activity) mContext).startActivity(intent);
						((Activity) mContext).overridePendingTransition(
								R.anim.zoomin, R.anim.zoomout);

					}
				}
			});
		}
		MyUtil.setVisibleGrid(convertView);
		return convertView;
	}
}
