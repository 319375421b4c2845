/*
 * Shows the groups of one service sort as a grid of named icons, each taken from a ServiceInfoBean
 * in mDatas, which callers fill after construction. Tapping a cell opens LifeServiceActivity in
 * state "0" with the sort index given at construction and the tapped index, so both indexes have
 * to match the order the activity uses. The constructor also reads a colour setting from the
 * "app_setting_msg" preferences, falling back to "blue".
 */
package com.yd.ydzhichengshi.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yd.ydzhichengshi.activity.LifeServiceActivity;
import com.yd.ydzhichengshi.activity.R;
import com.yd.ydzhichengshi.beans.ServiceInfoBean;

import java.util.ArrayList;

public class CommonAdapter extends BaseAdapter {
	/**
	 * Starts empty; callers add items directly and then refresh the list.
	 */
	public ArrayList<ServiceInfoBean> mDatas;
	Context mContext;
	String defalutColor="blue";
	private Handler mHandler;
	private int groupPosition;
	private int[] imgs = { R.drawable.common, R.drawable.handle_affairs,
			R.drawable.convenience, R.drawable.d, R.drawable.d,
			R.drawable.convenience, R.drawable.handle_affairs,
			R.drawable.common };

	String appColor;
	public CommonAdapter(Context con, Handler mHandler,int groupPosition) {		
		mDatas = new ArrayList<ServiceInfoBean>();
		this.mHandler=mHandler;
		mContext=con;
		this.groupPosition=groupPosition;
		// Private preferences file; the key "appcColor" is read exactly as spelled, and
		// defalutColor is used when it is absent.
		SharedPreferences	sp=mContext.getSharedPreferences("app_setting_msg",Context.MODE_PRIVATE);
		appColor=sp.getString("appcColor", defalutColor);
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		MyHolder mHolder;
		if (convertView == null) {
			mHolder = new MyHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.common_item, null);
			// Only the name and icon views are looked up; the holder's other fields stay null in
			// this adapter.
			mHolder.nameTxt = (TextView) convertView.findViewById(R.id.name);
			mHolder.iconImg = (ImageView) convertView.findViewById(R.id.img);

			convertView.setTag(mHolder);
		} else {
			mHolder = (MyHolder) convertView.getTag();
		}
		final ServiceInfoBean bean = mDatas.get(position);
		mHolder.nameTxt.setText(bean.getClassname());
		 // The icon is picked by position from an eight-entry array, wrapping around for a
		 // position of 8 or more.
		 mHolder.iconImg.setImageResource(imgs[position % imgs.length]);


		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The "sate" extra is "0" here, and CommonChild2Adapter's add cell sends "1" to
				// the same activity.
				Intent intent = new Intent(mContext, LifeServiceActivity.class).putExtra("sate", "0");
				// The sort whose groups this adapter shows, and the tapped group.
				intent.putExtra("position", groupPosition);
				intent.putExtra("childPosition", position);
				Log.w("childPosition---click", position+"");
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}

	/**
	 * A holder shared in shape with other lists; this adapter uses only nameTxt and iconImg.
	 */
	public static class MyHolder {
		TextView nameTxt,info;
		ImageView iconImg,img,it_iv;
		LinearLayout mainItemBackGd;
		GridView parent_lv;
		View view;
	}

}
