/*
 * Lists forum post hits and opens the post's detail screen on a tap. Its list is a static field,
 * so the screen and every instance share one list that outlives any adapter. Changes to the list
 * show only after notifyDataSetChanged() is called on the adapter in view.
 */
package com.yd.ydzhichengshi.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yd.ydzhichengshi.activity.R;
import com.yd.ydzhichengshi.activity.CircleDetailActivity;
import com.yd.ydzhichengshi.beans.SearchCircleBeans;

import java.util.ArrayList;

/**
 * The forum post hits of SearchActivity (reply 33): title and text. The list is static and
 * filled by the screen. A tap opens the post.
 */
public class SearchCircleAdapter extends BaseAdapter {

	/**
	 * A list emptied or refilled anywhere changes what every live instance shows on its next
	 * refresh.
	 */
	public static ArrayList<SearchCircleBeans> mDatas = new ArrayList<SearchCircleBeans>();
	private Context mContext;
	private Handler mHandler;

	public SearchCircleAdapter(Context context, Handler handler) {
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.search_item_result, null);
		}
		final SearchCircleBeans bean = mDatas.get(position);
		((TextView) convertView.findViewById(R.id.search_item_title)).setText(bean.getTitle());
		((TextView) convertView.findViewById(R.id.search_item_info)).setText(bean.getContent());
		// The listener is rebound per bind so a recycled row opens the post at its current
		// position.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sends only "id" and "gid"; TiaoZaoAdapter's taps to the same screen also send
				// "eventid".
				mContext.startActivity(new Intent(mContext, CircleDetailActivity.class).putExtra("id", bean.getId())
						.putExtra("gid", bean.getGid()));
			}
		});
		return convertView;
	}
}
