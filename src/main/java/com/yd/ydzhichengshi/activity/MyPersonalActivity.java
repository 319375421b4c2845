/*
 * Shows the signed-in user's profile (phone, nickname, gender, address and avatar) from
 * YidongApplication.App.getCurrentBean() and offers edit, password and sign-out actions. initUI
 * reads that bean many times without a null check, so a user must be signed in before this screen
 * opens. Sign-out is confirmed through a dialog. It removes any valid QQ and Wechat ShareSDK
 * accounts when the app has no uid, clears the current bean and personal info, and opens
 * PersonalCenterActivity. Each tap handled by onClick first runs a network check and stops with a
 * toast when that fails.
 */
package com.yd.ydzhichengshi.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.yd.ydzhichengshi.model.BaseActivity;
import com.yd.ydzhichengshi.model.YidongApplication;
import com.yd.ydzhichengshi.tools.AsyncImageLoader;
import com.yd.ydzhichengshi.tools.MyUtil;

public class MyPersonalActivity extends BaseActivity implements OnClickListener {
	private TextView mBack;
	private TextView mName;
	private RelativeLayout mPassword;
	private Button mCheckou;
	private TextView mNickname;
	private TextView modify;
	private MyPersonalActivity mActivity;
	private TextView mSex;
	private TextView mLocation;
	private ImageView mTop;
	private Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;
	}

	@Override
	protected void initUI() {
		mPassword = (RelativeLayout) findViewById(R.id.password_rl);
		mPassword.setOnClickListener(this);
		mName = (TextView) findViewById(R.id.name_tv);
		// The phone number replaces the layout's text only when it is non-null and non-empty.
		if(YidongApplication.App.getCurrentBean().getPhone()!=null
				&& !YidongApplication.App.getCurrentBean().getPhone().equals("")){
			mName.setText(YidongApplication.App.getCurrentBean().getPhone());
		}
		mCheckou = (Button) findViewById(R.id.checkou);
		// The sign-out button gets its own listener that asks for confirmation, instead of this
		// activity's onClick.
		mCheckou.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// builder方式实现弹出警告框
				AlertDialog.Builder builder = new AlertDialog.Builder(
						mActivity);
				builder.setMessage("确定要退出吗?");
				builder.setTitle("提示");
				builder.setIcon(android.R.drawable.ic_dialog_alert);
				builder.setPositiveButton("确认",
						new android.content.DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								// With a null or empty uid, the QQ and Wechat platform accounts
								// are removed, each only if ShareSDK reports it valid.
								if (YidongApplication.App.getUid()==null || YidongApplication.App.getUid().equals("")) {
									Platform qzone = ShareSDK.getPlatform(mActivity,
											QQ.NAME);
									if (qzone.isValid()) {
										qzone.removeAccount();
									}
									Platform wx = ShareSDK.getPlatform(mActivity,
											Wechat.NAME);
									if (wx.isValid()) {
										wx.removeAccount();
									}
								}
								// Clearing the bean is what makes null checks on getCurrentBean,
								// such as the offline screen's invitation button, treat the user
								// as a guest.
								YidongApplication.App.setCurrentBean(null);
								YidongApplication.App.setPesernInfo(null);
								Intent intent = new Intent(mActivity,
										PersonalCenterActivity.class);
								// This activity is not finished; PersonalCenterActivity is started
								// on top of it.
								startActivity(intent);
								overridePendingTransition(R.anim.zoomin,
										R.anim.zoomout);
							}
						});
				builder.setNegativeButton("取消",
						new android.content.DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
				// 参数都设置完成了，创建并显示出来
				builder.create().show();
			}
		});
		mNickname = (TextView) findViewById(R.id.nickname);
		// Nickname, gender and address are set as given, with no empty check, unlike the phone.
		mNickname.setText(YidongApplication.App.getCurrentBean().getTruename());
		mSex = (TextView) findViewById(R.id.sex);
		mSex.setText(YidongApplication.App.getCurrentBean().getGender());
		mLocation = (TextView) findViewById(R.id.location);
		mLocation.setText(YidongApplication.App.getCurrentBean().getAddress());
		mBack = (TextView) findViewById(R.id.back);
		mBack.setOnClickListener(this);
		modify = (TextView) findViewById(R.id.modify);
		modify.setOnClickListener(this);

		mTop = (ImageView) findViewById(R.id.icon_top);
		// A non-empty face value is loaded asynchronously into the avatar. Otherwise the default
		// head portrait drawable is used.
		if (YidongApplication.App.getCurrentBean().getFace() != null
				&& YidongApplication.App.getCurrentBean().getFace().length() > 0) {
			AsyncImageLoader.ShowView(
					YidongApplication.App.getCurrentBean().getFace(), mTop);
		} else {
			mTop.setBackgroundResource(R.drawable.head_portrait);
		}
	}

	protected int getTitleType() {
		return 1;
	}

	protected int getTitleLayout() {
		return 0;
	}

	protected int getLayoutId() {
		return R.layout.activity_personal;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			// Even leaving the screen is refused with a network-error toast when there is no
			// connection.
			if (!MyUtil.checkNet(mActivity)) {
				makeToast("网络出现异常，请稍后再试！");
				return;
			}
			finish();
			break;
		case R.id.modify:
			if (!MyUtil.checkNet(mActivity)) {
				makeToast("网络出现异常，请稍后再试！");
				return;
			}
			Intent intent = new Intent(mActivity,
					UpdateNickNameActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
			break;
		case R.id.password_rl:
			if (!MyUtil.checkNet(mActivity)) {
				makeToast("网络出现异常，请稍后再试！");
				return;
			}
			this.intent = new Intent(mActivity, UpdatePasswordActivity.class);
			startActivity(this.intent);
			overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
			break;
		case R.id.checkou:
			// Runs the same sign-out steps as the dialog's confirm button, without asking, after
			// the network check.
			if (!MyUtil.checkNet(mActivity)) {
				makeToast("网络出现异常，请稍后再试！");
				return;
			}
			if (YidongApplication.App.getUid()==null || YidongApplication.App.getUid().equals("")) {
				Platform qzone = ShareSDK.getPlatform(this, QQ.NAME);
				if (qzone.isValid()) {
					qzone.removeAccount();
				}
				Platform wx = ShareSDK.getPlatform(this, Wechat.NAME);
				if (wx.isValid()) {
					wx.removeAccount();
				}
			}
			YidongApplication.App.setCurrentBean(null);
			YidongApplication.App.setPesernInfo(null);
			Intent intent1 = new Intent(mActivity,
					PersonalCenterActivity.class);
			startActivity(intent1);
			overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
			break;
		}
	}
}
