package com.yd.ydzhichengshi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * The banner pager of the local index page. Like MyViewPager it keeps its sideways swipes from
 * its parents, and also from the PullToRefreshLayout it is linked to; a touch that does not move
 * is reported as onSingleTouch (the page's ad is opened there).
 */
public class ChildViewPager extends MyViewPager {

	public interface OnSingleTouchListener {
		void onSingleTouch();
	}

	private PullToRefreshLayout mPullToRefreshLayout;
	private OnSingleTouchListener mOnSingleTouchListener;
	private float mDownX, mDownY;
	private int mTouchSlop;

	public ChildViewPager(Context context) {
		super(context);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public ChildViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setPullToRefreshLayout(PullToRefreshLayout pullToRefreshLayout) {
		this.mPullToRefreshLayout = pullToRefreshLayout;
	}

	public void setOnSingleTouchListener(OnSingleTouchListener onSingleTouchListener) {
		this.mOnSingleTouchListener = onSingleTouchListener;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int action = ev.getAction() & MotionEvent.ACTION_MASK;
		if (action == MotionEvent.ACTION_DOWN) {
			mDownX = ev.getX();
			mDownY = ev.getY();
		}
		boolean handled = super.dispatchTouchEvent(ev);
		if (action == MotionEvent.ACTION_UP
				&& Math.abs(ev.getX() - mDownX) < mTouchSlop
				&& Math.abs(ev.getY() - mDownY) < mTouchSlop
				&& mOnSingleTouchListener != null) {
			mOnSingleTouchListener.onSingleTouch();
		}
		return handled;
	}

	@Override
	protected void disallowParentIntercept(boolean disallow) {
		super.disallowParentIntercept(disallow);
		if (mPullToRefreshLayout != null) {
			mPullToRefreshLayout.requestDisallowInterceptTouchEvent(disallow);
		}
	}
}
