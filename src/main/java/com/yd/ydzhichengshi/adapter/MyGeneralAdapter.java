package com.yd.ydzhichengshi.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.yd.ydzhichengshi.activity.R;
import com.yd.ydzhichengshi.beans.ServiceBean;
import com.yd.ydzhichengshi.model.YidongApplication;

import java.util.ArrayList;

/**
 * The services the user subscribed to, as icon-and-title cells of MyGeneralActivity's grid. The
 * screen ends the list with a blank ServiceBean, which shows as an empty cell. CustomAdapter and
 * MyGroupsAdapter show the other two tabs the same way.
 */
public class MyGeneralAdapter extends BaseAdapter {

	public ArrayList<ServiceBean> mDatas = new ArrayList<ServiceBean>();
	protected Context mContext;
	protected Handler mHandler;

	public MyGeneralAdapter(Context context, Handler handler) {
		this.mContext = context;
		this.mHandler = handler;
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
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_my_general, null);
		}
		ServiceBean bean = mDatas.get(position);
		ImageView icon = (ImageView) convertView.findViewById(R.id.general_icon);
		TextView title = (TextView) convertView.findViewById(R.id.general_title);
		// The blank bean at the end was made by the screen, not parsed: its fields are null.
		boolean blank = bean.getTitle() == null;
		icon.setVisibility(blank ? View.INVISIBLE : View.VISIBLE);
		icon.setImageDrawable(null);
		title.setText(blank ? "" : bean.getTitle());
		if (!blank) {
			YidongApplication.AsyncImageLoader.ShowView(bean.getImgurl(), icon);
		}
		return convertView;
	}
}
