/*
 * Shows one merchant activity handed in through the Intent as a serialized LifeActiveBean, and
 * lets the user sign up for it, chat with the merchant or call its phone number. onCreate fills
 * the title, time range, cover image and HTML body from the bean, after initUI has found the
 * views. The "sate" extra switches between two layouts. onClick sends a sign-up request through
 * HttpInterface, and myHandleMessage reads the JSON reply that comes back on message code 25. A
 * user who is not logged in is sent to LandActivity with the same extras, so this screen can be
 * rebuilt after login.
 */
package com.yd.ydzhichengshi.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yd.ydchatui.DemoApplication;
import com.yd.ydchatui.activity.ChatActivity;
import com.yd.ydzhichengshi.R;
import com.yd.ydzhichengshi.adapter.NavigationGridAdapter;
import com.yd.ydzhichengshi.beans.BusinessCouponBeans;
import com.yd.ydzhichengshi.beans.LifeActiveBean;
import com.yd.ydzhichengshi.http.HttpInterface;
import com.yd.ydzhichengshi.model.BaseActivity;
import com.yd.ydzhichengshi.model.YidongApplication;
import com.yd.ydzhichengshi.tools.MyUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class LifeActivitysActivity extends BaseActivity implements View.OnClickListener {
	private ImageView mSignup;
	private TextView telTxt;
	private TextView titleTxt;
	private TextView limit_timeTxt;
	private WebView contentTxt;
	private Button signUpBtn, signUpBtn1;
	private LifeActiveBean Abean;
	private LinearLayout nameLL, telLL;
	private BusinessCouponBeans bcBean;
	private LifeActivitysActivity mActivity;

	private EditText telEdit;
	private TextView nameEdit;
	private GridView gd;
	private String name;
	private String tel;
	private TextView backBtn;
	private String value;
	Display display;
	private String[] navigationList;
	private HorizontalScrollView scrollView;
	/**
	 * Index used by the focus listener in initUI; the scroll view moves to Which * 60 pixels.
	 */
	int Which = 0;
	/**
	 * Copy of the "sate" extra. "1" hides the sign-up form, and "0" shows the merchant phone
	 * number.
	 */
	private String mSate = "";
	/**
	 * Account id taken from the Intent; it is used as the chat partner id in toChat.
	 */
	private String mAccount = "";
	private String themeColor;

	@Override
	@SuppressWarnings("deprecation")
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		mActivity = this;

		// The views read below (telTxt, nameLL, signUpBtn and others) are set only in initUI, so
		// that method must have run before these lines.
		display = getWindowManager().getDefaultDisplay();
		Window win = this.getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		mSignup = (ImageView) findViewById(R.id.signup_img);
		ViewGroup.LayoutParams lp = mSignup.getLayoutParams();
		lp.width = display.getWidth();
		// The cover image fills the screen width at a 4:3 ratio. For example, a width of 1080
		// gives a height of 1080 * 3 / 4 = 810.
		lp.height = display.getWidth() * 3 / 4;
		String s = String.valueOf(lp.width);
		String st = String.valueOf(lp.height);
		mSignup.setLayoutParams(lp);
		Abean = (LifeActiveBean) getIntent().getSerializableExtra("bean");
		mSate = getIntent().getExtras().getString("sate");
		mAccount = getIntent().getExtras().getString("account");
		// "sate" must be present in the extras. For "1", the number shown is getRequest3 and the
		// name, phone and sign-up views are hidden. For "0", the bean's telno is shown.
		if (mSate.equals("1")) {
			mSate = "1";
			telTxt.setText(Abean.getRequest3());
			nameLL.setVisibility(View.GONE);
			telLL.setVisibility(View.GONE);
			signUpBtn.setVisibility(View.GONE);
		} else if (mSate.equals("0")) {
			mSate = "0";
			telTxt.setText(Abean.getTelno());
		}
		titleTxt.setText(Abean.getTitle());
		limit_timeTxt.setText(Abean.getBegintime() + "至" + Abean.getEndtime());

		// Prefills the form from the logged-in user. The real name is used when it is not empty,
		// and the username otherwise.
		if (YidongApplication.App.getCurrentBean() != null) {
			if (YidongApplication.App.getCurrentBean().getTruename().length() > 0) {
				nameEdit.setText(YidongApplication.App.getCurrentBean()
						.getTruename());
			} else {
				nameEdit.setText(YidongApplication.App.getCurrentBean()
						.getUsername());
			}
			telEdit.setText(YidongApplication.App.getCurrentBean().getPhone());
		}
		// The body HTML is rewritten by getNewContent first, so images scale to the WebView width.
		contentTxt.loadDataWithBaseURL(null,getNewContent(Abean.getContent()),
				"text/html", "utf-8", null);
		if (Abean.getPicurl() != null) {
			YidongApplication.ImageLoader.setUSBackground(Abean.getPicurl(),
					mSignup);
		} else {
			mSignup.setBackgroundResource(R.drawable.product_broken_image);
		}
		// A state of "false" greys out the sign-up button and gives it no click listener, so
		// tapping it does nothing.
		if (Abean.getState().equals("false")) {
			signUpBtn.setBackgroundResource(R.drawable.biankuang_grey);
		} else {
			signUpBtn.setOnClickListener(this);
		}

	}

	@Override
	protected void initUI() {
		TextView tt = (TextView) findViewById(R.id.head_title);
		themeColor = YidongApplication.App.getColor();
		titleTxt = (TextView) findViewById(R.id.title);
		limit_timeTxt = (TextView) findViewById(R.id.limit_time);
		telTxt = (TextView) findViewById(R.id.tel_signup);
		contentTxt = (WebView) findViewById(R.id.content);
		signUpBtn = (Button) findViewById(R.id.sign_up);
		signUpBtn1 = (Button) findViewById(R.id.sign_up1);
		signUpBtn1.setOnClickListener(this);
		LinearLayout rl_tel = (LinearLayout) findViewById(R.id.rl_tel);
		nameEdit = (TextView) findViewById(R.id.name);
		telEdit = (EditText) findViewById(R.id.tel);

		nameLL = (LinearLayout) findViewById(R.id.name_ll);
		telLL = (LinearLayout) findViewById(R.id.tel_ll);

		backBtn = (TextView) findViewById(R.id.back);
		backBtn.setOnClickListener(this);
		rl_tel.setOnClickListener(this);

		TextView mName = (TextView) findViewById(R.id.head_title);
		mName.setText("商家活动");
		RelativeLayout lr = (RelativeLayout) findViewById(R.id.lr);
		lr.setVisibility(View.GONE);
		navigationList = getResources().getStringArray(
				R.array.news_navigation_names);

		scrollView = (HorizontalScrollView) findViewById(R.id.title_lay);

		scrollView.getViewTreeObserver().addOnGlobalFocusChangeListener(
				new ViewTreeObserver.OnGlobalFocusChangeListener() {

					@Override
					public void onGlobalFocusChanged(View oldFocus, View newFocus) {
						scrollView.smoothScrollTo(Which * 60, 0);

					}
				});
	}

	/**
	 * Sizes a GridView to fit every adapter item in one row. It measures each item unconstrained
	 * and adds 20 px of padding per item. It then adds the grid's own measured width times (count
	 * - 1). For example, 3 items 80 px wide give 300 plus twice the grid width. A null adapter
	 * leaves the grid unchanged.
	 */
	public void setListViewWidthBasedOnChildren(GridView listView) {
		NavigationGridAdapter listAdapter = (NavigationGridAdapter) listView
				.getAdapter();

		if (listAdapter == null) {

			return;
		}
		int totalWidth = 0;
		int len = listAdapter.getCount();

		for (int i = 0; i < len; i++) {
			View listItem = listAdapter.getView(i, null, listView);

			listItem.measure(0, 0);

			totalWidth += listItem.getMeasuredWidth() + 20;
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();

		params.width = totalWidth
				+ (listView.getMeasuredWidth() * (listAdapter.getCount() - 1));

		listView.setLayoutParams(params);
		listView.setNumColumns(listAdapter.getCount());
	}

	@Override
	protected void myHandleMessage(Message msg) {
		super.myHandleMessage(msg);
		String result = msg.getData().getString("msg");
		if (result != null && result.equals("")) {
			makeToast(result);
			closeProgress();
			return;
		}
		switch (msg.what) {
		// Code 25 is the what value passed to HttpInterface.joinActivity in onClick.
		case 25:
			closeProgress();
			try {
				JSONObject json = new JSONObject(result);
				// State "0" with Message "OK" means success, and State "107" with "Record Is
				// Exist" means the user is already signed up. Both recolour the button. Any other
				// reply is reported as a failure, and invalid JSON is shown through the exception
				// message.
				if (json.getString("State").equals("0")
						&& json.getString("Message").equals("OK")) {
					makeToast("报名成功~!");
					signUpBtn.setBackgroundColor(signUpBtn.getResources()
							.getColor(R.color.viewcolor));
				} else if (json.getString("State").equals("107")
						&& json.getString("Message").equals("Record Is Exist")) {
					makeToast("已经报过名了~!");
					signUpBtn.setBackgroundColor(signUpBtn.getResources()
							.getColor(R.color.viewcolor));
				} else {
					makeToast("报名失败~");
				}
			} catch (JSONException e) {
				e.printStackTrace();
				makeToast("出错了,异常信息为:" + e.getMessage());
			}
			break;

		default:
			break;
		}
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
		return R.layout.activity_signup;
	}

	@Override
	public void onClick(View v) {
		// Name and phone are read from the form on every click, whichever view was tapped.
		name = nameEdit.getText().toString().trim();
		tel = telEdit.getText().toString().trim();
		switch (v.getId()) {
		case R.id.back:
			if (!MyUtil.checkNet(mActivity)) {
				makeToast("网络出现异常，请稍后再试！");
				return;
			}
			finish();
			break;
		case R.id.sign_up1:

			if (!MyUtil.checkNet(mActivity)) {
				makeToast("网络出现异常，请稍后再试！>.<");
				return;
			}
			// Chat needs a logged-in user with a bound phone number. Without a phone the user goes
			// to BindingPhone, and without a login to LandActivity.
			if (YidongApplication.App.getCurrentBean() != null) {
				if (YidongApplication.App.getCurrentBean().getPhone()
						.length() == 0) {
					makeToast("请先绑定手机号码");
					Intent intent = new Intent(mActivity, BindingPhone.class);
					startActivity(intent);
				} else {
					toChat(1, mAccount);
				}
			} else {
				makeToast("请先登录");
				makeToast(getString(R.string.store_need_login_label));
				Intent intent = new Intent(mActivity, LandActivity.class);
				Bundle b = new Bundle();
				// The account, the state, the bean, and this class name as both "flag" and
				// "login_success_activity" are passed along so the login screen can reopen this
				// activity with the same data.
				intent.putExtra("account", mAccount);
				intent.putExtra("sate", mSate);
				intent.putExtra("flag", LifeActivitysActivity.class.getName());
				intent.putExtra("login_success_activity",
						LifeActivitysActivity.class.getName());
				b.putSerializable("bean", Abean);
				intent.putExtras(b);
				startActivity(intent);
				overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
			}

			break;
		case R.id.sign_up:
			if (!MyUtil.checkNet(mActivity)) {
				makeToast("网络出现异常，请稍后再试！");
				return;
			}
			if (YidongApplication.App.getCurrentBean() != null) {
				// The phone is checked with MyUtil.isMobileNO. An empty or invalid number sends
				// the user to BindingPhone instead of submitting.
				if (tel == null || tel.length() <= 0
						|| !MyUtil.isMobileNO(tel)) {
					makeToast("完善正确的手机号码才可报名哦");
					Intent intent = new Intent(mActivity, BindingPhone.class);
					startActivity(intent);
					overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
				} else {
					showProgress();
					if (!MyUtil.checkNet(mActivity)) {
						makeToast("网络出现异常，请稍后再试！>.<");
						return;
					}
					// The reply arrives in myHandleMessage as what 25, and that case closes the
					// progress dialog.
					HttpInterface.joinActivity(mActivity, mHandler, 0,
							25, YidongApplication.App
									.getCurrentBean().getUid(), name, tel,
							Abean.getActiveid());
				}
			} else {

				// not logged in: send the user to the login screen
				if (name == null || name.length() <= 0) {
					// Login is offered only when the name field is empty. With a name filled in,
					// the click does nothing.
					makeToast(getString(R.string.store_need_login_label));
					Intent intent = new Intent(mActivity, LandActivity.class);
					Bundle b = new Bundle();
					intent.putExtra("account", mAccount);
					intent.putExtra("sate", mSate);
					intent.putExtra("flag",
							LifeActivitysActivity.class.getName());
					intent.putExtra("login_success_activity",
							LifeActivitysActivity.class.getName());
					b.putSerializable("bean", Abean);
					intent.putExtras(b);
					startActivity(intent);
					overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
				}

			}
			break;
		case R.id.rl_tel:
			if (!MyUtil.checkNet(mActivity)) {
				makeToast("网络出现异常，请稍后再试！");
				return;
			}
			// The number comes from telTxt, so it is either getRequest3 or telno, depending on
			// "sate".
			final String num = telTxt.getText().toString();
			AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
			builder.setTitle("拨打电话");
			builder.setMessage(num);

			builder.setPositiveButton("拨打",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// An empty number gives a toast instead of starting ACTION_CALL.
							if (num != null && num.length() > 0) {
								Intent callIntent = new Intent(
										Intent.ACTION_CALL,
										Uri.parse("tel:" + num));
								mActivity.startActivity(callIntent);
								overridePendingTransition(R.anim.zoomin,
										R.anim.zoomout);
							} else {
								makeToast("该店家没有添加号码");
							}
						}
					});
			builder.setNegativeButton("取消",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			AlertDialog dia = builder.create();
			dia.show();
			break;
		default:
			break;
		}
	}

	/**
	 * Opens ChatActivity with the given chat type and user id, but only when DemoApplication holds
	 * both a username and a password. Otherwise nothing happens.
	 */
	public void toChat(int chattype, String chatuserID) {

		if (DemoApplication.getInstance().getUserName() != null
				&& DemoApplication.getInstance().getPassword() != null) {
			Intent intent = new Intent(mActivity, ChatActivity.class);
			intent.putExtra("chatType", chattype);

			intent.putExtra("userId", chatuserID);
			startActivity(intent);

			overridePendingTransition(R.anim.zoomin, R.anim.zoom_out);
		}
	}

	/**
	 * Fetches each HTML image source as a Bitmap through AsyncImageLoader on the calling thread.
	 * It returns null if loading throws, and otherwise a drawable bounded to the image's natural
	 * size.
	 */
	final Html.ImageGetter imageGetter = new Html.ImageGetter() {

		@Override
		public Drawable getDrawable(String source) {
			Drawable drawable = null;
			try {
				Bitmap bitmap = YidongApplication.AsyncImageLoader
						.loadImageFromUrl(source);
				drawable = new BitmapDrawable(bitmap);
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
					drawable.getIntrinsicHeight());
			return drawable;
		}

	};
	/**
	 * 给图片修改大小样式
	 * @param htmltext
	 * @return
	 */
	private String getNewContent(String htmltext){ 
          // Jsoup wraps the fragment in a full html, head and body document. That whole document
          // is what gets returned and loaded.
          Document doc=Jsoup.parse(htmltext); 
          Elements elements=doc.getElementsByTag("img"); 

          for (Element element : elements) { 
               // Every img tag gets width 100% and height auto, so images fit the page width and
               // keep their aspect ratio.
               element.attr("width","100%").attr("height","auto"); 
           } 
          Log.d("VACK", doc.toString()); 
      return doc.toString(); 
}
}
