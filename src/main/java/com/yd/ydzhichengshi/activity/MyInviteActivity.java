/*
 * Entry screen for inviting friends. It shows the user's phone number. The invite button checks
 * the network and the phone, then either opens MyInvite1Activity or, when the number is not
 * accepted as a mobile number, opens BindingPhone.
 */
package com.yd.ydzhichengshi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.yd.ydzhichengshi.http.HttpInterface;
import com.yd.ydzhichengshi.model.BaseActivity;
import com.yd.ydzhichengshi.model.YidongApplication;
import com.yd.ydzhichengshi.tools.MyUtil;

/**
 * 邀请好友之
 */
public class MyInviteActivity extends BaseActivity implements View.OnClickListener {

	private MyInviteActivity mActivity;
	private TextView mBack;
 	private TextView mTel;
	private Button btInvite;
	private Intent intent;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		mActivity = this;
		// The phone is shown only when MyUtil.isMobileNO accepts it. Otherwise the tel view keeps
		// its layout text.
		if (YidongApplication.App.getCurrentBean().getPhone() != null
				&& MyUtil.isMobileNO(YidongApplication.App.getCurrentBean()
						.getPhone())) {
			mTel.setText(YidongApplication.App.getCurrentBean().getPhone());
		}
	}

	@Override
	protected void initUI() {
		mBack = (TextView)findViewById(R.id.back);
		mBack.setOnClickListener(this);

		btInvite = (Button)findViewById(R.id.bt_invite);
		btInvite.setOnClickListener(this);
		mTel = (TextView) findViewById(R.id.tel);
	}

	@Override
	protected int getTitleLayout() {
		return 0;
	}
	@Override
	protected int getLayoutId() {
		return R.layout.activity_my_invite;
	}
	
	@Override
	protected int getTitleType() {
		return 1;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back://返回键
			// Closing this screen is refused while there is no network.
			if (!MyUtil.checkNet(mActivity)) {
				makeToast("网络出现异常，请稍后再试！");
				return;
			}
			finish();
			break;
		case R.id.bt_invite://邀请好友
			//手机进行联网操作
			if (!MyUtil.checkNet(mActivity)) {
				makeToast("网络出现异常，请稍后再试！");
				return;
			}
			if (YidongApplication.App.getCurrentBean().getPhone() != null
					&& MyUtil.isMobileNO(YidongApplication.App.getCurrentBean()
							.getPhone())) {
				// Requests the personal invite through this screen's handler and then starts
				// MyInvite1Activity at once. That activity sends its own request in onCreate under
				// the same phone condition.
				HttpInterface.getUserinvite(mActivity, mHandler,1, 1,YidongApplication.App.getCurrentBean().getUid(),YidongApplication.App.getCurrentBean().getUkey(),"INVITE");
				intent = new Intent(mActivity,MyInvite1Activity.class);

				startActivity(intent);
			}else{
				Intent Intent1 = new Intent(mActivity,BindingPhone.class);
				startActivity(Intent1);
			}

			break;
		default:
			break;
		}
		
	}

}
