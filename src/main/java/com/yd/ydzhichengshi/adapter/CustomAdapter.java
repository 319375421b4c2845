package com.yd.ydzhichengshi.adapter;

import android.content.Context;
import android.os.Handler;

import com.yd.ydzhichengshi.http.HttpInterface;
import com.yd.ydzhichengshi.model.YidongApplication;

/**
 * The services the user added by hand (the "MY" tab of MyGeneralActivity), shown as
 * MyGeneralAdapter shows the subscribed services; its last cell adds one.
 */
public class CustomAdapter extends MyGeneralAdapter {

	public CustomAdapter(Context context, Handler handler) {
		super(context, handler);
	}

	/**
	 * The user's own list, unlike the subscribed list of MyGeneralAdapter.
	 */
	@Override
	protected boolean addsOwn() {
		return true;
	}

	@Override
	protected void delete(String uid, String ukey, String id) {
		YidongApplication app = YidongApplication.App;
		HttpInterface.PostLifeExtinfo(mContext, mHandler, 1, 69, app.getAppid(), app.getToken(), "", "", "", "",
				"DELETE", "", uid, ukey, id);
	}
}
