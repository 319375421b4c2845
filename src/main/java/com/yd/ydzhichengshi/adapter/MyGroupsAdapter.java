package com.yd.ydzhichengshi.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.yd.ydzhichengshi.activity.GroupListActivity;
import com.yd.ydzhichengshi.beans.ServiceBean;
import com.yd.ydzhichengshi.http.HttpInterface;
import com.yd.ydzhichengshi.model.YidongApplication;

/**
 * The circles the user added (the "GROUPS" tab of MyGeneralActivity), shown as
 * MyGeneralAdapter shows the subscribed services; a tap opens the circle's posts.
 */
public class MyGroupsAdapter extends MyGeneralAdapter {

	public MyGroupsAdapter(Context context, Handler handler) {
		super(context, handler);
	}

	@Override
	protected Intent open(ServiceBean bean) {
		// As the forum's circle lists open a circle.
		return new Intent(mContext, GroupListActivity.class).putExtra("data", YidongApplication.App.getForum())
				.putExtra("gid", bean.getId_N()).putExtra("titlename", bean.getTitle());
	}

	@Override
	protected void delete(String uid, String ukey, String id) {
		// Circles are dropped through the forum's "BBSDELETE" request, using the app id and token,
		// not the subscription request. The reply is still 69, so the screen reloads as for the
		// other tabs.
		YidongApplication app = YidongApplication.App;
		HttpInterface.PostLifeExtinfo(mContext, mHandler, 1, 69, app.getAppid(), app.getToken(), "", "", "", "",
				"BBSDELETE", "", uid, ukey, id);
	}
}
