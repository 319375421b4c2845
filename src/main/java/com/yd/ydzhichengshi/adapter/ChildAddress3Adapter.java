package com.yd.ydzhichengshi.adapter;

import android.content.Context;
import android.os.Handler;

/**
 * The second group of hot cities ("xhot") of the region picker's more-cities list; a tap
 * switches city as in ChildAddress2Adapter.
 */
public class ChildAddress3Adapter extends ChildAddress2Adapter {

	/**
	 * Adds nothing to ChildAddress2Adapter, so rows and taps behave exactly as they do there.
	 */
	public ChildAddress3Adapter(Context context, Handler handler) {
		super(context, handler);
	}
}
