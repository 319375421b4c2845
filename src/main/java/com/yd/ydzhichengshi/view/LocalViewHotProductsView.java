package com.yd.ydzhichengshi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A container view for the hot products strip of the local page. The first commit only declares
 * a field of this type (CircleCatAdapter) and calls nothing on it.
 */
public class LocalViewHotProductsView extends LinearLayout {

	public LocalViewHotProductsView(Context context) {
		super(context);
	}

	public LocalViewHotProductsView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LocalViewHotProductsView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
