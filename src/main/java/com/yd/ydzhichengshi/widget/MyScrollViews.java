package com.yd.ydzhichengshi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * A ScrollView that leaves sideways drags to its children (the photo pager of a post): it takes
 * a drag only while it has moved more up or down than sideways.
 */
public class MyScrollViews extends ScrollView {
	private float xDistance, yDistance, xLast, yLast;

	public MyScrollViews(Context context) {
		super(context);
	}

	public MyScrollViews(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyScrollViews(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			xDistance = yDistance = 0f;
			xLast = ev.getX();
			yLast = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			final float curX = ev.getX();
			final float curY = ev.getY();
			// The distances add up over the whole gesture and start again from 0 on each
			// ACTION_DOWN.
			xDistance += Math.abs(curX - xLast);
			yDistance += Math.abs(curY - yLast);
			xLast = curX;
			yLast = curY;
			// Returning false leaves the move to the child. A tie goes to the scroll view. Once
			// the scroll view has taken the gesture, this method is not called again until the
			// next gesture.
			if (xDistance > yDistance) {
				return false;
			}
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}
}
