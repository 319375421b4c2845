/*
 * Shows an about screen: onCreate asks the server for an invite QR code and for the latest
 * version, and myHandleMessage fills the QR image, the share link and the version label from the
 * replies. Clicks go through onClick: back closes the screen, the rating row opens the app market,
 * the version row asks for confirmation and then starts UpdateService with the APK address, and
 * the share button opens a bottom popup. The popup's three share buttons send the stored link
 * through ShareSDK to WeChat, Moments or SMS. The SDK's result callbacks are posted as messages to
 * handleMessage, which reports the outcome. The link, mUrl, is state written by the QR reply and
 * read by each share button.
 */
package com.yd.ydzhichengshi.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.mob.tools.utils.UIHandler;
import com.yd.ydzhichengshi.R;
import com.yd.ydzhichengshi.http.HttpInterface;
import com.yd.ydzhichengshi.model.BaseActivity;
import com.yd.ydzhichengshi.model.YidongApplication;
import com.yd.ydzhichengshi.tools.AsyncImageLoader;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AboutusZCTActivity extends BaseActivity implements View.OnClickListener, PlatformActionListener, Handler.Callback{
	private TextView back;
	private TextView search;
	private RelativeLayout score;
	private ImageView ewm;//二维码

	RelativeLayout rl_latest_edition;

	private TextView latest_edition;
	private TextView current_version;
	Intent intent;
	AboutusZCTActivity mActivity;
	private String mQr;
	/**
	 * Latest versionName taken from the version reply; null until that reply has been parsed, and
	 * shown in the update prompt.
	 */
	private String code;
	/**
	 * The popup view and window are built on the first share click and reused on every later
	 * opening.
	 */
	private View popViewtg;
	private PopupWindow popupWindowtg;
	private ProgressDialog pd = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;
		pd = new ProgressDialog(mActivity);
		Log.w("版本-----------------------------------",YidongApplication.getInstance().getStyleBean().getVersion());
		// Both requests answer through mHandler into myHandleMessage; the fourth argument (1 here,
		// 68 below) matches the value that method switches on to tell the two replies apart.
		HttpInterface.getInvite(mActivity, mHandler, 1, 1, "", "");//二维码
		
		//检查版本
		HttpInterface.getUpgrade(mActivity, mHandler, 1, 68, "", "");
		// ShareSDK is initialised here, before the user can reach any share button.
		ShareSDK.initSDK(mActivity);
		System.out.println("-------------------==========++++===========____________"+YidongApplication.getInstance().getStyleBean().getApk_url());
	}
	
	//获取版本号
	private String getVersionName(){
		// Reads versionName of the installed package; returns null if the lookup fails, and the
		// failure is only printed.
		PackageManager pm = getPackageManager();
		PackageInfo packageInfo;
		String versionName = null;
		try {
			packageInfo = pm.getPackageInfo(getPackageName(),0);
		versionName = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}

	@Override
	protected void initUI() {
		back = (TextView) findViewById(R.id.back);
		back.setOnClickListener(this);
		search = (TextView) findViewById(R.id.search);//分享
		search.setOnClickListener(this);
		score = (RelativeLayout) findViewById(R.id.score);
		score.setOnClickListener(this);
		// current_version and latest_edition, found here, are read or written later;
		// latest_edition and ewm are filled by myHandleMessage when the replies arrive.
		current_version=(TextView) findViewById(R.id.current_version);		
		// The label shows the version from the application's style bean, not the package
		// versionName that getVersionName reads for the update comparison.
		current_version.setText("智城通SmartCity"+YidongApplication.getInstance().getStyleBean().getVersion());	
		
		rl_latest_edition = (RelativeLayout) findViewById(R.id.rl_latest_edition);
		rl_latest_edition.setOnClickListener(this);
		
		latest_edition = (TextView) findViewById(R.id.latest_edition);//最新版本
		ewm=(ImageView) findViewById(R.id.ewm);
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
		return R.layout.activity_aboutuszct;
	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.search:
			initPopuWindow();
			break;
		case R.id.score:
			try{
			Uri uri = Uri.parse("market://details?id=" + getPackageName());
			intent = new Intent(Intent.ACTION_VIEW, uri);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			}
			catch(Exception e){
				Toast.makeText(this, "请下载应用市场进行评分 ！",
						Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.rl_latest_edition://更新版本
			new AlertDialog.Builder(mActivity).setTitle("提示").setMessage("是否更新到最新版本"+code+"？")
			.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// The APK address comes from the style bean, not from the version reply;
					// UpdateService receives it as the "url" extra and does the download in the
					// background, so this click returns at once.
					String mApkAddress = YidongApplication.getInstance().getStyleBean().getApk_url();
					
					//真实地址
					Log.w("tag", mApkAddress);
					
					pd.setTitle("正在下载");
					pd.setMessage("请稍后。。。");
					pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					//启动后台服务
					Intent intent = new Intent(mActivity,UpdateService.class);
					intent.putExtra("url",mApkAddress);
					startService(intent);
					
					
				}	
			}).setNegativeButton("取消",new DialogInterface.OnClickListener(){
				@Override
				public void onClick(DialogInterface dialog, int which) {}
			}).create().show();
		
			break;
		}
	}

	@Override
	protected void myHandleMessage(Message msg) {
		super.myHandleMessage(msg);
		String content = msg.getData().getString("msg");
		// A null or empty reply only closes the progress dialog; neither branch runs.
		if(content == null||content.equals("")){
			closeProgress();
		}else{
			switch (msg.what) {
			case 1://邀请二维码
				try {
					closeProgress();
					JSONObject jsonyy = new JSONObject(content);
					// getString throws if a key is missing, jumping to the catch, so fields after
					// the failing one keep their old values.
					mQr = jsonyy.getString("qrcode");
					// An empty qrcode string leaves the image unchanged.
					if (mQr.length() > 0) {
						AsyncImageLoader.ShowView(mQr, ewm);
					}
					// mUrl stays null until this reply arrives. The share buttons pass it straight
					// to setUrl.
					mUrl=jsonyy.getString("url");//分享图跳转的地址
				} catch (JSONException e2) {
					e2.printStackTrace();
				}
				break;
			
			case 68://最新版本
				try {
					JSONObject jsonyy=new JSONObject(content);
					code = jsonyy.getString("versionName");
					System.out.println("-------------___________-------------"+code);
					System.out.println("--------------____________----------------------------"+YidongApplication.getInstance().getStyleBean().getVersion());
					// Plain string equality decides the result: installed "1.2" against server
					// "1.2" shows the up-to-date text, while "1.2" against any other value shows
					// "new version" in red. Exceptions here are swallowed and the label stays as
					// it was.
					if(getVersionName().equals(code)){
						makeToast("已经是最新版本");
						latest_edition.setText("已经是最新版本");
					}else{
						latest_edition.setText("有最新版本："+code);
						latest_edition.setTextColor(Color.RED);
					}
				} catch (Exception e) {
				}
			}
		}
	}
	 private static final int MSG_TOAST = 1;
		/**
		 * Set as msg.what by the three ShareSDK callbacks; handleMessage itself switches on arg1,
		 * not on what.
		 */
		private static final int MSG_ACTION_CCALLBACK = 2;
		private static final int MSG_CANCEL_NOTIFY = 3;
		private String mUrl;

	public void initPopuWindow() {
		// The layout is inflated only once; later calls skip straight to binding and showing the
		// existing window.
		if(popupWindowtg == null) {
			LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
			// 获得它所对应的布局
			popViewtg = inflater.inflate(R.layout.business_center_popuwindow, null);
			// 第一个参数是填写要显示的具体的视图，第二个第三个参数是填写要显示的窗口的宽度和高度
			popupWindowtg = new PopupWindow(popViewtg, WindowManager.LayoutParams.WRAP_CONTENT,WindowManager.LayoutParams.WRAP_CONTENT);
		}
		initViewPop1();
		ColorDrawable cd = new ColorDrawable(0x000000);
		popupWindowtg.setBackgroundDrawable(cd);
		// Dims the whole activity to 40% opacity while the popup is open; the dismiss listener
		// below sets alpha back to 1.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 0.4f;
		getWindow().setAttributes(lp);
		// The background drawable, outside-touchable and focusable settings together let a touch
		// outside the popup or the back key dismiss it, which triggers the alpha restore.
		popupWindowtg.setOutsideTouchable(true);
		popupWindowtg.setFocusable(true);
		popupWindowtg.setAnimationStyle(R.style.mypopwindow_anim_style);
		// 在窗口底部显示，x、y偏移量均为0
		popupWindowtg.showAtLocation(popViewtg,Gravity.BOTTOM, 0, 0);
		popupWindowtg.update();

		// Set again on each opening, replacing the previous listener.
		popupWindowtg.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
				lp.alpha = 1;
				mActivity.getWindow().setAttributes(lp);
			}
		});
	}

	/**
	 * Rebinds the four popup buttons on every opening. Each share button dismisses the popup right
	 * after handing the request to ShareSDK, whose result arrives later through onComplete,
	 * onError or onCancel.
	 */
	public void initViewPop1() {
		LinearLayout wechat_ll = (LinearLayout) popViewtg.findViewById(R.id.wechat_ll);
		LinearLayout wechatmon = (LinearLayout) popViewtg.findViewById(R.id.wechatmon);
		LinearLayout short_message = (LinearLayout) popViewtg.findViewById(R.id.short_message);
		LinearLayout del=(LinearLayout) popViewtg.findViewById(R.id.del);

		wechat_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
		        makeToast("微信推广");
				Platform.ShareParams wechat=new Platform.ShareParams();
				// Webpage type makes WeChat send a link card built from the url, title, text and
				// app icon.
				wechat.setShareType(Platform.SHARE_WEBPAGE);
				wechat.setUrl(mUrl);
				wechat.setTitle("关于智城通");
				wechat.setText("打造领先的智慧城市本地服务导航平台，共建智慧家园，共享智慧生活。");
				wechat.setImageUrl(YidongApplication.App.getStyleBean().getAppicon());
				Log.e("邀约地址：", String.valueOf(mUrl));
				Platform weixin1 = ShareSDK.getPlatform(AboutusZCTActivity.this, Wechat.NAME);
				weixin1.setPlatformActionListener(AboutusZCTActivity.this);
				weixin1.share(wechat);
				popupWindowtg.dismiss();
			   }
		});

		wechatmon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
		 makeToast("朋友圈推广");
		 Platform.ShareParams wechatMoments = new Platform.ShareParams();
			wechatMoments.setShareType(Platform.SHARE_WEBPAGE);
			wechatMoments.setUrl(mUrl);
			wechatMoments.setTitle("关于智城通");
			wechatMoments.setText("打造领先的智慧城市本地服务导航平台，共建智慧家园，共享智慧生活。");
			wechatMoments.setImageUrl(YidongApplication.App.getStyleBean().getAppicon());
			Log.e("邀约地址：", String.valueOf(mUrl));
			Platform weixin = ShareSDK.getPlatform(AboutusZCTActivity.this, WechatMoments.NAME);
			weixin.setPlatformActionListener(AboutusZCTActivity.this);// 设置分享事件回调
			weixin.share(wechatMoments);
			popupWindowtg.dismiss();
			}
		});

		short_message.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
		        makeToast("短信推广");
		        // The SMS share sets no share type, unlike the two WeChat shares.
		        Platform.ShareParams sMessage=new Platform.ShareParams();
				sMessage.setUrl(mUrl);
				sMessage.setTitle("关于智城通");
				sMessage.setText("打造领先的智慧城市本地服务导航平台，共建智慧家园，共享智慧生活。");
				sMessage.setImageUrl(YidongApplication.App.getStyleBean().getAppicon());
				Log.e("邀约地址：", String.valueOf(mUrl));
				Platform shortmessage = ShareSDK.getPlatform(AboutusZCTActivity.this, ShortMessage.NAME);
				shortmessage.setPlatformActionListener(AboutusZCTActivity.this);// 设置分享事件回调
				shortmessage.share(sMessage);
				popupWindowtg.dismiss();
			}
		});

		
		del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindowtg.dismiss();
			}
		});
	}

	@Override
	public boolean handleMessage(Message msg) {
		// arg1 carries the outcome set by the callbacks: 1 complete (only logged), 2 error and 3
		// cancel (each shown as a toast).
		switch(msg.arg1) {
	        case 1: {
	            // 成功
	              System.out.println("分享回调成功------------");
	        } break;
	        case 2: {
	            // 失败
	            	Toast.makeText(this, "分享失败", 10000).show();
	            
	        } break;
	        case 3: {
	            // 取消
	            Toast.makeText(this, "分享取消", 10000).show();
	        } break;
		}
		return false;
		}

	@Override
	 public void onCancel(Platform platform, int action) {
	  // Each callback puts the outcome in arg1 and the action in arg2 and posts the message with
	  // UIHandler to this activity's handleMessage.
	  Message msg = new Message();
	  msg.what = MSG_ACTION_CCALLBACK;
	  msg.arg1 = 3;
	  msg.arg2 = action;
	  msg.obj = platform;
	  UIHandler.sendMessage(msg, this);
	 }

	 @Override
	 public void onComplete(Platform platform, int action,
	   HashMap<String, Object> arg2) {
	  Message msg = new Message();
	  msg.what = MSG_ACTION_CCALLBACK;
	  msg.arg1 = 1;
	  msg.arg2 = action;
	  msg.obj = platform;
	  UIHandler.sendMessage(msg, this);
	}

	 @Override
	 public void onError(Platform arg0, int action, Throwable t) {
	  t.printStackTrace();
	         Message msg = new Message();
	         msg.what = MSG_ACTION_CCALLBACK;
	         msg.arg1 = 2;
	         msg.arg2 = action;
	         // On error obj holds the throwable instead of the platform.
	         msg.obj = t;
	         UIHandler.sendMessage(msg, this);
	 }
}
