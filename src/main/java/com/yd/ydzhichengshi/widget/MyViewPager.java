package com.yd.ydzhichengshi.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * A ViewPager that keeps its sideways swipes from the scroll view around it: from the touch down
 * its parents may not take the gesture, until the finger has moved more up or down than
 * sideways, which hands the gesture back to them.
 */
public class MyViewPager extends ViewPager {
	private float mDownX, mDownY;
	private boolean mSideways;
	private int mTouchSlop;

	public MyViewPager(Context context) {
		super(context);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			mDownY = ev.getY();
			mSideways = false;
			// The parents are blocked from the first touch, before it is known which way the
			// finger goes.
			disallowParentIntercept(true);
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = Math.abs(ev.getX() - mDownX);
			float dy = Math.abs(ev.getY() - mDownY);
			if (!mSideways) {
				// Once a gesture is judged sideways it stays so until the next down. A tie at or
				// past the slop counts as sideways.
				if (dx > mTouchSlop && dx >= dy) {
					mSideways = true;
				} else if (dy > mTouchSlop && dy > dx) {
					disallowParentIntercept(false);
				}
			}
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Tells the parents whether they may take the current gesture.
	 */
	protected void disallowParentIntercept(boolean disallow) {
		// A pager with no parent has no one to tell.
		if (getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(disallow);
		}
	}
}
