/*
 * Fills a grid of local store categories (StoreGetBean) with a title and an icon, and opens
 * ShopDetailActivity for the tapped category. Icons are looked up by resource name, "icon_"
 * followed by the bean id, and fall back to icon_backgroundimg when no such drawable exists. When
 * pagerIndex is zero or more, the last cell is shown as 全部 with business_all, but its tap still
 * sends that bean's own title and id. The pagers value given to the constructor offsets the
 * position extra by eight cells per page.
 */
package com.yd.ydzhichengshi.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.yd.ydzhichengshi.activity.R;
import com.yd.ydzhichengshi.activity.ShopDetailActivity;
import com.yd.ydzhichengshi.beans.StoreGetBean;
import com.yd.ydzhichengshi.model.BaseActivity;
import com.yd.ydzhichengshi.tools.MyUtil;

import java.util.ArrayList;

/**
 * 本地商家生活服务适配器
 */
public class LocalBusinessAdapter extends BaseAdapter {
	public ArrayList<StoreGetBean> mDatas = new ArrayList<StoreGetBean>();
	private Context mContext;
	/**
	 * -1 means no pager index; any value of zero or more turns the last cell into the 全部 cell.
	 */
	private int pagerIndex = -1;
	/**
	 * Page number used in the position extra: page 2, cell 3 gives 2*8+3 = 19. The list-taking
	 * constructor leaves it at 0.
	 */
	private int pagers = 0;

	private int[] imgs = { R.drawable.business_food,
			R.drawable.business_tourism, R.drawable.business_household,
			R.drawable.business_children,R.drawable.business_hotel,
			R.drawable.business_beauty,R.drawable.business_entertainment,
			R.drawable.business_all};
	public int getPagerIndex() {
		return pagerIndex;
	}

	public void setPagerIndex(int pagerIndex) {
		this.pagerIndex = pagerIndex;
	}

	public LocalBusinessAdapter(Context mContext, int pagers) {
		this.mContext = mContext;
		this.pagers = pagers;
	}

	public ArrayList<StoreGetBean> getmDatas() {
		return mDatas;
	}

	public void setmDatas(ArrayList<StoreGetBean> mDatas) {
		this.mDatas = mDatas;
	}

	/**
	 * Uses the given list object as is, with pagers left at 0 and pagerIndex at -1.
	 */
	public LocalBusinessAdapter(ArrayList<StoreGetBean> mDatas, Context mContext) {
		this.mDatas = mDatas;
		this.mContext = mContext;
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public Object getItem(int arg0) {
		return mDatas.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		ViewHolder holder;
			// A view is reused only when it carries a tag, which this method sets to its
			// ViewHolder.
			if (convertView != null && convertView.getTag() != null) {
				holder = (ViewHolder) convertView.getTag();
				} else {
					holder = new ViewHolder();
					convertView = LayoutInflater.from(mContext).inflate(
							R.layout.local_business, null);
					holder.nameTxt = (TextView) convertView.findViewById(R.id.tv_name);
					holder.iconImg = (ImageView) convertView.findViewById(R.id.img);
					convertView.setTag(holder);
				}
		final StoreGetBean storeGetBean = mDatas.get(position);
		if ( pagerIndex > -1 && position == mDatas.size() - 1 ) {
			holder.iconImg.setImageResource(R.drawable.business_all);
			holder.nameTxt.setText("全部");
		} else {
			holder.nameTxt.setText(storeGetBean.getTitle());
			// getIdentifier returns 0 when no drawable has that name, so a bean with id 12 uses
			// icon_12 if present and icon_backgroundimg otherwise.
			int icon = mContext.getResources().getIdentifier(
					"icon_" + storeGetBean.getId(), "drawable",
					mContext.getPackageName());
			if (icon > 0) {
				holder.iconImg.setBackgroundResource(icon);
			} else {
				holder.iconImg.setBackgroundResource(R.drawable.icon_backgroundimg);
			}
		}
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!MyUtil.checkNet(mContext)) {
					((BaseActivity) mContext).makeToast(mContext.getResources().getString(R.string.net_error));
				} else {
					Intent intent = new Intent(mContext, ShopDetailActivity.class);
					intent.putExtra("catname",storeGetBean.getTitle());
					intent.putExtra("sort_id", storeGetBean.getId());
					// calss_id is always sent as an empty string from this grid.
					intent.putExtra("calss_id", "");
					intent.putExtra("position", pagers*8+position);
					Log.w("页","=============================================="+pagers);
					((Activity) mContext).startActivity(intent);
					((Activity) mContext).overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
				}
			}
		});
		return convertView;
	}

	class ViewHolder {
		ImageView iconImg;
		TextView nameTxt;
	}
}
