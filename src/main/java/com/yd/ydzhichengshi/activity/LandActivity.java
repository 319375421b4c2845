/*
 * Hosts a login screen whose ViewPager pages through user, business and yellow-pages fragments,
 * and keeps an account-type label, a popup chooser and a register button in step with the visible
 * page. onCreate wires the views (findById), builds the fragments and adapter (init), sizes the
 * tab indicator, then picks the starting page from the LOGING_CAT int extra, which a PERSON_ENTER
 * string extra can override. Choosing a page by swipe, tab tap or popup leads to onPageSelected
 * rewriting the label through setLText. The register button reads that label text to decide which
 * registration screen to open. Handler messages for login and authorization events show toasts.
 */
package com.yd.ydzhichengshi.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.yd.ydzhichengshi.adapter.MyadapterViewPager;
import com.yd.ydzhichengshi.fragment.BusinessFragment;
import com.yd.ydzhichengshi.fragment.YellowFragment;
import com.yd.ydzhichengshi.model.YidongApplication;
import com.yd.ydzhichengshi.tools.MyUtil;

import java.util.ArrayList;
import java.util.List;

public class LandActivity extends FragmentActivity implements View.OnClickListener,
		Handler.Callback {

	/**
	 * USER_NO, BUSINESS_NO and YELLOW_NO are page indexes; they match the order in which init adds
	 * the fragments to mFragmentList (user 0, business 1, yellow pages 2).
	 */
	public static final int USER_NO = 0;

	public static final String EXIT_CANCEL = "exit_cancel";

	public static final String LOGIN_SUCCESS_ACTIVITY_INTENT_KEY = "login_success_activity";

	public static String LOGING_CAT = "1";

	public static final String PERSON_ENTER = "person_enter";

	public static final int YELLOW_NO = 2;

	public static final int BUSINESS_NO = 1;

	LinearLayout account_type;

	TextView account_ettype;

	private PopupWindow popupWindow;

	private View popView;

	private int screenWidth;

	private Context mContext;

	private View mTabLine1;

	private View mTabLineIv;

	private View mTabLine2;

	private ViewPager mPageVp;

	private TextView mBack;

	private MyadapterViewPager mFragmentAdapter;

	private List<Fragment> mFragmentList = new ArrayList<Fragment>();

	private TextView mUserTv;

	// 企业
	private TextView mBusinessTv;
	// 黄页
	private TextView mYellowTv;

	private LandActivity mActivity;
	/**
	 * Page index derived by init from the PERSON_ENTER label; it stays 0 unless that label matches
	 * business or yellow pages.
	 */
	private int usetStatus = 0;

	/**
	 * Public so the popup listener can write its registchoose field and show its other-login rows.
	 */
	public UserFragment mUserFg;

	private BusinessFragment mBusinessFg;

	private YellowFragment mYellow;
	private String registchoose;
	private TextView user_tv;
	private Button register;
	private TextView business_tv;
	private TextView yellow_tv;

	/**
	 * Messages sent through mHandler go to myHandleMessage, not to the Handler.Callback
	 * handleMessage further down.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			myHandleMessage(msg);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mContext = mContext;
		setContentView(R.layout.activity_land);
		Log.w("LandActivity", "LandActivity");
		findById();
		init();
		initTabLineWidth();
		// A missing extra reads as 0 and selects the user page; any value other than 0 or 1 falls
		// to the yellow-pages page, e.g. 5 selects page 2.
		int loginCat = getIntent().getIntExtra("LOGING_CAT", 0);
		if (loginCat == 0) {
			setViewPagerCurrentItem(0);
			// mTabLineIv marks page 0, mTabLine1 page 1 and mTabLine2 page 2; the selected one
			// turns red and the others get fully transparent #00000000. Indicator colors are set
			// only in onCreate, so later page changes leave them as they are.
			mTabLineIv.setBackgroundColor(Color.parseColor("#ff0000"));
			mTabLine1.setBackgroundColor(Color.parseColor("#00000000"));
			mTabLine2.setBackgroundColor(Color.parseColor("#00000000"));
		} else if (loginCat == 1) {
			setViewPagerCurrentItem(1);
			mTabLine1.setBackgroundColor(Color.parseColor("#ff0000"));
			mTabLineIv.setBackgroundColor(Color.parseColor("#00000000"));
			mTabLine2.setBackgroundColor(Color.parseColor("#00000000"));
		} else {
			setViewPagerCurrentItem(2);
			mTabLine2.setBackgroundColor(Color.parseColor("#ff0000"));
			mTabLineIv.setBackgroundColor(Color.parseColor("#00000000"));
			mTabLine1.setBackgroundColor(Color.parseColor("#00000000"));
		}
		System.out.println("_______________----------------------________________");
		// When the PERSON_ENTER extra is present, overrides the tab chosen from LOGING_CAT above.
		// usetStatus is 0 unless init() matched
		// the business or yellow-pages label from the PERSON_ENTER extra, so that extra wins over
		// LOGING_CAT whenever both are present.
		if (getIntent().hasExtra(PERSON_ENTER)) {
			mPageVp.setCurrentItem(usetStatus);
		}
	}

	/**
	 * Must run before init, which reads account_ettype and mPageVp. Each tab label gets an On
	 * listener carrying its own page index.
	 */
	private void findById() {
		mUserTv = (TextView) findViewById(R.id.user_tv);
		mUserTv.setOnClickListener(new On(0));
		mBusinessTv = (TextView) findViewById(R.id.business_tv);
		mBusinessTv.setOnClickListener(new On(1));
		mYellowTv = (TextView) findViewById(R.id.yellow_tv);
		mYellowTv.setOnClickListener(new On(2));
		mTabLineIv = findViewById(R.id.id_tab_line_iv);
		mTabLine1 = findViewById(R.id.id_tab_line1);
		mTabLine2 = findViewById(R.id.id_tab_line2);
		mPageVp = (ViewPager) findViewById(R.id.vp);
		mBack = (TextView) findViewById(R.id.back);
		mBack.setOnClickListener(this);
		account_type = (LinearLayout) findViewById(R.id.account_type);
		account_type.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				initAreaPopWindow(v);

			}
		});

		account_ettype = (TextView) findViewById(R.id.account_ettype);
		// Hides the soft keyboard first, since this text view can hold input focus when the
		// chooser opens.
		account_ettype.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
						.hideSoftInputFromWindow(account_ettype.getWindowToken(), 0);
				initAreaPopWindow(v);
			}
		});
	}

	/***************************
	 * 选择账户类型弹出框
	 */
	public void initAreaPopWindow(View view) {
		// The popup and its view are inflated once and reused, while initPopUI looks up the
		// chooser rows and sets new listeners on every show.
		if (popupWindow == null) {
			LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			popView = inflater.inflate(R.layout.login_type, null);
			popupWindow = new PopupWindow(popView,
					WindowManager.LayoutParams.MATCH_PARENT,
					WindowManager.LayoutParams.WRAP_CONTENT);
		}
		initPopUI();
		ColorDrawable cd = new ColorDrawable(0);
		popupWindow.setBackgroundDrawable(cd);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// Dims the whole activity window to 40% while the chooser is open; the dismiss listener
		// below restores alpha to 1.
		lp.alpha = 0.4f;
		getWindow().setAttributes(lp);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
		popupWindow.update();
		// Always anchored below the account_type row, whichever of the two views was tapped.
		popupWindow.showAsDropDown(account_type);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1f;
				getWindow().setAttributes(lp);
			}
		});
	}

	private void closePopuWindow() {
		if (popupWindow != null) {
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
		}
	}

	public void setLText(String text) {
		account_ettype.setText(text);
	}

	void initPopUI() {
		user_tv = (TextView) popView.findViewById(R.id.user_tv);
		business_tv = (TextView) popView.findViewById(R.id.business_tv);
		yellow_tv = (TextView) popView.findViewById(R.id.yellow_tv);
		
		user_tv.setOnClickListener(new PopOnClickListener());
		business_tv.setOnClickListener(new PopOnClickListener());
		yellow_tv.setOnClickListener(new PopOnClickListener());
		// The yellow-pages choice is shown only when the application's style bean reports the
		// national value "CHINA".
		if(!YidongApplication.App.getStyleBean().getNational().equals("CHINA")){
			yellow_tv.setVisibility(View.GONE);
		}
		
	}

	class PopOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Dismissing first also fires the dismiss listener, which restores the window alpha.
			// Each case then sets the label and moves the pager, and a real page change sets the
			// same label again through onPageSelected.
			closePopuWindow();
			switch (v.getId()) {
			case R.id.business_tv:

				setLText(getResources().getString(R.string.businessinfo));
				setViewPagerCurrentItem(1);
				break;
			case R.id.user_tv:

				setLText(getResources().getString(R.string.userinfo));
				// Read after setLText, so the user fragment receives the user label text.
				mUserFg.registchoose = account_ettype.getText().toString();
				setViewPagerCurrentItem(0);
				mUserFg.ll_otherslogin.setVisibility(View.VISIBLE);
				mUserFg.ll_otherloginway.setVisibility(View.VISIBLE);
				break;
			case R.id.yellow_tv:

				setLText(getResources().getString(R.string.yellowinfo));
				setViewPagerCurrentItem(2);
				break;
			default:
				break;
			}

		}

	}

	public void setViewPagerCurrentItem(int position) {
		mPageVp.setCurrentItem(position);
	}

	private String stringExtra = "";
	private String please_select = "";

	/**
	 * Adding the fragments in this order is what makes the *_NO constants valid page indexes. The
	 * adapter must be attached before any setCurrentItem call, including the one below for the
	 * user case.
	 */
	private void init() {
		getIntent().getStringExtra("key");

		mBusinessFg = new BusinessFragment();

		// Read before PERSON_ENTER is applied, so the user fragment starts with whatever text the
		// layout gives the label.
		registchoose = account_ettype.getText().toString();

		mUserFg = new UserFragment(registchoose);

		mYellow = new YellowFragment();

		mFragmentList.add(mUserFg);
		mFragmentList.add(mBusinessFg);
		mFragmentList.add(mYellow);

		mFragmentAdapter = new MyadapterViewPager(getSupportFragmentManager(),
				mFragmentList);

		mPageVp.setAdapter(mFragmentAdapter);

		mPageVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int position, float offset, int offsetPixels) {

			}

			@Override
			public void onPageSelected(int itemPosition) {

				resetTextView();
				Log.e("onPageSelected-itemPosition", itemPosition + "");
				switch (itemPosition) {
				case USER_NO:
					setLText(getResources().getString(R.string.userinfo));
					break;
				case BUSINESS_NO:
					setLText(getResources().getString(R.string.businessinfo));
					break;
				case YELLOW_NO:
					setLText(getResources().getString(R.string.yellowinfo));
					break;
				}

			}

		});
		
		// A missing PERSON_ENTER is treated as the user label. The text then chooses both label
		// and usetStatus. For example, the businessinfo string sets the label and usetStatus 1,
		// and onCreate then shows page 1. please_select only changes the label, and text matching
		// none of the four leaves both label and usetStatus unchanged.
		stringExtra = getIntent().getStringExtra(PERSON_ENTER);
		if (stringExtra==null) {
			stringExtra=getResources().getString(R.string.userinfo);
		}
		please_select =getResources().getString(R.string.please_select);
		
		if (stringExtra.equals(getResources().getString(R.string.please_select))) {
			account_ettype.setText(getResources().getString(R.string.please_select));
		}else if (stringExtra.equals(getResources().getString(R.string.userinfo))) {
			account_ettype.setText(getResources().getString(R.string.userinfo));
			usetStatus = 0;
			mUserFg.registchoose = account_ettype.getText().toString();
			// Only the user case moves the pager here; for business and yellow pages onCreate
			// applies usetStatus after its LOGING_CAT handling.
			setViewPagerCurrentItem(0);
		}else if (stringExtra.equals(getResources().getString(R.string.businessinfo)) ) {
			account_ettype.setText(getResources().getString(R.string.businessinfo));
			usetStatus = BUSINESS_NO;
		}else if (getIntent().getStringExtra(PERSON_ENTER).equals(getResources().getString(R.string.yellowinfo))) {
			account_ettype.setText(getResources().getString(R.string.yellowinfo));
			usetStatus = YELLOW_NO;
		}

		register = (Button) findViewById(R.id.register);
		register.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Dispatches on the label text. please_select shows a toast asking the user to
				// choose an account type. The user label opens ZctRegisteredActivity. Business and
				// yellow pages open different screens with "sate" set to "0" or "1" and matching
				// titles.
				if (account_ettype.getText().toString().equals(getResources().getString(R.string.please_select))) {
					Toast.makeText(LandActivity.this, "请选择账户类型", Toast.LENGTH_SHORT).show();
				}
				else if(account_ettype.getText().toString().equals(getResources().getString(R.string.userinfo))){
					Intent intent=new Intent(LandActivity.this,ZctRegisteredActivity.class);
					startActivity(intent);
				}else if(account_ettype.getText().toString().equals(getResources().getString(R.string.businessinfo))){
					Intent intent=new Intent(LandActivity.this,BusinessGradeRegister.class);
					intent.putExtra("sate", "0");
					intent.putExtra("titleName", "商户注册");
					startActivity(intent);
					
				}else if (account_ettype.getText().toString().equals(getResources().getString(R.string.yellowinfo))) {
					Intent intent=new Intent(LandActivity.this,BusinessRegisterActivity.class);
					intent.putExtra("sate", "1");
					intent.putExtra("titleName", "黄页注册");
					startActivity(intent);
				}
				
			}
		});
	}

	/**
	 * Sets the indicator to one third of the screen width in pixels, e.g. 1080 px gives 360. On
	 * runs this again on every tab tap.
	 */
	private void initTabLineWidth() {
		DisplayMetrics dpMetrics = new DisplayMetrics();
		getWindow().getWindowManager().getDefaultDisplay()
				.getMetrics(dpMetrics);
		screenWidth = dpMetrics.widthPixels;

		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mTabLineIv.getLayoutParams();
		lp.width = screenWidth / 3;
		mTabLineIv.setLayoutParams(lp);
	}

	private void resetTextView() {
	}

	/**
	 * Back closes the screen only when MyUtil.checkNet reports a connection; otherwise it passes a
	 * network-error message to makeToast.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			if (!MyUtil.checkNet(this)) {
				makeToast("网络出现异常，请稍后再试！");
			} else {
				this.finish();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Holds the page index fixed at construction; an index outside 0 to 2 does nothing.
	 */
	class On implements View.OnClickListener {
		private int index = 0;

		public On(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			switch (index) {
			case USER_NO:
				initTabLineWidth();
				mPageVp.setCurrentItem(USER_NO);
				break;

			case BUSINESS_NO:
				initTabLineWidth();
				mPageVp.setCurrentItem(BUSINESS_NO);
				break;
			case YELLOW_NO:
				initTabLineWidth();
				mPageVp.setCurrentItem(YELLOW_NO);
				break;
			default:
				break;
			}
		}
	}

	private void makeToast(String text) {
	}

	private static final int MSG_USERID_FOUND = 1;
	private static final int MSG_LOGIN = 2;

	private static final int MSG_AUTH_CANCEL = 3;
	private static final int MSG_AUTH_ERROR = 4;
	private static final int MSG_AUTH_COMPLETE = 5;

	private void myHandleMessage(Message msg) {
	}

	/**
	 * Handler.Callback implementation that turns message codes 1 to 5 into toasts; MSG_LOGIN
	 * formats msg.obj into the logining string. Returning false lets a Handler using this callback
	 * still run its own handleMessage.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_USERID_FOUND: {
			Toast.makeText(this, R.string.userid_found, Toast.LENGTH_SHORT)
					.show();
		}
			break;
		case MSG_LOGIN: {
			String text = getString(R.string.logining, msg.obj);
			Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
		}
			break;
		case MSG_AUTH_CANCEL: {
			Toast.makeText(this, R.string.auth_cancel, Toast.LENGTH_SHORT)
					.show();
		}
			break;
		case MSG_AUTH_ERROR: {
			Toast.makeText(this, R.string.auth_error, Toast.LENGTH_SHORT)
					.show();
		}
			break;
		case MSG_AUTH_COMPLETE: {
			Toast.makeText(this, R.string.auth_complete, Toast.LENGTH_SHORT)
					.show();
		}
			break;

		}
		return false;

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		case 0:
			break;
		default:
			int yellowRequestCode = YellowFragment.REQUEST_CODE;
			break;
		}

	}

}
