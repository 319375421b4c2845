/*
 * Shows one life coupon passed in through the Intent's "bean" extra and lets a logged-in user
 * claim it by entering a phone number and name. onCreate fills the views bound in initUI from that
 * bean and renders its HTML description in a WebView after getNewContent widens every image.
 * Tapping the claim image either opens a reusable popup form or, with no logged-in user, forwards
 * to LandActivity with the same bean. The form sends a request tagged 32, whose JSON reply comes
 * back through myHandleMessage, which toasts the outcome and closes the popup.
 */
package com.yd.ydzhichengshi.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.yd.ydzhichengshi.beans.CouponDetailBean;
import com.yd.ydzhichengshi.beans.LifeCouponBean;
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

public class LifeCouponDetailActivity extends BaseActivity implements OnClickListener {
	private TextView headTitleTv, limitTxt, timeTxt, titleSubTxt;
	private String titleName;
	private WebView contentTxt;
	private WebView webView;
	private ImageView picImg, backTxt, shareBtn;
	private ScrollView scrollView;
	private LifeCouponBean couponListBean;
	private LifeCouponDetailActivity mActivity;
	private TextView validTime;
	private CouponDetailBean currentBean;
	PopupWindow phonePop;
	View view;
	private ImageView iv_repot;
	private EditText coup_name, coup_phone;
	private Button coup_ok, coup_cancel;
	private TextView tv_connum;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Kept as a named reference so the anonymous listeners below can pass this activity as a
		// Context.
		mActivity = this;
		couponListBean = (LifeCouponBean) this.getIntent().getSerializableExtra("bean");
		// Precondition: the views used here must already be bound by initUI before these lines
		// run, or they are still null.
		limitTxt.setText(couponListBean.getStarttime() + "——" + couponListBean.getEndtime());
		validTime.setText(couponListBean.getStarttime() + "至" + couponListBean.getEndtime() + "(周末、法定节假日通用)");
		// The state string picks the badge: "true" gives the not-yet-used icon and "false" the
		// overdue icon. Any other value leaves the image without a badge.
		if (couponListBean.getState().equals("true")) {
			picImg.setBackgroundResource(R.drawable.icon_coupon_not);
		} else if (couponListBean.getState().equals("false")) {
			picImg.setBackgroundResource(R.drawable.icon_coupon_overdue);
		}
		titleSubTxt.setText(couponListBean.getTitle());
		// An empty num string shows a fixed placeholder text instead of a blank field.
		if(couponListBean.getNum().length() > 0){
			tv_connum.setText(couponListBean.getNum());
		} else {
			tv_connum.setText("暂无优惠价格");
		}
		
