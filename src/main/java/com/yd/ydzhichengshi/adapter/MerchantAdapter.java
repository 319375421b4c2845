/*
 * Binds each LifeBean to an item_merchant row and decides on a tap which screen to open. A shop
 * with a non-empty getFromurl opens MyWebViewActivity at that address, even offline. Otherwise the
 * network is checked: if it is down, a toast is shown through BaseActivity and nothing opens. If
 * it is up, CatDetailActivity gets the navigation and sync data from YidongApplication.App plus
 * the shop's ids, name and score. mContext must be an Activity, and a BaseActivity for the offline
 * toast.
 */
package com.yd.ydzhichengshi.adapter;

import java.util.ArrayList;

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

import com.yd.ydzhichengshi.activity.CatDetailActivity;
import com.yd.ydzhichengshi.activity.MyWebViewActivity;
import com.yd.ydzhichengshi.activity.R;
import com.yd.ydzhichengshi.beans.LifeBean;
import com.yd.ydzhichengshi.model.BaseActivity;
import com.yd.ydzhichengshi.model.YidongApplication;
import com.yd.ydzhichengshi.tools.MyUtil;
import com.yd.ydzhichengshi.widget.ReduceHtml2Text;

/**
 * The shops of the shop list: name, picture, score and introduction, and the distance when
 * setShowDistence(true). A tap opens the shop's detail, or its own page when it has one.
 */
public class MerchantAdapter extends BaseAdapter {

	public ArrayList<LifeBean> lmDatas = new ArrayList<LifeBean>();

	private Context mContext;
	/**
	 * Off by default; setShowDistence refreshes at once, so the rows show or hide the distance.
	 */
	private boolean showDistence = false;

	public MerchantAdapter(Context context) {
		this.mContext = context;
	}

	public void setShowDistence(boolean showDistence) {
		this.showDistence = showDistence;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return lmDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return lmDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_merchant, null);
		}
		final LifeBean bean = lmDatas.get(position);
		ImageView img = (ImageView) convertView.findViewById(R.id.img);
		// The placeholder is set on every bind, so a recycled row shows it instead of the previous
		// shop's picture until the loader sets this one, and keeps it when the URL is empty.
		img.setImageResource(R.drawable.icon_backgroundimg);
		if (bean.getImgurl().length() > 0) {
			YidongApplication.AsyncImageLoader.ShowView(bean.getImgurl(), img);
		}
		((TextView) convertView.findViewById(R.id.tvName)).setText(bean.getCname());
		((TextView) convertView.findViewById(R.id.tvScore)).setText(
				bean.getScore().length() > 0 ? "评分: " + bean.getScore() : "暂无评分");
		((TextView) convertView.findViewById(R.id.tvContent)).setText(ReduceHtml2Text.removeHtmlTag(bean.getContent()));
		TextView distance = (TextView) convertView.findViewById(R.id.tvDistance);
		if (showDistence) {
			distance.setVisibility(View.VISIBLE);
			// The distance is cast to int, which drops the fraction: 152.8 shows as "152米".
			distance.setText((int) bean.getDistance() + "米");
		} else {
			distance.setVisibility(View.GONE);
		}
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent;
				if (bean.getFromurl().length() > 0) {
					intent = new Intent(mContext, MyWebViewActivity.class);
					intent.putExtra("ZXing_Result", bean.getFromurl());
					intent.putExtra("titlename", bean.getCname());
				} else if (!MyUtil.checkNet(mContext)) {
					((BaseActivity) mContext).makeToast(mContext.getResources().getString(R.string.net_error));
					// Returns before the shared start below, so no screen opens and no transition
					// runs.
					return;
				} else {
					// The same extras as the home screen's shop list gives the detail screen.
					intent = new Intent(mContext, CatDetailActivity.class);
					Bundle b = new Bundle();
					b.putSerializable("currentNavigaiton", YidongApplication.App.getCurrentNavigation());
					b.putSerializable("data", YidongApplication.App.getSysnBean());
					intent.putExtras(b);
					// Both "id" and "bid_N" carry getCompanyid, while "eventid" carries getBid.
					intent.putExtra("eventid", bean.getBid());
					intent.putExtra("title", bean.getCname());
					intent.putExtra("id", bean.getCompanyid());
					intent.putExtra("score", bean.getScore());
					intent.putExtra("bid_N", bean.getCompanyid());
				}
				((Activity) mContext).startActivity(intent);
				((Activity) mContext).overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
			}
		});
		return convertView;
	}
}
