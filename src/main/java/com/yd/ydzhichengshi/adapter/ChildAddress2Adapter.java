package com.yd.ydzhichengshi.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yd.ydzhichengshi.activity.R;
import com.yd.ydzhichengshi.http.HttpInterface;
import com.yd.ydzhichengshi.model.YidongApplication;

/**
 * The "hot" cities of the region picker's more-cities list. A tap switches to that city: the
 * region becomes the city and its access id is asked for (reply 73), which starts the picker's
 * 73 → 11 → 8 chain.
 */
public class ChildAddress2Adapter extends BaseAdapter {

	/**
	 * Empty until the picker sets it, so the list starts with no rows.
	 */
	public String[] mDatas = new String[0];
	protected Context mContext;
	protected Handler mHandler;

	public ChildAddress2Adapter(Context context, Handler handler) {
		this.mContext = context;
		this.mHandler = handler;
	}

	@Override
	public int getCount() {
		return mDatas.length;
	}

	@Override
	public Object getItem(int position) {
		return mDatas[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.region_item_city, null);
		}
		final String name = mDatas[position];
		((TextView) convertView.findViewById(R.id.region_city_name)).setText(name);
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The region becomes just the city, with the other two parts "".
				YidongApplication.App.setRegion(name, "", "");
				// A trailing "-" is added: city "A" becomes "A-".
				YidongApplication.App.localRegion = name + "-";
				// The access-id reply arrives at the picker's handler as what 73, which continues
				// the chain there.
				HttpInterface.getApi_Token(mContext, mHandler, 1, 73, name);
			}
		});
		return convertView;
	}
}
