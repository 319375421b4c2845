/*
 * Lets a logged-in account change its password. The "sate" extra read in onCreate selects the
 * account kind. With "0" the old password is checked against App.getOldpassword, and the company
 * bean's uuid and secret are sent with "COMPANY". With "1" it uses getYoldpassword, the yellow
 * bean and "STORE". onClick validates the three fields, records the kind in LOGING_CAT and calls
 * HttpInterface.rePw with mHandler. myHandleMessage then reads the JSON reply, and on success
 * shows a popup whose button reopens LandActivity for the same account kind.
 */
package com.yd.ydzhichengshi.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.yd.ydzhichengshi.R;
import com.yd.ydzhichengshi.http.HttpInterface;
import com.yd.ydzhichengshi.model.BaseActivity;
import com.yd.ydzhichengshi.model.YidongApplication;
import com.yd.ydzhichengshi.tools.MyUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ModificationPasswordActivity extends BaseActivity implements View.OnClickListener{

	private ModificationPasswordActivity mActivity;


	private EditText oldPdEdit;
	private EditText pdEdit;
	private EditText confirmPdEdit;
	private Button submitBtn;
	private TextView backTxt;
	/**
	 * Account kind from the "sate" extra; each submit compares it with "0" and "1".
	 */
	private String mSate;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity=this;
		mSate = getIntent().getStringExtra("sate");
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.back:
			if(MyUtil.checkNet(mActivity)) {
				finish();
			} else {
				makeToast("网络出现异常，请稍后再试！");
			}
			break;
		case R.id.submit_update:
			if(MyUtil.checkNet(mActivity)) {
				String old_pd = oldPdEdit.getText().toString().trim();
				String pd = pdEdit.getText().toString().trim();
				String confirm_pd = confirmPdEdit.getText().toString().trim();

				// The checks run in a fixed order, and the first failure shows its toast and ends
				// the click: empty old, empty new, empty confirm, new equal to old, confirm
				// differing from new, and finally old not matching the stored password.
				if(null == old_pd || old_pd.length() <= 0) {
					makeToast("请输入密码!");
					break;
				}
				if(null == pd || pd.length() <= 0) {
					makeToast("请输入新密码!");
					break;
				}
				if(null == confirm_pd || confirm_pd.length() <= 0) {
					makeToast("请输入确认密码!");
					break;
				}
				if(old_pd.equals(pd)){
					makeToast("新密码不能与旧密码相同!");
					break;
				}
				if(!pd.equals(confirm_pd)) {
					makeToast("确认密码跟新密码不一样!");
					break;
				}
		          // The old password is compared on the device with the stored one for the
		          // selected account kind, before any request is sent.
		          if(mSate.equals("0")){
					if(!old_pd.equals(YidongApplication.App.getOldpassword())) {
						makeToast("请输入正确的原始密码");
						break;
					}
				}else if(mSate.equals("1")){
					if(!old_pd.equals(YidongApplication.App.getYoldpassword())) {
						makeToast("请输入正确的原始密码");
						break;
					}
				}

				// The progress view stays up until myHandleMessage closes it.
				showProgress();
				if(mSate.equals("0")){
					// LOGING_CAT keeps the account kind for the success popup: 1 is company and 2
					// is store.
					LOGING_CAT = 1;
					// confirm_pd is sent as the new password; the checks above guarantee that it
					// equals pd.
					HttpInterface.rePw(mActivity,mHandler, 0, 1, YidongApplication.App.getBsBean().getUuid(),YidongApplication.App.getBsBean().getSecret(),old_pd,confirm_pd,"COMPANY");
					break;

				}else if(mSate.equals("1")){
					LOGING_CAT = 2;
					HttpInterface.rePw(mActivity,mHandler, 0, 1, YidongApplication.App.getYellowBean().getUuid(),YidongApplication.App.getYellowBean().getSecret(),old_pd,confirm_pd,"STORE");
					break;
				}

			} else {
				makeToast("网络出现异常，请稍后再试！");
			}
			break;
		}
	}

	@Override
	protected void initUI() {
		backTxt = (TextView) findViewById(R.id.back);
		oldPdEdit=(EditText) findViewById(R.id.pd_old);
		pdEdit=(EditText) findViewById(R.id.pd);
		confirmPdEdit=(EditText) findViewById(R.id.pd_confirm);
		submitBtn=(Button) findViewById(R.id.submit_update);
		// Color.parseColor throws IllegalArgumentException if the app's stored color string is not
		// a valid color.
		submitBtn.setBackgroundColor(Color.parseColor(YidongApplication.App.getColor()));
		backTxt.setOnClickListener(this);
		submitBtn.setOnClickListener(this);

	}

	/**
	 * A success needs both State "0" and Message "OK". Any other pair, or unparsable JSON, shows a
	 * failure toast instead.
	 */
	@Override
	protected void myHandleMessage(Message msg) {
		super.myHandleMessage(msg);
		String content = msg.getData().getString("msg");
		if(null != content && content.equals("")){
			Toast.makeText(mActivity, content + "", Toast.LENGTH_LONG).show();
			closeProgress();
			return;
		}
		switch(msg.what){
			case 1:
				try {
					JSONObject obj = new JSONObject(content);
					String state  = obj.get("State").toString();
					String message  = obj.get("Message").toString();
					if("0".equals(state)&&"OK".equals(message)){
						PopuWindow();
					}else {
						Toast.makeText(mActivity, "修改失败!", Toast.LENGTH_LONG).show();
						closeProgress();
					}
				}catch (JSONException e){
					e.printStackTrace();
					Toast.makeText(mActivity, "修改失败!", Toast.LENGTH_LONG).show();
					closeProgress();

				}
				// This runs on every path of case 1, including after the popup has been shown.
				closeProgress();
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
		return R.layout.activity_update_password;
	}

	/**
	 * Created on the first success and reused on later ones; popViewfb is its content view.
	 */
	private PopupWindow popupWindowfb;
	private View popViewfb;
	/**
	 * Account kind of the last submit: 1 for company, 2 for store, 0 before any submit. ViewPop
	 * reads it.
	 */
	private int LOGING_CAT = 0;
	/**
	 * Shows the success popup centered and dims the activity window to 0.4 alpha until the popup
	 * is dismissed. The view is inflated only on the first call, while the button handler is
	 * rebound through ViewPop on every call.
	 */
	public void PopuWindow() {

		if (popupWindowfb == null) {

			LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			popViewfb = mLayoutInflater.inflate(R.layout.join_info_publish, null);

			int width = LinearLayout.LayoutParams.WRAP_CONTENT;
			int height = LinearLayout.LayoutParams.WRAP_CONTENT;

			// 创建一个PopuWidow对象
			popupWindowfb = new PopupWindow(popViewfb, width, height);
		}

		ViewPop();
		// The popup is given a background drawable, here fully transparent, so that
		// setOutsideTouchable below can dismiss it on outside touches.
		ColorDrawable cd = new ColorDrawable(0);
		popupWindowfb.setBackgroundDrawable(cd);

		WindowManager.LayoutParams lp = getWindow().getAttributes();

		lp.alpha = 0.4f;
		getWindow().setAttributes(lp);
		// 设置允许在外点击消失
		popupWindowfb.setOutsideTouchable(true);
		// 使其聚集
		popupWindowfb.setFocusable(true);
		popupWindowfb.setAnimationStyle(R.style.mypopwindow_anim_style);

		popupWindowfb.showAtLocation(popViewfb, Gravity.CENTER, 0, 0);
		popupWindowfb.update();
		popupWindowfb.setOnDismissListener(new PopupWindow.OnDismissListener(){

			@Override
			public void onDismiss() {
				// Puts the window back to full opacity, undoing the 0.4 alpha set when the popup
				// was shown.
				WindowManager.LayoutParams lp;
				lp = mActivity.getWindow().getAttributes();
				lp.alpha = 1f;
				mActivity.getWindow().setAttributes(lp);
			}


		});
	}

	/**
	 * Fills the popup: the first text shows the success message, and tapping the second opens
	 * LandActivity and finishes this screen. person_enter uses the business string when LOGING_CAT
	 * is 1 and the yellow one otherwise, so a store account (2) gets yellowinfo.
	 */
	private void ViewPop() {


		TextView photo = (TextView) popViewfb.findViewById(R.id.btn_take_photo);
		TextView pick = (TextView) popViewfb.findViewById(R.id.btn_pick_photo);

		photo.setText("重置密码成功");
		pick.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent intent = new Intent(mActivity, LandActivity.class);
				intent.putExtra("flag", LandActivity.class.getName());
				intent.putExtra("login_success_activity", LandActivity.class.getName());
				intent.putExtra("person_enter", getResources().getString(LOGING_CAT == 1 ? R.string.businessinfo : R.string.yellowinfo));
				intent.putExtra("LOGING_CAT",LOGING_CAT);
				startActivity(intent);
				finish();
				overridePendingTransition(R.anim.zoomin, R.anim.zoomin);
			}
		});
	}

}
