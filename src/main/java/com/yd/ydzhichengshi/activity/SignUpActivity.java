/*
 * Shows one event's details and lets the user sign up for it. initUI reads the page title, the
 * navigation list and the selected navigation entry from the intent. It lays the entries out in a
 * single-row GridView inside a HorizontalScrollView and prefills name and phone from the
 * application's current user. onCreate then requests the event for the selected entry's id; a
 * what-1 reply fills in title, dates, image, phone and WebView content and stores currentBean.
 * Tapping sign up checks the form and, once currentBean exists, posts a join request whose what-25
 * reply reports success, an existing registration or failure.
 */
package com.yd.ydzhichengshi.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elfin.jsonparse.JsonObjectParse;
import com.yd.ydzhichengshi.R;
import com.yd.ydzhichengshi.adapter.NavigationGridAdapter;
import com.yd.ydzhichengshi.beans.ActivityBean;
import com.yd.ydzhichengshi.beans.CustomerNavigationBean;
import com.yd.ydzhichengshi.http.HttpInterface;
import com.yd.ydzhichengshi.model.BaseActivity;
import com.yd.ydzhichengshi.model.YidongApplication;
import com.yd.ydzhichengshi.tools.MyUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SignUpActivity extends BaseActivity implements View.OnClickListener{

	SignUpActivity mActivity;
	EditText nameEdit;
	EditText telEdit;
	TextView backBtn;
	Button signUpBtn;
	boolean flag = true;
	GridView gd;
	WebView contentTxt;
	String[] navigationList;
	ArrayList<CustomerNavigationBean> navigationDatas = new ArrayList<CustomerNavigationBean>();
	int  currentPage=1;
	/**
	 * Index of the clicked navigation entry; the focus listener scrolls to Which * 200 pixels.
	 */
	int Which=0;
	private HorizontalScrollView scrollView;
	CustomerNavigationBean currentNavigaiton;
	ActivityBean currentBean;
	TextView limit_timeTxt;
	TextView telTxt;
	TextView titleTxt;
	LinearLayout horizontalLay;
	private String themeColor;
	String titleName;
	private TextView mDetaillabel;
	TextView tv_goname;
	private ImageView mSignup;
	private TextView moreTV;
	private JSONObject jsonObject;
	private Object obj ;
	private LinearLayout rl_tel;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;
		showProgress();
		// currentNavigaiton must already be non-null here; initUI is where it is set, from the
		// intent or from the first navigation entry.
		HttpInterface.getActivitys(mActivity, mHandler, 1, 1, YidongApplication.App.getUid(),
				currentNavigaiton.getId_N(), YidongApplication.App.getRegion());
	}
	
	
	
	@Override
	protected void initUI() {
		themeColor = YidongApplication.App.getColor();
		titleTxt = (TextView) findViewById(R.id.title);
		limit_timeTxt = (TextView) findViewById(R.id.limit_time);
		telTxt = (TextView) findViewById(R.id.tel_signup);
		mDetaillabel=(TextView) findViewById(R.id.detaillabel);
		contentTxt = (WebView) findViewById(R.id.content);
		signUpBtn = (Button) findViewById(R.id.sign_up);
		rl_tel = (LinearLayout) findViewById(R.id.rl_tel);
		rl_tel.setOnClickListener(this);
		moreTV = (TextView) findViewById(R.id.more_tv);
		moreTV.setOnClickListener(this);
		moreTV.setTextColor(Color.parseColor(YidongApplication.App.getColor()));
		nameEdit = (EditText) findViewById(R.id.name);
		telEdit = (EditText) findViewById(R.id.tel);
		backBtn = (TextView) findViewById(R.id.back);
		mSignup = (ImageView) findViewById(R.id.signup_img);
		signUpBtn.setOnClickListener(this);
		backBtn.setOnClickListener(this);
		titleName = this.getIntent().getExtras().getString("name");
		navigationDatas = (ArrayList<CustomerNavigationBean>) this.getIntent().getSerializableExtra("data");
		currentNavigaiton = (CustomerNavigationBean) this.getIntent()
				.getSerializableExtra("currentNavigaiton");
		// With no selected entry passed in, the first entry becomes current and is marked clicked,
		// so the data extra must hold at least one entry.
		if(null == currentNavigaiton){
			currentNavigaiton = navigationDatas.get(0);
			navigationDatas.get(0).setClicked(true);
		}
		// Prefills the form with the current user's true name and phone when the application has a
		// current user.
		if(null != YidongApplication.App.getCurrentBean()){
			nameEdit.setText(YidongApplication.App.getCurrentBean().getTruename());
			telEdit.setText(YidongApplication.App.getCurrentBean().getPhone());
		}
		gd = (GridView) findViewById(R.id.gd);
		RelativeLayout lr = (RelativeLayout) findViewById(R.id.lr);
		TextView headTitle = (TextView) findViewById(R.id.head_title);
		if (titleName.length() > 0) {
			headTitle.setText(titleName);
		} else {
			headTitle.setText("活动报名");
		}
		// Style "2" hides the navigation bar; any other style shows it and sizes the grid to its
		// items.
		if ("2".equals(YidongApplication.App.getStyleBean().getStyle())) {
			lr.setVisibility(View.GONE);
		} else {
			lr.setVisibility(View.VISIBLE);
			NavigationGridAdapter ngd = new NavigationGridAdapter(mHandler, this,
					navigationDatas, titleName);
			gd.setAdapter(ngd);
			setListViewWidthBasedOnChildren(gd);
		}
		// A single navigation entry also hides the bar, whatever the style branch did.
		if (navigationDatas.size() == 1) {
			lr.setVisibility(View.GONE);
		}
		navigationList = getResources().getStringArray(R.array.news_navigation_names);
		scrollView = (HorizontalScrollView) findViewById(R.id.title_lay);
		// currentNavigaiton is non-null by this point, so the loop runs; if several entries are
		// marked clicked, Which ends at the last one.
		if(null == currentNavigaiton){
			currentNavigaiton = navigationDatas.get(0);
			navigationDatas.get(0).setClicked(true);
		}else{
			for(int i=0;i < navigationDatas.size();i++){
				if(navigationDatas.get(i).isClicked()){
					Which = i;
				}
			}
		}
		/**
		 * 滚动到指定的“位置” 如果当前ScrollView的焦点所在的视图在可显示范围外， 则自动将所在的视图滚动到可显示范围
		 */
		scrollView.getViewTreeObserver().addOnGlobalFocusChangeListener(
				new ViewTreeObserver.OnGlobalFocusChangeListener() {
					@Override
					public void onGlobalFocusChanged(View oldFocus, View newFocus) {
						// Every focus change scrolls to a fixed 200 pixels per entry, e.g. Which 3
						// scrolls to x 600, whatever the entries' measured widths.
						scrollView.smoothScrollTo(Which * 200, 0);
					}
				});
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

	public void back(View view){
		finish();
	}
	/**
	 * Fits all entries into one row. Each item is measured unconstrained, and its width plus 2 is
	 * summed; the grid's own measured width times (count - 1) is then added, and the column count
	 * is set to the item count. For example, three items 80 wide give totalWidth 246 and a width
	 * of 246 + 2 × the grid's measured width.
	 */
	@Override
	public void setListViewWidthBasedOnChildren(GridView gridview) {
		// 获取GridView对应的Adapter
		NavigationGridAdapter listAdapter = (NavigationGridAdapter) gridview
				.getAdapter();
		// Returns with nothing changed when no adapter is set; the cast expects a
		// NavigationGridAdapter.
		if (listAdapter == null) {
			return;
		}

		int totalWidth = 0;
		int len = listAdapter.getCount();
		for (int i = 0; i < len; i++) {
			// listAdapter.getCount()返回数据项的数目
			View listItem = listAdapter.getView(i, null, gridview);
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalWidth += listItem.getMeasuredWidth() + 2; // 统计所有子项的总宽度
		}
		ViewGroup.LayoutParams params = gridview.getLayoutParams();
		params.width = totalWidth + gridview.getMeasuredWidth()
				* (listAdapter.getCount() - 1);
		gridview.setLayoutParams(params);
		gridview.setNumColumns(listAdapter.getCount());
	}
	
	@Override
	protected void myHandleMessage(Message msg) {
		super.myHandleMessage(msg);
		String content = msg.getData().getString("msg");
		// Missing or empty content only closes progress; the toast shows that empty text.
		if (null == content || content.equals("")) {// 用来检验错误信息或者没有数据
			makeToast(content);
			closeProgress();
		} else {
			switch (msg.what) {
				case 1:
					closeProgress();
					try {
						jsonObject = new JSONObject(content);
						JsonObjectParse parser = new JsonObjectParse(
								jsonObject.toString(), ActivityBean.class);
						currentBean = (ActivityBean) parser.getObj();
						// Each missing field falls back to placeholder text instead of keeping the
						// earlier value.
						if(null != currentBean.getTitle()){
							titleTxt.setText(currentBean.getTitle());
						}else{
							titleTxt.setText("暂无内容");
						}
						// Dates are shown only when both start and end exist, joined as begin +
						// "至" + end.
						if(null != currentBean.getBegintime_D() && null != currentBean.getEndtime_D()){
							limit_timeTxt.setText(currentBean.getBegintime_D()+"至"+currentBean.getEndtime_D());
						}else{
							limit_timeTxt.setText("暂无内容");
						}
						if(null != currentBean.getImgurl()){
							// A missing image URL shows the broken-image drawable instead.
							YidongApplication.ImageLoader.setUSBackground(currentBean.getImgurl(), mSignup);
						}else{
							mSignup.setBackgroundResource(R.drawable.product_broken_image);
						}
						if(null != currentBean.getRequest3()){
							telTxt.setText(currentBean.getRequest3());
						}else{
							telTxt.setText("暂无内容");
						}
						if(null != currentBean.getContent()){
							contentTxt.loadDataWithBaseURL(null, currentBean.getContent(), "text/html", "utf-8", null);
						}
						Log.i("活动名称:", titleTxt.getText().toString());
						Log.i("活动期限", limit_timeTxt.getText().toString());
					} catch (JSONException e) {
						e.printStackTrace();
						// A parse failure leaves currentBean as it was, so sign-up stays blocked
						// if no event was ever loaded.
						makeToast("暂无活动信息");
					}
					break;
				case 25:
					closeProgress();
					try {
						JSONObject json =new JSONObject(content);
						// State and Message are both read as strings. "0"/"OK" means success and
						// "107"/"Record Is Exist" means already registered; both set the button to
						// the viewcolor colour. Any other pair is reported as failure, and a
						// missing key lands in the JSONException branch.
						if (json.getString("State").equals("0")&&json.getString("Message").equals("OK")) {
							makeToast("报名成功~!");
							signUpBtn.setBackgroundColor(signUpBtn.getResources().getColor(R.color.viewcolor));
						}else if (json.getString("State").equals("107")&&json.getString("Message").equals("Record Is Exist")) {
							makeToast("你已经参加过报名！~");
							signUpBtn.setBackgroundColor(signUpBtn.getResources().getColor(R.color.viewcolor));
						}else {
							makeToast("报名失败~");
						}
					} catch (JSONException e) {
						e.printStackTrace();
						makeToast("出错了,异常信息为:"+e.getMessage());
					}
					break;
				default:
					break;
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.sign_up:
				if (!MyUtil.checkNet(mActivity))
					makeToast("网络出现异常，请稍后再试！");
				else{
					String name = nameEdit.getText().toString().trim();
					String tel = telEdit.getText().toString().trim();
					// The name must be non-empty after trimming. The phone must be non-empty and
					// pass MyUtil.isMobileNO, or the matching prompt is shown and nothing is sent.
					if(null != name && name.length() > 0){
						if(null != tel && tel.length() > 0 && MyUtil.isMobileNO(tel)){
							// currentBean is only set by a successful case-1 response; tapping
							// before that only shows a notice.
							if (null == currentBean) {
								makeToast("暂无活动信息");
								break;
							}
							String eventid = currentBean.getId_N();
							showProgress();
							// eventid comes from the loaded event, and the reply is handled as
							// what 25.
							HttpInterface.joinActivity(mActivity, mHandler, 0, 25, YidongApplication.App.getUid(),name,tel,eventid);
						}else{
							makeToast("请输入联系电话");
						}
					}else{
						makeToast("请输入姓名");
					}
				}
				break;
			case R.id.back:
				if (!MyUtil.checkNet(mActivity))
					makeToast("网络出现异常，请稍后再试！");
				else
				finish();
				break;
			case R.id.more_tv:
				if (!MyUtil.checkNet(mActivity))
					makeToast("网络出现异常，请稍后再试！");
				break;
			case R.id.rl_tel:
				if (!MyUtil.checkNet(mActivity)) {
					makeToast("网络出现异常，请稍后再试！");
				}else{
					// The number is captured when the dialog is built; the call button dials only
					// when it is non-empty.
					final String num = telTxt.getText().toString();
					AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
					builder.setTitle("拨打电话");
					builder.setMessage(num);
					builder.setPositiveButton("拨打",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									if(null != num && num.length() > 0){
										Intent callIntent = new Intent(
												Intent.ACTION_CALL, Uri.parse("tel:"+num));
										mActivity.startActivity(callIntent);
										mActivity.overridePendingTransition(R.anim.zoomin,R.anim.zoomout);
									}else{
										makeToast("该店家没有添加号码");
									}
								}
							});
					builder.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							});
					AlertDialog dia = builder.create();
					dia.show();
				}
				break;
		}
	}
	/**
	 * Loads each image URL with a blocking call to AsyncImageLoader.loadImageFromUrl and wraps the
	 * bitmap in a BitmapDrawable whose bounds match its intrinsic size; any exception returns
	 * null.
	 */
	final Html.ImageGetter imageGetter = new Html.ImageGetter() {
		@Override
		public Drawable getDrawable(String source) {
			Drawable drawable;
			Bitmap bitmap;
			try {
				bitmap = YidongApplication.AsyncImageLoader.loadImageFromUrl(source);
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
}
