/*
 * Lists the posts of one board and opens CircleDetailActivity for the tapped post. It passes the
 * post's ids and the board id the adapter was built with. The list is set only in the constructor:
 * it is private with no setter, so showing other posts takes a new adapter.
 */
package com.yd.ydzhichengshi.adapter;

import java.util.ArrayList;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yd.ydzhichengshi.activity.CircleDetailActivity;
import com.yd.ydzhichengshi.activity.R;
import com.yd.ydzhichengshi.beans.GroupListBean;

/**
 * The posts of a forum or flea-market category on the life index page; a tap opens the post.
 */
public class TiaoZaoAdapter extends BaseAdapter {

	private ArrayList<GroupListBean> mDatas;
	private Context mContext;
	/** The board's id, handed on to the post. */
	private String eventid;

	/** datas may be null (a category without posts). */
	public TiaoZaoAdapter(ArrayList<GroupListBean> datas, Context context, String eventid) {
		// A null list becomes an empty one, so getCount returns 0 instead of throwing. A non-null
		// list is kept by reference, so the caller's later changes show after
		// notifyDataSetChanged().
		this.mDatas = datas == null ? new ArrayList<GroupListBean>() : datas;
		this.mContext = context;
		this.eventid = eventid;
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_tiaozao, null);
		}
		// Title, username and reply count fill three fields. The count follows the label 回帖：, so
		// 12 shows as "回帖：12".
		final GroupListBean bean = mDatas.get(position);
		((TextView) convertView.findViewById(R.id.title)).setText(bean.getTitle());
		((TextView) convertView.findViewById(R.id.name)).setText(bean.getUsername());
		((TextView) convertView.findViewById(R.id.replies)).setText("回帖：" + bean.getNumber());
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, CircleDetailActivity.class);
				intent.putExtra("id", bean.getId());
				intent.putExtra("gid", bean.getGid());
				// Every post of this adapter carries the same board id. The search post list sends
				// no such extra.
				intent.putExtra("eventid", eventid);
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}
}
