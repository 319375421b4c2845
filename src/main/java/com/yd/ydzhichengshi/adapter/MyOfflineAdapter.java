package com.yd.ydzhichengshi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yd.ydzhichengshi.activity.R;
import com.yd.ydzhichengshi.beans.MyOfflineBeans;

import java.util.ArrayList;

/**
 * The users the current user invited (MyOfflineFragment): phone, the day they joined and the
 * points earned. The list is static; the fragment fills it.
 */
public class MyOfflineAdapter extends BaseAdapter {

	/**
	 * Static: it outlives the adapter, and the fragment fills it before asking for a redraw.
	 */
	public static ArrayList<MyOfflineBeans> mDatas = new ArrayList<MyOfflineBeans>();
	private Context mContext;

	public MyOfflineAdapter(Context context) {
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_myoffline, null);
		}
		// A date with no space shows whole. An empty date shows empty, because splitting "" still
		// gives one element.
		MyOfflineBeans bean = mDatas.get(position);
		((TextView) convertView.findViewById(R.id.name)).setText(bean.getPhone());
		// The day only: the text before the first space of the date.
		((TextView) convertView.findViewById(R.id.time)).setText(bean.getCreatedate_D().split(" ")[0]);
		((TextView) convertView.findViewById(R.id.point)).setText(bean.getPoint_N());
		return convertView;
	}
}
