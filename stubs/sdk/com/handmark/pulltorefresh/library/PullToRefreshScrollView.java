/*
 * Stand-in for the PullToRefresh library's PullToRefreshScrollView, which no registry serves: a
 * ScrollView holding the content given in its layout, pulled to refresh (see PullToRefreshBase).
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;

public class PullToRefreshScrollView extends PullToRefreshBase {

	public PullToRefreshScrollView(Context context) {
		super(context);
	}

	public PullToRefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
