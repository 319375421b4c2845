package com.yd.ydzhichengshi.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yd.ydzhichengshi.activity.R;
import com.yd.ydzhichengshi.beans.GroupListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The forum posts the user replied to ("RELIST", MyInvitationActivity's "我的回帖"): title, circle,
 * date and number of replies. The list is static; MyBBSGroupAdapter shows the user's own posts
 * the same way.
 */
public class MyInvitationAdapter extends BaseAdapter {

	/**
	 * Subclasses hide this static field with their own. Read datas(), not mDatas, so each one
	 * shows its own list.
	 */
	public static ArrayList<GroupListBean> mDatas = new ArrayList<GroupListBean>();
	protected Context mContext;
	protected Handler mHandler;

	/** tag: the caller passes null, and nothing reads it. */
	public MyInvitationAdapter(Context context, Handler handler, String tag) {
		this.mContext = context;
		this.mHandler = handler;
	}

	/** The list this adapter shows. */
	protected List<GroupListBean> datas() {
		return mDatas;
	}

	@Override
	public int getCount() {
		return datas().size();
	}

	@Override
	public Object getItem(int position) {
		return datas().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Rows are recycled, so every text is set anew on each call.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_my_post, null);
		}
		// The reply count is followed by 回复: 12 shows as "12回复".
		GroupListBean bean = datas().get(position);
		((TextView) convertView.findViewById(R.id.post_title)).setText(bean.getTitle());
		((TextView) convertView.findViewById(R.id.post_group)).setText(bean.getGroupsname());
		((TextView) convertView.findViewById(R.id.post_time)).setText(bean.getCreatedate());
		((TextView) convertView.findViewById(R.id.post_number)).setText(bean.getNumber() + "回复");
		return convertView;
	}
}