		// The description is passed through getNewContent first so that its images fit the WebView
		// width. With a null base URL, only absolute image URLs in the HTML can load.
		contentTxt.loadDataWithBaseURL(null, getNewContent(couponListBean.getContent()), "text/html", "utf-8", null);
		// An overdue coupon cannot be claimed, so its claim image is hidden.
		if (couponListBean.getState().equals("false")) {
			iv_repot.setVisibility(View.GONE);
		}
	}

	@Override
	protected void initUI() {
		iv_repot = (ImageView) findViewById(R.id.iv_repot);
		iv_repot.setOnClickListener(this);
		tv_connum = (TextView) findViewById(R.id.tv_connum);
		validTime = (TextView) findViewById(R.id.validTime);
		titleName = getIntent().getStringExtra("titleName");
		headTitleTv = (TextView) findViewById(R.id.head_title);
		headTitleTv.setText("优惠券详情");
		picImg = (ImageView) findViewById(R.id.pic);
		titleSubTxt = (TextView) findViewById(R.id.title_sub);
		contentTxt = (WebView) findViewById(R.id.content);
		limitTxt = (TextView) findViewById(R.id.limit);
		backTxt = (ImageView) findViewById(R.id.left_btn);
		scrollView = (ScrollView) findViewById(R.id.scrollview);
		scrollView.setVisibility(View.VISIBLE);
		backTxt.setOnClickListener(this);
	}

	@Override
	protected int getTitleType() {
		return 1;
	}

	@Override
	protected int getTitleLayout() {
		return 0;
	}

	protected int getLayoutId() {
		return R.layout.activity_preferential_detail;
	}

	@Override
	protected void myHandleMessage(Message msg) {
		super.myHandleMessage(msg);

		// The reply body arrives in the "msg" entry of the message's Bundle.
		String content = msg.getData().getString("msg");
		if (content != null && content.equals("")) {
			makeToast(content);
			closeProgress();
			return;
		}
		switch (msg.what) {
		// 32 is the tag given to HttpInterface.getCoupon in showphonePop, so only claim replies
		// land here.
		case 32:
			closeProgress();
			try {
				JSONObject json = new JSONObject(content);
				// The Message field is compared against "OK" and "Record Is Exist". Any other
				// value gets a generic server-busy toast, and a reply without that field shows no
				// toast.
				if (json.has("Message")) {
					String result = json.get("Message").toString();
					if (result.equals("OK")) {
						makeToast("短信已经发送");
					} else if (result.equals("Record Is Exist")) {
						makeToast("已领取过该优惠券");
					} else {
						makeToast("服务器繁忙");
					}
				}
				// The popup is dismissed only after the JSON parsed; on a JSONException it stays
				// open.
				phonePop.dismiss();
			} catch (JSONException e) {
				e.printStackTrace();
			}

			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_btn:
			// Even the back button is gated on network availability; offline it only toasts.
			if(!MyUtil.checkNet(mActivity)){
				makeToast("网络出现异常，请稍后再试！");
			} else{
				finish();
			}
			break;
		case R.id.iv_repot:
			if(!MyUtil.checkNet(mActivity)){
				makeToast("网络出现异常，请稍后再试！");
			} else{
				
				// getCurrentBean() being non-null is taken as "logged in".
				if (YidongApplication.App.getCurrentBean() != null) {
					showphonePop();
				}else{
					makeToast(getString(R.string.store_need_login_label));
					Intent intent = new Intent(mActivity, LandActivity.class);
					// Both extras name this class, and the coupon bean goes along too, so the
					// login screen has what it needs to reopen this detail after a successful
					// login.
					intent.putExtra("flag", LifeCouponDetailActivity.class.getName());
					intent.putExtra("login_success_activity", LifeCouponDetailActivity.class.getName());
					Bundle b = new Bundle();
					b.putSerializable("bean", couponListBean);
					intent.putExtras(b);
					startActivity(intent);
					this.finish();
					overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * The PopupWindow and its inflated view are created once and reused. The fields, prefill and
	 * listeners are looked up again on every call, so each showing starts from the current user's
	 * phone and real name.
	 */
	public void showphonePop() {
		if (phonePop == null) {
			view = LayoutInflater.from(this).inflate(R.layout.pop_poupphone, null);
			phonePop = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		}
		coup_name = (EditText)view.findViewById(R.id.coup_name);
		coup_phone = (EditText) view.findViewById(R.id.coupon_phone);
		if(YidongApplication.App.getCurrentBean() != null){
			coup_phone.setText(YidongApplication.App.getCurrentBean().getPhone());
			coup_name.setText(YidongApplication.App.getCurrentBean().getTruename());
		}
		coup_ok = (Button) view.findViewById(R.id.coup_ok);
		coup_cancel = (Button) view.findViewById(R.id.coup_cancel);
 /* coup_ok 	确定*/
		coup_ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				String tel = coup_phone.getText().toString();
				String name = coup_name.getText().toString();
				// An empty name is replaced by a fixed guest label, so the request never carries a
				// blank name.
				if (name == null || name.length() < 1) {
					name = "游客 ";
				}
				// The phone number is checked with MyUtil.isMobileNO before the network, and only
				// a number that passes triggers the request.
				if (MyUtil.isMobileNO(tel)) {
					if(!MyUtil.checkNet(mActivity)){
						makeToast("网络出现异常，请稍后再试！>.<");
					} else{

						// The current user's uid, the entered phone and name, and this coupon's id
						// are sent. The reply arrives in myHandleMessage under tag 32.
						HttpInterface.getCoupon(mActivity, mHandler, 0, 32, YidongApplication.App.getCurrentBean().getUid(), tel, name, couponListBean.getCouponid(), "");
					}
				} else {
					makeToast("请输入有效的手机号码");
				}
			}
		});
/*coup_Cancel 取消	*/	
		
		coup_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				phonePop.dismiss();
			}
		});
		//后面三个属性的设置
		phonePop.setFocusable(true);  //获得焦点
		phonePop.setOutsideTouchable(true);//设置外部点击消失
		phonePop.setAnimationStyle(R.style.mypopwindow_anim_style);
		//在指定位置显示 居中
		phonePop.showAtLocation(view, Gravity.CENTER, 0, 0);
		// 刷新PopupWindow
		phonePop.update();
	}

	/**
	 * Loads each image source synchronously with the application's loader and sizes the drawable
	 * to the bitmap's own width and height. Any exception yields null for that image.
	 */
	final Html.ImageGetter imageGetter = new Html.ImageGetter() {
		@Override
		public Drawable getDrawable(String source) {
			Drawable drawable = null;
			Bitmap bm;
			try {
				bm = YidongApplication.AsyncImageLoader.loadImageFromUrl(source);
				drawable = new BitmapDrawable(bm);
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
			return drawable;
		}
	};
	 /**
	  * Parses the HTML with Jsoup and sets width="100%" and height="auto" on every img, then
	  * returns the whole serialized document. For example, <img src="a.jpg"> becomes <img
	  * src="a.jpg" width="100%" height="auto">, which scales to the view width with its aspect
	  * ratio kept.
	  */
	 private String getNewContent(String htmltext){
	        Document doc= Jsoup.parse(htmltext);
	        Elements elements=doc.getElementsByTag("img");
	        for (Element element : elements) {
	            element.attr("width","100%").attr("height","auto");    
	        }
	        Log.d("VACK", doc.toString());
	        return doc.toString();         
	 }
}
