package com.yd.ydzhichengshi.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A layout around one content view: pulled down while the content is at its top it shows a
 * header, pulled up while the content is at its bottom a footer. Released past the header
 * (footer) height it stays open and calls OnRefreshListener.onRefresh (onLoadMore); the caller
 * closes it with refreshFinish (loadmoreFinish) and SUCCEED or FAIL. The header and footer are
 * made here. Whether the content is at its top or bottom is asked of it as a Pullable when it is
 * one, otherwise from whether it can still scroll that way.
 */
public class PullToRefreshLayout extends FrameLayout {

	/** Result codes for refreshFinish and loadmoreFinish. */
	public static final int SUCCEED = 0;
	public static final int FAIL = 1;

	/**
	 * INIT is idle, and a pull can start only in INIT. REFRESHING and LOADING hold the header or
	 * footer open until the finish call. DONE shows the result until hideRunnable runs.
	 */
	private static final int INIT = 0;
	private static final int REFRESHING = 1;
	private static final int LOADING = 2;
	private static final int DONE = 3;

	public interface OnRefreshListener {
		void onRefresh(PullToRefreshLayout pullToRefreshLayout);

		void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
	}

	/** A content view that says itself when it may be pulled. */
	public interface Pullable {
		boolean canPullDown();

		boolean canPullUp();
	}

	private OnRefreshListener mListener;
	private TextView headView;
	private TextView loadView;
	private int tipHeight;
	private int touchSlop;
	private int state = INIT;
	/** How far the content is moved: above 0 the header shows, below 0 the footer. */
	private float offset;
	private float downX, downY, lastY;
	private boolean pulling;
	private boolean pullingDown;
	private ValueAnimator animator;

	/**
	 * The state goes back to INIT before the close starts, so applyOffset restores the prompt
	 * texts once the offset reaches 0.
	 */
	private final Runnable hideRunnable = new Runnable() {
		@Override
		public void run() {
			state = INIT;
			animateTo(0);
		}
	};

	public PullToRefreshLayout(Context context) {
		super(context);
		init(context);
	}

