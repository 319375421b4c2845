/*
 * Hosts a two-page ViewPager whose page 0 is MyOfflineFragment and page 1 is
 * BusinessOfflineFragment, with two tab layouts above it that switch the page and show which one
 * is current. onCreate must look up the views in findById before init builds the adapter on
 * mPageVp, and the screen width is read last. A tab click restyles both tabs and moves the pager.
 * A swipe restyles them from onPageSelected, so either path keeps the highlighted tab in step with
 * the visible page. The invitation button opens MyInviteActivity for a signed-in user and sends
 * anyone else to LandActivity.
 */
package com.yd.ydzhichengshi.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.yd.ydzhichengshi.adapter.MyadapterViewPager;
import com.yd.ydzhichengshi.fragment.BusinessOfflineFragment;
import com.yd.ydzhichengshi.fragment.MyOfflineFragment;
import com.yd.ydzhichengshi.model.YidongApplication;

import java.util.ArrayList;
import java.util.List;

public class MyOfflineActivity extends FragmentActivity implements
		OnClickListener {

	/**
	 * Position in this list is the pager index: 0 for the user fragment and 1 for the business
	 * fragment, matching the TabClickListener indices set in findById.
	 */
	private List<Fragment> mFragmentList = new ArrayList<Fragment>();
	private MyadapterViewPager mFragmentAdapter;
	private BusinessOfflineFragment mBusinessFg;
	private MyOfflineFragment mUserFg;
	private ViewPager mPageVp;
	/**
	 * Last page index reported by onPageSelected.
	 */
	private int currentIndex;
	/**
	 * Display width in pixels, filled by initTabLineWidth at the end of onCreate.
	 */
	private int screenWidth;
	private LinearLayout mUserLL;
	private LinearLayout mBusinessLL;
	private TextView mBack;
	private TextView mInvitation;
	private Intent intent;
	private MyOfflineActivity mActivity;
	private TextView myofflineBt,merchantsBt;
	private ImageView myofflineImg,merchantsImg;
	/**
	 * Starting page for the pager; 0 opens on the user fragment.
	 */
	private int position = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myoffline);
		Log.w("MyOfflineActivity", "MyOfflineActivity");
		mActivity = this;
		findById();
		init();
		initTabLineWidth();
	}

	private void findById() {
		mUserLL = (LinearLayout) findViewById(R.id.user_ll);
		// Each tab layout gets its own listener carrying the page index it selects.
		mUserLL.setOnClickListener(new TabClickListener(0));
		mBusinessLL = (LinearLayout) findViewById(R.id.business_ll);
		mBusinessLL.setOnClickListener(new TabClickListener(1));
		mPageVp = (ViewPager) findViewById(R.id.vp);
		mBack = (TextView) findViewById(R.id.back);
		mBack.setOnClickListener(this);
		mInvitation = (TextView) findViewById(R.id.invitation);
		mInvitation.setOnClickListener(this);
		myofflineBt = (TextView) findViewById(R.id.myoffline_bt);
		myofflineImg = (ImageView) findViewById(R.id.myoffline_img);
		merchantsBt = (TextView) findViewById(R.id.merchants_bt);
		merchantsImg = (ImageView) findViewById(R.id.merchants_img);
	}
	
	/**
	 * Lets other code jump to a page. When the index differs from the current page, the pager's
	 * onPageSelected callback restyles the tabs.
	 */
	public void setViewPagerCurrentItem(int position){
		mPageVp.setCurrentItem(position);
	}
	
	private void init() {
		mBusinessFg = new BusinessOfflineFragment();
		mUserFg = new MyOfflineFragment();
		mFragmentList.add(mUserFg);
		mFragmentList.add(mBusinessFg);

		mFragmentAdapter = new MyadapterViewPager(
				getSupportFragmentManager(), mFragmentList);
		mPageVp.setAdapter(mFragmentAdapter);
		// This runs before the change listener is attached, so the first page gets no
		// onPageSelected call and the tabs keep their layout styling until the page changes.
		mPageVp.setCurrentItem(position);
		mPageVp.setOnPageChangeListener(new OnPageChangeListener() {

			public void onPageSelected(int position) {
				resetTextView();
				switch (position) {
				case 0:
					// The selected tab gets the highlight text colour and its "on" drawable, and
					// the other tab gets the plain colour and its "off" drawable; case 1 is the
					// mirror image.
					myofflineBt.setTextColor(Color.parseColor("#42B0EB"));
					merchantsBt.setTextColor(Color.parseColor("#323232"));
					myofflineImg.setImageResource(R.drawable.icon_my_offline_on);
					merchantsImg.setImageResource(R.drawable.icon_merchantsoffline_off);
					break;
				case 1:
					merchantsBt.setTextColor(Color.parseColor("#42B0EB"));
					myofflineBt.setTextColor(Color.parseColor("#323232"));
					myofflineImg.setImageResource(R.drawable.icon_my_offline_off);
					merchantsImg.setImageResource(R.drawable.icon_merchantsoffline_on);
					break;
				}

				currentIndex = position;
			}

			public void onPageScrolled(int position, float offset, int offsetPixels) {
			}

			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	private void initTabLineWidth() {
		DisplayMetrics dpMetrics = new DisplayMetrics();
		getWindow().getWindowManager().getDefaultDisplay()
				.getMetrics(dpMetrics);
		screenWidth = dpMetrics.widthPixels;
	}

	private void resetTextView() {
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.invitation:
			// A non-null current bean counts as signed in. Otherwise a "please log in first" toast
			// is shown, and LandActivity is started with the PersonalCenterActivity class name
			// under login_success_activity.
			if (YidongApplication.App.getCurrentBean() != null) {
				intent = new Intent(mActivity, MyInviteActivity.class);
				startActivity(intent);
			} else {
				Toast.makeText(mActivity, "请先登陆", Toast.LENGTH_LONG)
						.show();
				Intent intent = new Intent(mActivity, LandActivity.class);
				intent.putExtra("login_success_activity",
						PersonalCenterActivity.class.getName());
				startActivity(intent);
			}
			break;
		}
	}

	/**
	 * Click handler for one tab: index 0 or 1 picks the page, and any other index does nothing.
	 */
	class TabClickListener implements OnClickListener {
		private int index = 0;

		public TabClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			switch (index) {
			case 0:
				// Styling here as well as in onPageSelected covers a click on the tab already
				// showing, where setCurrentItem fires no page-selected callback.
				myofflineBt.setTextColor(Color.parseColor("#42B0EB"));
				merchantsBt.setTextColor(Color.parseColor("#323232"));
				myofflineImg.setImageResource(R.drawable.icon_my_offline_on);
				merchantsImg.setImageResource(R.drawable.icon_merchantsoffline_off);
				mPageVp.setCurrentItem(0);
				break;
			case 1:
				merchantsBt.setTextColor(Color.parseColor("#42B0EB"));
				myofflineBt.setTextColor(Color.parseColor("#323232"));
				myofflineImg.setImageResource(R.drawable.icon_my_offline_off);
				merchantsImg.setImageResource(R.drawable.icon_merchantsoffline_on);
				mPageVp.setCurrentItem(1);
				break;
			}
		}

	}
}
