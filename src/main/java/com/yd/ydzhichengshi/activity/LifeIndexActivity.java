/*
 * Hosts three fragments (forum, flea market and news) in one container, plus a pull-to-refresh
 * view. onCreate puts them in a list in that order and hands the list and the FragmentManager to
 * LifeIndexControl. It shows the forum fragment first. mControl and lifeIndexView are assigned
 * only in initUI, so initUI must have run before onCreate reaches them. Handler messages and
 * activity results are forwarded to the control. A pull in either direction reloads the control's
 * content and the fragment currently shown.
 */
package com.yd.ydzhichengshi.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.yd.ydzhichengshi.controls.LifeIndexControl;
import com.yd.ydzhichengshi.model.BaseActivity;
import com.yd.ydzhichengshi.model.YidongApplication;
import com.yd.ydzhichengshi.view.LifeIndexView;

import java.util.ArrayList;

/**
 * 生活信息
 */
public class LifeIndexActivity extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener2 {
	/**
	 * Order matters: index 0 is forum, 1 is flea, 2 is news. This list is what the control
	 * receives.
	 */
	private ArrayList<Fragment> fragments;
	private LifeIndexActivity mActivity;
	private LifeIndexView lifeIndexView;
	private LifeIndexControl mControl;

	private FragmentTransaction beginTransactionFM;
	private LifeIndeNewFragment newFragment;
	private LifeIndeForumFragment forumFragment;
	private LifeIndeFleaFragment fleaFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		newFragment = new LifeIndeNewFragment();
		forumFragment = new LifeIndeForumFragment();
		fleaFragment = new LifeIndeFleaFragment();
		fragments = new ArrayList<Fragment>();
		fragments.add(forumFragment);
		fragments.add(fleaFragment);
		fragments.add(newFragment);

		FragmentManager fragmentManager = getFragmentManager();
		if (savedInstanceState != null) {
			Fragment restored;
			// After recreation the FragmentManager restores earlier fragments into the container.
			// Each one is removed, and executePendingTransactions makes the removal take effect at
			// once. Without it, findFragmentById would keep returning the same fragment and the
			// loop would never end.
			while ((restored = fragmentManager.findFragmentById(R.id.fragment_content)) != null) {
				fragmentManager.beginTransaction().remove(restored).commit();
				fragmentManager.executePendingTransactions();
			}
		}
		// The forum fragment, index 0 in fragments, is the one shown first.
		beginTransactionFM = fragmentManager.beginTransaction();
		beginTransactionFM
				.add(R.id.fragment_content, forumFragment)
				.commit();
		mControl.setmFragments(fragments);
		mControl.setfManager(fragmentManager);
		lifeIndexView.setTextColorAndBackGround(0);
	}

	@Override
	protected void initUI() {
		mActivity = this;
		lifeIndexView = (LifeIndexView) findViewById(R.id.rl);
		lifeIndexView.initUI(mActivity);
		mControl = new LifeIndexControl(mActivity, mHandler, lifeIndexView);
		lifeIndexView.setOnClickListeners(mControl);
		lifeIndexView.setHeadText(YidongApplication.App.getDiquText());
		lifeIndexView.pullToRefeish(this);
	}

	@Override
	protected int getTitleType() {
		return 1;
	}

	@Override
	protected int getTitleLayout() {
		return 0;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_lifeindex;
	}

	@Override
	protected void myHandleMessage(Message msg) {
		super.myHandleMessage(msg);
		// Every message reaches the control after the base class has handled it.
		mControl.getMessages(msg);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		mControl.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onPullDownToRefresh(final PullToRefreshBase refreshView) {
		onAllPullToRefresh();
		// The refresh indicator is closed after a fixed 2000 ms, whether or not any reply has
		// arrived.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				refreshView.onRefreshComplete();
			}
		}, 2000);
	}

	@Override
	public void onPullUpToRefresh(final PullToRefreshBase refreshView) {
		// Pulling up sends the same requests as pulling down. No page index is advanced.
		onAllPullToRefresh();
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				refreshView.onRefreshComplete();
			}
		}, 2000);
	}

	public void onAllPullToRefresh(){
		mControl.getSeviceContent();
		mControl.getYellowCatContent();
		// Only the fragment currently shown is refreshed; the news fragment is the fallback
		// when neither of the other two is shown.
		if (forumFragment.isVisible()) {
			forumFragment.getRefeshContent();
		} else if (fleaFragment.isVisible()) {
			fleaFragment.getRefeshContent();
		} else {
			newFragment.getRefeshContent();
		}
	}

	private long exitTime;

	/**
	 * The first press stores the time and shows a toast. Another press within 2000 ms finishes the
	 * activity and ends the process. For example, with exitTime at 0 the first press always
	 * toasts, and a second press 1500 ms later exits.
	 */
	public void exit() {
		if ((System.currentTimeMillis() - exitTime) > 2000) {
			Toast.makeText(this.getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
			exitTime = System.currentTimeMillis();
		} else {
			finish();
			System.exit(0);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK ) {
			exit();
			// Back is not passed to super, so only exit() decides whether the activity closes.
			return false;
		} 
		return super.onKeyDown(keyCode, event);
	}
}