	public PullToRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// 60 dp in pixels, for example 120 px at density 2. This is both the height of each tip
		// and how far a pull must go before release triggers.
		tipHeight = (int) (60 * getResources().getDisplayMetrics().density);
		headView = makeTip(context, Gravity.TOP, "下拉刷新");
		loadView = makeTip(context, Gravity.BOTTOM, "上拉加载更多");
		// The tips are added here, before any child from the layout XML. getContentView skips
		// them, so the content is the first other child.
		addView(headView);
		addView(loadView);
		// At offset 0 the header sits just above the layout and the footer just below it, so both
		// start out of sight.
		applyOffset();
	}

	private TextView makeTip(Context context, int gravity, String text) {
		TextView tip = new TextView(context);
		tip.setGravity(Gravity.CENTER);
		tip.setTextColor(Color.GRAY);
		tip.setText(text);
		tip.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, tipHeight, gravity));
		return tip;
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.mListener = listener;
	}

	/**
	 * Ends a refresh: shows the result for a second, then closes the header. Does nothing when no
	 * refresh is running.
	 */
	public void refreshFinish(int refreshResult) {
		// A call while no refresh is running, including a second call, is ignored, because the
		// state has already left REFRESHING.
		if (state != REFRESHING) {
			return;
		}
		headView.setText(refreshResult == SUCCEED ? "刷新成功" : "刷新失败");
		state = DONE;
		// The result text stays for 1000 ms before the header closes.
		postDelayed(hideRunnable, 1000);
	}

	/**
	 * Ends a load: shows the result for a second, then closes the footer. Does nothing when no
	 * load is running.
	 */
	public void loadmoreFinish(int refreshResult) {
		if (state != LOADING) {
			return;
		}
		loadView.setText(refreshResult == SUCCEED ? "加载成功" : "加载失败");
		state = DONE;
		postDelayed(hideRunnable, 1000);
	}

	/**
	 * With no content child this gives null, and then no pull can start.
	 */
	private View getContentView() {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child != headView && child != loadView) {
				return child;
			}
		}
		return null;
	}

	private boolean canPullDown() {
		View content = getContentView();
		if (content == null) {
			return false;
		}
		if (content instanceof Pullable) {
			return ((Pullable) content).canPullDown();
		}
		// A view that cannot scroll up any further is at its top.
		return !content.canScrollVertically(-1);
	}

	private boolean canPullUp() {
		View content = getContentView();
		if (content == null) {
			return false;
		}
		if (content instanceof Pullable) {
			return ((Pullable) content).canPullUp();
		}
		return !content.canScrollVertically(1);
	}

	/**
	 * Starts a pull when the finger has moved far enough, more up or down than sideways, in a
	 * direction the content allows.
	 */
	private boolean startPull(MotionEvent ev) {
		// No new pull starts while refreshing, loading or showing a result.
		if (state != INIT) {
			return false;
		}
		float dy = ev.getY() - downY;
		float dx = ev.getX() - downX;
		// Below the slop, or while the move is mostly sideways, this gives false, and a later move
		// may still start the pull.
		if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx)) {
			if ((dy > 0 && canPullDown()) || (dy < 0 && canPullUp())) {
				pulling = true;
				pullingDown = dy > 0;
				// Offsets are counted from where the pull starts, not from the down point, so the
				// slop is not added to the first step.
				lastY = ev.getY();
				// A pull that starts while the content is sliding back takes over from the current
				// offset, and the animation no longer overwrites it.
				if (animator != null) {
					animator.cancel();
				}
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			pulling = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (!pulling) {
				startPull(ev);
			}
			break;
		}
		// Once pulling, this returns true and takes the rest of the gesture from the content,
		// which then gets ACTION_CANCEL.
		return pulling;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			pulling = false;
			// Claiming the down keeps the moves coming when no child handles the touch, so a pull
			// still works over content that ignores touches.
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!pulling) {
				startPull(ev);
			} else {
				// Half of the finger's way, so the pull feels heavy.
				offset += (ev.getY() - lastY) / 2;
				lastY = ev.getY();
				// A pull down that is pushed back up stops at 0 instead of showing the footer, and
				// a pull up likewise stops at 0.
				offset = pullingDown ? Math.max(0, offset) : Math.min(0, offset);
				if (pullingDown) {
					headView.setText(offset >= tipHeight ? "释放立即刷新" : "下拉刷新");
				} else {
					loadView.setText(-offset >= tipHeight ? "释放立即加载" : "上拉加载更多");
				}
				applyOffset();
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// A cancelled gesture releases the same way as a lifted finger.
			if (pulling) {
				pulling = false;
				release();
			}
			return true;
		}
		return true;
	}

	private void release() {
		// The offset was clamped to the pull's direction, so at most one of these branches can
		// apply.
		if (offset >= tipHeight) {
			state = REFRESHING;
			headView.setText("正在刷新...");
			// The header is held fully in view at exactly tipHeight.
			animateTo(tipHeight);
			// The state changes before the listener is called, so calling refreshFinish from
			// inside onRefresh still takes effect.
			if (mListener != null) {
				mListener.onRefresh(this);
			}
		} else if (-offset >= tipHeight) {
			state = LOADING;
			loadView.setText("正在加载...");
			animateTo(-tipHeight);
			if (mListener != null) {
				mListener.onLoadMore(this);
			}
		} else {
			animateTo(0);
		}
	}

	private void animateTo(float target) {
		if (animator != null) {
			animator.cancel();
		}
		// The animation starts from the current offset, so interrupting a running animation does
		// not make the content jump.
		animator = ValueAnimator.ofFloat(offset, target);
		animator.setDuration(200);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				offset = (Float) animation.getAnimatedValue();
				applyOffset();
			}
		});
		animator.start();
	}

	private void applyOffset() {
		View content = getContentView();
		if (content != null) {
			content.setTranslationY(offset);
		}
		// The header stays right above the content and the footer right below it, whatever the
		// offset.
		headView.setTranslationY(offset - tipHeight);
		loadView.setTranslationY(offset + tipHeight);
		// During the close animation the result text stays. The prompts come back only once the
		// layout is idle and closed.
		if (offset == 0 && state == INIT) {
			headView.setText("下拉刷新");
			loadView.setText("上拉加载更多");
		}
	}
}
