/*
 * Shows the current user's invite QR code and link, switches between a personal invite and a
 * business invite, and shares the active one through WeChat, WeChat Moments, SMS or QQ using
 * ShareSDK. onCreate and the two tab buttons send the invite requests. Replies come back to
 * myHandleMessage, where msg.what selects the fields and views to fill: 1 for personal, 70 for
 * business. isChild records the active tab, and each share branch reads it to pick the title,
 * text, image and link it sends. ShareSDK results reach the three callbacks, which post a Message
 * through UIHandler to handleMessage for user feedback.
 */
package com.yd.ydzhichengshi.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.mob.tools.utils.UIHandler;
import com.yd.ydzhichengshi.http.HttpInterface;
import com.yd.ydzhichengshi.model.BaseActivity;
import com.yd.ydzhichengshi.model.YidongApplication;
import com.yd.ydzhichengshi.tools.MyUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 邀请好友
 */
public class MyInvite1Activity extends BaseActivity implements
		View.OnClickListener, PlatformActionListener, Handler.Callback{

	private TextView mBack;
	private ImageView qrCode;
	private TextView mRoute;
	private LinearLayout wechatLL;
	private LinearLayout wechatmon;// 微信朋友圈
	private LinearLayout message;
	private Button mBusinessBt, mPersonalBt;
	private RelativeLayout mbusinessRl, mPersonalRl;
	/**
	 * Self reference, used as the Context for HTTP calls, network checks, ShareSDK and intents.
	 */
	private MyInvite1Activity mActivity;
	private LinearLayout share_qq;// qQ分享渠道
	/**
	 * Set to 0 by the personal button and 1 by the business button. It starts at 0, so a share
	 * before any tab click uses the personal texts and mUrl.
	 */
	private int isChild = 0;
	private String invicard;
	/**
	 * These four are filled only by myHandleMessage. Until a reply is parsed they are null, and a
	 * share passes that null as its link.
	 */
	private String mQr;// 个人邀请二维码
	private String mUrl;// 个人邀请网址
	private String mBusinessQr;// 商家邀请二维码
	private String mBusinessUr;// 商家邀请网址
	private ImageView mBusinessCode;
	private TextView mBusinessUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// ShareSDK is initialised here, before any ShareSDK.getPlatform lookup that onClick makes.
		mActivity = this;
		ShareSDK.initSDK(mActivity);
		// The personal invite is fetched at start only when MyUtil.isMobileNO accepts the stored
		// phone. Otherwise the QR and link stay empty until the personal button is pressed,
		// because that button skips this check.
		if (YidongApplication.App.getCurrentBean().getPhone() != null
				&& MyUtil.isMobileNO(YidongApplication.App.getCurrentBean()
						.getPhone())) {
			// The fourth argument, 1 here and 70 in the business request, matches the msg.what
			// cases that myHandleMessage parses.
			HttpInterface.getUserinvite(mActivity, mHandler, 1, 1, YidongApplication.App.getCurrentBean().getUid(), YidongApplication.App.getCurrentBean().getUkey(),
					"INVITE");
		}
	}
	
	/**
	 * Binds the views and registers this activity as the click listener for back, both tab buttons
	 * and the four share channels. onClick dispatches on the view id.
	 */
	@Override
	protected void initUI() {
		mBack = (TextView) findViewById(R.id.back);
		mBack.setOnClickListener(this);

		qrCode = (ImageView) findViewById(R.id.qr_code);
		mRoute = (TextView) findViewById(R.id.route);
		wechatLL = (LinearLayout) findViewById(R.id.wechat_ll);
		wechatLL.setOnClickListener(this);
		wechatmon = (LinearLayout) findViewById(R.id.wechatmon);
		wechatmon.setOnClickListener(this);
		message = (LinearLayout) findViewById(R.id.short_message);
		message.setOnClickListener(this);
		// 点击按钮切换商家邀请和个人邀请
		mBusinessBt = (Button) findViewById(R.id.bt_business);
		mBusinessBt.setOnClickListener(this);
		mbusinessRl = (RelativeLayout) findViewById(R.id.rl_business);
		mPersonalBt = (Button) findViewById(R.id.bt_personal);
		mPersonalBt.setOnClickListener(this);
		mPersonalRl = (RelativeLayout) findViewById(R.id.personal_rl);

		mBusinessCode = (ImageView) findViewById(R.id.business_code);
		mBusinessUrl = (TextView) findViewById(R.id.business_url);
		// Qq分享
		share_qq = (LinearLayout) findViewById(R.id.share_qq);
		share_qq.setOnClickListener(this);
	}
	@Override
	protected int getLayoutId() {
		return R.layout.activity_invite_way;
	}
	
	@Override
	protected int getTitleType() {
		return 1;
	}

	@Override
	protected int getTitleLayout() {
		return 0;
	}

	/**
	 * Reads the JSON reply from the "msg" string in the message bundle. A null or empty string
	 * only closes the progress indicator. A non-empty reply whose what is neither 1 nor 70 is
	 * ignored.
	 */
	@Override
	protected void myHandleMessage(Message msg) {
		super.myHandleMessage(msg);
		String content = msg.getData().getString("msg");
		if (content != null && !content.equals("")) {
			switch (msg.what) {
			// 个人邀请
			case 1:
				try {
					// Progress is closed before parsing, so a malformed reply still dismisses it.
					closeProgress();
					JSONObject jsonyy = new JSONObject(content);
					// getString throws JSONException when Qr or Url is missing, which skips the
					// rest of this case. For example, if Qr is absent, mUrl and mRoute are left
					// unchanged.
					mQr = jsonyy.getString("Qr");
					// An empty Qr string skips the image load, and qrCode keeps whatever it showed
					// before.
					if (mQr.length() > 0) {
						YidongApplication.AsyncImageLoader.ShowView(mQr,qrCode);
					}
					mUrl = jsonyy.getString("Url");
					mRoute.setText(mUrl);

				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 70:
				// 商家邀请
				try {
					// This case neither checks for an empty Qr nor closes the progress indicator.
					// Any exception ends the case with no feedback.
					JSONObject jsonyy = new JSONObject(content);
					mBusinessQr = jsonyy.getString("Qr");
					YidongApplication.AsyncImageLoader.ShowView(mBusinessQr,mBusinessCode);
					mBusinessUr = jsonyy.getString("Url");
					mBusinessUrl.setText(mBusinessUr);

				} catch (Exception e) {
				}
				break;

			default:
				break;
			}
		} else
			closeProgress();
	}

	/**
	 * Each share case first checks the network and then requires a non-null, non-empty phone.
	 * Without a phone it opens BindingPhone instead of sharing.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			// Leaving this screen is refused while MyUtil.checkNet reports no network.
			if (!MyUtil.checkNet(mActivity)) {
				makeToast("网络出现异常，请稍后再试！");
				return;
			}
			finish();
			break;

		case R.id.bt_personal:// 按钮点击事件
			// 个人邀请
			isChild = 0;
			// Every click re-sends the request. The visible tab switches right away, and the reply
			// fills qrCode and mRoute later through what == 1.
			HttpInterface.getUserinvite(mActivity, mHandler, 1, 1, YidongApplication.App.getCurrentBean().getUid(), YidongApplication.App.getCurrentBean().getUkey(),
					"INVITE");

			mPersonalRl.setVisibility(View.VISIBLE);
			mPersonalBt.setBackgroundResource(R.drawable.biankuang_blue1);
			mBusinessBt.setBackgroundResource(R.drawable.biankuang_123);
			mPersonalBt.setTextColor(Color.parseColor("#ffffff"));
			mBusinessBt.setTextColor(Color.parseColor("#323232"));
			mbusinessRl.setVisibility(View.GONE);
			break;
		case R.id.bt_business:
			// 商家邀请
			isChild = 1;
			// The reply fills mBusinessCode and mBusinessUrl through what == 70.
			HttpInterface.getBusinessinvite(mActivity, mHandler, 1, 70, YidongApplication.App.getCurrentBean().getUid(), YidongApplication.App.getCurrentBean().getUkey(),
					"INVITE");

			mPersonalRl.setVisibility(View.GONE);
			mBusinessBt.setBackgroundResource(R.drawable.biankuang_blue1);
			mPersonalBt.setBackgroundResource(R.drawable.biankuang_123);
			mBusinessBt.setTextColor(Color.parseColor("#ffffff"));
			mPersonalBt.setTextColor(Color.parseColor("#323232"));
			mbusinessRl.setVisibility(View.VISIBLE);
			break;
		// 微信分享
		case R.id.wechat_ll:
			if (!MyUtil.checkNet(mActivity)) {
				makeToast("网络出现异常，请稍后再试！");
				return;
			}
			// Here the phone only needs to be non-null and non-empty; MyUtil.isMobileNO is not
			// applied.
			if (YidongApplication.App.getCurrentBean().getPhone() != null && !YidongApplication.App.getCurrentBean().getPhone().equals("")) {
				makeToast("正在打开微信~~");
				Platform.ShareParams wechat = new Platform.ShareParams();
				wechat.setShareType(4);
				System.out
						.println("--------------_________________--------------"
								+ YidongApplication.App.getCurrentBean()
										.getFace());
				// 判断是不是商家带来的不同的标题内容（分享）
				if (isChild == 0) {
					wechat.setTitle("动动手指，日入千元！");// 标题
					wechat.setText("加入城市智客，注册邀约一个智客赚50金币，推荐一个智慧店铺赚200元");// 描述
					if (YidongApplication.App.getCurrentBean().getFace() != null)
						wechat.setImageUrl(YidongApplication.App
								.getCurrentBean().getFace());// 图片url

					wechat.setImageUrl(YidongApplication.App.getStyleBean()
							.getAppicon());// 图片url
					wechat.setImageUrl(YidongApplication.App.getCurrentBean()
							.getFace());// 图片地址
					wechat.setUrl(mUrl);// 链接地址
				} else if (isChild == 1) {
					wechat.setTitle("手机开店，赢利倍增！");
					wechat.setText("[" + YidongApplication.App.getCurrentBean().getTruename()
							+ "]邀请您开通智慧店铺， 一部手机，快速开店，便利管理，轻松营销！");
					wechat.setImageUrl(YidongApplication.App.getStyleBean()
							.getAppicon());// 图片url
					wechat.setUrl(mBusinessUr);// 链接地址
				}
				// The share result arrives asynchronously in onComplete, onError or onCancel on
				// this activity.
				Platform weixin = ShareSDK.getPlatform(this, Wechat.NAME);
				weixin.setPlatformActionListener(this); // 设置分享事件回调
				// 执行分享
				weixin.share(wechat);
			} else {
				makeToast("请首先绑定手机号码");
				Intent intent = new Intent(mActivity, BindingPhone.class);
				startActivity(intent);
			}

			break;
		case R.id.wechatmon:
			// 微信朋友圈
			if (!MyUtil.checkNet(mActivity)) {
				makeToast("网络出现异常，请稍后再试！");
				return;
			}
			if (YidongApplication.App.getCurrentBean().getPhone() != null && !YidongApplication.App.getCurrentBean().getPhone().equals("")) {
				makeToast("正在打开微信~~");
				Platform.ShareParams wechatMoments = new Platform.ShareParams();
				wechatMoments.setShareType(4);

				// Uses the same tab rule as the WeChat case, with the user's face as the personal
				// image.
				if (isChild == 0) {
					wechatMoments.setTitle("动动手指，日入千元！");
					wechatMoments.setText("加入城市智客，注册邀约一个智客赚50金币，推荐一个智慧店铺赚200元");
					wechatMoments.setImageUrl(YidongApplication.App.getCurrentBean().getFace());// 设置分享图标
					wechatMoments.setUrl(mUrl);// 链接地址
				} else if (isChild == 1) {
					wechatMoments.setTitle("手机开店，赢利倍增！");// 设置分享标题
					wechatMoments.setText("["
							+ YidongApplication.App.getCurrentBean()
									.getTruename()
							+ "]邀请您开通智慧店铺， 一部手机，快速开店，便利管理，轻松营销！");// 设置分享描述
					wechatMoments.setImageUrl(YidongApplication.App
							.getStyleBean().getAppicon());// 设置分享图标
					wechatMoments.setUrl(mBusinessUr);// 链接地址
				}
				Log.e("邀约地址：", "快来注册拿红包吧" + mUrl);

				Platform weixin = ShareSDK.getPlatform(this,
						WechatMoments.NAME);
				weixin.setPlatformActionListener(this); // 设置分享事件回调
				// 执行分享
				weixin.share(wechatMoments);
			} else {
				makeToast("请首先绑定手机号码");
				Intent intent = new Intent(mActivity, BindingPhone.class);
				startActivity(intent);
			}
			break;
		case R.id.short_message:
			if (!MyUtil.checkNet(mActivity)) {
				makeToast("网络出现异常，请稍后再试！");
				return;
			}
			if (YidongApplication.App.getCurrentBean().getPhone() != null && !YidongApplication.App.getCurrentBean().getPhone().equals("")) {
				// 短信处理及分享
				makeToast("正在打开短信~");
				// Unlike the other three channels, no share type is set for SMS.
				Platform.ShareParams sMessage = new Platform.ShareParams();
				if (isChild == 0) {
					sMessage.setTitle("动动手指，日入千元！");
					sMessage.setText("加入城市智客，注册邀约一个智客赚50金币，推荐一个智慧店铺赚200元");
					sMessage.setImageUrl(YidongApplication.App
							.getCurrentBean().getFace());// 设置分享图标
					sMessage.setUrl(mUrl);// 链接地址
				} else if (isChild == 1) {
					sMessage.setTitle("手机开店，赢利倍增！");// 设置分享标题
					sMessage.setText("["
							+ YidongApplication.App.getCurrentBean()
									.getTruename()
							+ "]邀请您开通智慧店铺， 一部手机，快速开店，便利管理，轻松营销！");// 设置分享描述
					sMessage.setImageUrl(YidongApplication.App.getStyleBean()
							.getAppicon());// 设置分享图标
					sMessage.setUrl(mBusinessUr);// 链接地址
				}
				Platform shortmessage = ShareSDK.getPlatform(this,
						ShortMessage.NAME);
				shortmessage.setPlatformActionListener(this);
				// 执行分享
				shortmessage.share(sMessage);
			} else {
				makeToast("请首先绑定手机号码");
				Intent intent = new Intent(mActivity, BindingPhone.class);
				startActivity(intent);
			}
			break;
		case R.id.share_qq:
			// QQ分享
			if (!MyUtil.checkNet(mActivity)) {
				makeToast("网络出现异常，请稍后再试！");
				return;
			}
			if (YidongApplication.App.getCurrentBean().getPhone() != null && !YidongApplication.App.getCurrentBean().getPhone().equals("")) {
				Platform.ShareParams qq = new Platform.ShareParams();
				qq.setShareType(4);
				if (isChild == 0) {
					qq.setTitle("动动手指，日入千元！");
					// QQ receives the invite link through setTitleUrl instead of setUrl.
					qq.setTitleUrl(mUrl); // 标题的超链接
					qq.setText("加入城市智客，注册邀约一个智客赚50金币，推荐一个智慧店铺赚200元");
					qq.setImageUrl(YidongApplication.App.getCurrentBean()
							.getFace());
				} else if (isChild == 1) {
					qq.setTitle("手机开店，赢利倍增！");
					qq.setTitleUrl(mBusinessUr); // 标题的超链接
					qq.setText("["
							+ YidongApplication.App.getCurrentBean()
									.getTruename()
							+ "]邀请您开通智慧店铺， 一部手机，快速开店，便利管理，轻松营销！");
					qq.setImageUrl(YidongApplication.App.getStyleBean()
							.getAppicon());
				}
				Log.e("邀约地址：", "快来注册拿红包吧" + mUrl);
				Platform qqq = ShareSDK.getPlatform(this, QQ.NAME);
				qqq.setPlatformActionListener(this); // 设置分享事件回调
				// 执行分享
				qqq.share(qq);
			} else {
				makeToast("请首先绑定手机号码");
				Intent intent = new Intent(mActivity, BindingPhone.class);
				startActivity(intent);
			}

			break;

		default:
			break;
		}
	}

	/**
	 * Runs through UIHandler. arg1 carries the outcome set by the callbacks: 1 for complete, 2 for
	 * error, 3 for cancel. Success is only printed, while failure and cancel show a toast.
	 * msg.what and msg.obj are not read.
	 */
	public boolean handleMessage(Message msg) {
		switch (msg.arg1) {
		case 1: {
			// 成功
			System.out.println("分享回调成功------------");
		}
			break;
		case 2: {
			// 失败
			Toast.makeText(this, "分享失败", 10000).show();
		}
			break;
		case 3: {
			// 取消
			Toast.makeText(this, "分享取消", 10000).show();
		}
			break;
		}
		return false;
	}

	public void onCancel(Platform platform, int action) {
		// Posting the result through UIHandler moves the toast into handleMessage instead of
		// showing it from the callback.
		Message msg = new Message();
		msg.what = 2;
		msg.arg1 = 3;
		msg.arg2 = action;
		msg.obj = platform;
		UIHandler.sendMessage(msg, this);
	}

	public void onComplete(Platform platform, int action,
			HashMap<String, Object> arg2) {

		Message msg = new Message();
		msg.what = 2;
		msg.arg1 = 1;
		msg.arg2 = action;
		msg.obj = platform;
		UIHandler.sendMessage(msg, this);
	}

	public void onError(Platform platform, int action, Throwable t) {
		t.printStackTrace();
		Message msg = new Message();
		msg.what = 2;
		msg.arg1 = 2;
		msg.arg2 = action;
		// obj holds the Throwable here, not the platform as in the other two callbacks.
		msg.obj = t;
		UIHandler.sendMessage(msg, this);
	}

	private static final int MSG_TOAST = 1;
	/**
	 * Its value 2 matches the what that the three callbacks set.
	 */
	private static final int MSG_ACTION_CCALLBACK = 2;
	private static final int MSG_CANCEL_NOTIFY = 3;

}
