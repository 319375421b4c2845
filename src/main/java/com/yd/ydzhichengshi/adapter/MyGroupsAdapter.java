package com.yd.ydzhichengshi.adapter;

import android.content.Context;
import android.os.Handler;

/**
 * The circles the user added (the "GROUPS" tab of MyGeneralActivity), shown as
 * MyGeneralAdapter shows the subscribed services.
 */
public class MyGroupsAdapter extends MyGeneralAdapter {

	public MyGroupsAdapter(Context context, Handler handler) {
		super(context, handler);
	}
}
