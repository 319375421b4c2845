/*
 * Builds the home page list, where each IndexBean row shows an icon, a name and a nested GridView.
 * Each row's GridView gets its own ChildAdapter holding the bean's customer data. Icons load
 * through the shared async image loader when the network is up, and offline only when the cache
 * already holds a bitmap for that URL. Tapping a row shows or hides its grid and swaps the arrow.
 * getIndexData requests index data through HttpInterface, passing the mHandler of whichever of
 * three activities the context is; with any other context it sends nothing.
 */
package com.yd.ydzhichengshi.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yd.ydzhichengshi.activity.LindexActivity;
import com.yd.ydzhichengshi.activity.ListActivity;
import com.yd.ydzhichengshi.activity.LoadingActivity;
import com.yd.ydzhichengshi.activity.R;
import com.yd.ydzhichengshi.beans.IndexBean;
import com.yd.ydzhichengshi.http.HttpInterface;
import com.yd.ydzhichengshi.model.YidongApplication;
import com.yd.ydzhichengshi.tools.MyUtil;

import java.util.ArrayList;

/**
 * 首页的主页面适配器
 */

public class ListAdapter extends BaseAdapter {
	/**
	 * Holds only the child adapter made by the latest getView call; each row's GridView keeps its
	 * own adapter after that.
	 */
	private ChildAdapter daAdapter;
	public ArrayList<IndexBean> mDatas = new ArrayList<IndexBean>();
	String defalutColor = "blue";
	String appColor;

	public static int[] draws = { R.drawable.img1, R.drawable.img2,
			R.drawable.img3, R.drawable.img4, R.drawable.img5, R.drawable.img6 };

	private Handler mHandler;
	Context mContext;

	public ListAdapter(Context context, Handler mHandler) {
		this.mHandler = mHandler;
		this.mContext = context;
		SharedPreferences sp = mContext.getSharedPreferences("app_setting_msg",
				Context.MODE_PRIVATE);
		// Read once at construction from key "appcColor", defaulting to "blue", so later changes
		// to the preference are not seen by this adapter.
		appColor = sp.getString("appcColor", defalutColor);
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
		MyHolder holder;
		// The reuse branch assumes any non-null convertView came from this method and carries a
		// MyHolder tag.
		if (convertView == null) {
			holder = new MyHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.list_item, null);
			holder.nameTxt = (TextView) convertView.findViewById(R.id.name);
			holder.iconImg = (ImageView) convertView.findViewById(R.id.icon);
			holder.img = (ImageView) convertView.findViewById(R.id.img);
			holder.parent_lv = (GridView) convertView
					.findViewById(R.id.parent_lv);
			holder.mainItemBackGd = (LinearLayout) convertView
					.findViewById(R.id.main_item);
			convertView.setTag(holder);
		} else {
			holder = (MyHolder) convertView.getTag();
		}
		IndexBean bean = mDatas.get(position);
		// A null or empty icon URL leaves iconImg untouched, so a recycled row can still show the
		// icon of the row it was used for before.
		if (null != bean.getIcon() && bean.getIcon().length() > 0) {
			if (MyUtil.checkNet(mContext)) {
				YidongApplication.AsyncImageLoader.ShowViews(bean.getIcon(),
						holder.iconImg);
			} else if (null != YidongApplication.mMark.getAsBitmap(bean
					.getIcon())) {
				YidongApplication.AsyncImageLoader.ShowViews(bean.getIcon(),
						holder.iconImg);
			}
		}
		holder.nameTxt.setText(bean.getName());

		// A fresh child adapter per bind, filled from bean.getCustomerData(); the grid is then
		// made visible, so a row collapsed earlier shows its grid again when rebound.
		daAdapter = new ChildAdapter(mContext, mHandler);
		daAdapter.mDatas.addAll(bean.getCustomerData());
		holder.parent_lv.setAdapter(daAdapter);
		MyUtil.setVisibleGrid(holder.parent_lv);
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The holder is read from the clicked view's tag, set when the row was inflated,
				// rather than taken from the enclosing getView call.
				MyHolder holder = (MyHolder) v.getTag();
				if (null != holder.parent_lv) {
					if (holder.parent_lv.getVisibility() == View.GONE) {
						MyUtil.setVisibleGrid(holder.parent_lv);
						holder.img.setImageDrawable(mContext.getResources()
								.getDrawable(R.drawable.up));
					} else {
						MyUtil.setGoneGrid(holder.parent_lv);
						holder.img.setImageDrawable(mContext.getResources()
								.getDrawable(R.drawable.down));
					}
				}
			}
		});
		return convertView;
	}

	public static class MyHolder {
		ImageView iconImg, img;
		TextView nameTxt, info;
		ImageView it_iv;
		LinearLayout mainItemBackGd;
		GridView parent_lv;
	}

	// 获取首页数据
	public void getIndexData() {
		if (mContext instanceof LindexActivity) {
			HttpInterface.getIndexList(mContext,
					((LindexActivity) mContext).mHandler, 1, 5, 10);
		} else if (mContext instanceof LoadingActivity) {
			HttpInterface.getIndexList(mContext,
					((LoadingActivity) mContext).mHandler, 1, 5, 10);
		} else if (mContext instanceof ListActivity) {
			HttpInterface.getIndexList(mContext,
					((ListActivity) mContext).mHandler, 1, 5, 10);
		}
	}
}
