package com.yd.ydzhichengshi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A container view of the local page. LocalIndexControl only declares a field of this type and
 * calls nothing on it; the local page itself is LocalIndexView.
 */
public class LocalView extends RelativeLayout {

	public LocalView(Context context) {
		super(context);
	}

	public LocalView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LocalView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
