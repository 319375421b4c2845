/*
 * Shows each LifeActiveBean in a coupon_listview_item row with its title, its "begin至end" period,
 * its phone number and its picture. A tap opens LifeActivitysActivity with the bean itself, "sate"
 * "0" and the shop's chat account as extras. The bean goes into the intent as an extra, so it must
 * be Serializable or Parcelable, and mContext must be an Activity because the listener casts it.
 */
package com.yd.ydzhichengshi.adapter;

import java.util.ArrayList;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.yd.ydzhichengshi.activity.LifeActivitysActivity;
import com.yd.ydzhichengshi.activity.R;
import com.yd.ydzhichengshi.beans.LifeActiveBean;
import com.yd.ydzhichengshi.model.YidongApplication;

/**
 * A shop's activities (商家活动); a tap opens the activity's page, where a user signs up.
 */
public class LifeActivityAdapter extends BaseAdapter {

	public ArrayList<LifeActiveBean> data = new ArrayList<LifeActiveBean>();

	private Context mContext;
	/** The navigation's bid the shop belongs to. */
	private String bid;
	/** The shop's chat account, for the chat button of the activity's page. */
	private String account;

	public LifeActivityAdapter(Context context, String bid, String Account) {
		this.mContext = context;
		this.bid = bid;
		this.account = Account;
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
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.coupon_listview_item, null);
		}
		final LifeActiveBean bean = data.get(position);
		ImageView pic = (ImageView) convertView.findViewById(R.id.pic);
		((TextView) convertView.findViewById(R.id.title)).setText(bean.getTitle());
		((TextView) convertView.findViewById(R.id.limit)).setText(bean.getBegintime() + "至" + bean.getEndtime());
		((TextView) convertView.findViewById(R.id.num)).setText(bean.getTelno());
		// getPicurl must not return null here, since length() is called on it; an empty URL leaves
		// the picture as it was.
		if (bean.getPicurl().length() > 0) {
			YidongApplication.AsyncImageLoader.ShowView(bean.getPicurl(), pic);
		}
		// A new listener is set on every bind, replacing the one from the row's last bean, so a
		// recycled row opens the activity it now shows.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// "sate" "0" is the user's view of the activity, with the sign-up form.
				Intent intent = new Intent(mContext, LifeActivitysActivity.class);
				intent.putExtra("bean", bean);
				intent.putExtra("sate", "0");
				intent.putExtra("account", account);
				((Activity) mContext).startActivity(intent);
				((Activity) mContext).overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
			}
		});
		return convertView;
	}
}
