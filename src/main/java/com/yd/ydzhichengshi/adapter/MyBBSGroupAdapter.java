package com.yd.ydzhichengshi.adapter;

import android.content.Context;
import android.os.Handler;

import com.yd.ydzhichengshi.beans.GroupListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's own forum posts ("NEWLIST", MyInvitationActivity's "我的发帖"), shown as
 * MyInvitationAdapter shows the posts replied to.
 */
public class MyBBSGroupAdapter extends MyInvitationAdapter {

	/**
	 * Hides the parent's static list. The parent reads through datas(), so this list is the one
	 * shown here.
	 */
	public static ArrayList<GroupListBean> mDatas = new ArrayList<GroupListBean>();

	/** tag: the caller passes null, and nothing reads it. */
	public MyBBSGroupAdapter(Context context, Handler handler, String tag) {
		super(context, handler, tag);
	}

	@Override
	protected List<GroupListBean> datas() {
		return mDatas;
	}
}
