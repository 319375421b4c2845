package com.yd.ydzhichengshi.adapter;

import android.content.Context;
import android.os.Handler;

/**
 * The services the user added by hand (the "MY" tab of MyGeneralActivity), shown as
 * MyGeneralAdapter shows the subscribed services.
 */
public class CustomAdapter extends MyGeneralAdapter {

	public CustomAdapter(Context context, Handler handler) {
		super(context, handler);
	}
}
