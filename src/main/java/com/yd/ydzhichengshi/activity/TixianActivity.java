/*
 * Lets the user choose an amount to withdraw, checked against the balance passed in the "money"
 * intent extra. The withdraw-all button copies that balance into the amount field, and the
 * withdraw button compares the typed amount with it. An amount above the balance opens a dimming
 * popup; otherwise TiXianingActivity is started with the typed text. Typing toggles the withdraw
 * button through afterTextChanged. On creation, a user-info request tagged 74 is sent, and
 * myHandleMessage parses its JSON reply into a UserBean.
 */
package com.yd.ydzhichengshi.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elfin.jsonparse.JsonObjectParse;
import com.yd.ydzhichengshi.beans.UserBean;
import com.yd.ydzhichengshi.http.HttpInterface;
import com.yd.ydzhichengshi.model.BaseActivity;
import com.yd.ydzhichengshi.model.YidongApplication;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提现的页面
 */
public class TixianActivity extends BaseActivity implements TextWatcher, View.OnClickListener{

	private TixianActivity mActivity;
	private LayoutInflater lInflater;
	private RelativeLayout rl_yes;
	private Button btn_tixian, btn_tixianAll;
	private EditText et_count;
	private PopupWindow popupWindow;
	private WindowManager.LayoutParams params;
	private TextView mback;
	/**
	 * Balance text from the "money" extra; it is null when the extra is missing.
	 */
	private String yuerCount;
	private UserBean adsBean;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Code 74 is matched by the case label in myHandleMessage.
		HttpInterface.getGroupsUserinfo(mActivity, mHandler, 1, 74, YidongApplication.App.getCurrentBean().getUid());
	}

	@Override
	protected void initUI() {
		mActivity = this;
		yuerCount = this.getIntent().getStringExtra("money");
		
		lInflater = LayoutInflater.from(this);
		et_count = (EditText) findViewById(R.id.et_count);
		et_count.addTextChangedListener(this);
		btn_tixian = (Button) findViewById(R.id.btn_tixian);
		btn_tixian.setOnClickListener(this);
		
		btn_tixianAll = (Button) findViewById(R.id.btn_tixianAll);
		btn_tixianAll.setOnClickListener(this);
		
		mback = (TextView) findViewById(R.id.back);
		mback.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.btn_tixian:
			double inputCount, balanceCount;
			try {
				inputCount = Double.valueOf(et_count.getText().toString());
				// A missing balance becomes "", so Double.valueOf throws; like an unparsable
				// amount, the click then does nothing.
				balanceCount = Double.valueOf(yuerCount == null ? "" : yuerCount);
			} catch (NumberFormatException e) {
				break;
			}
			// With a balance of 30, typing 50 opens the popup while 30 or 20 proceeds; an amount
			// equal to the balance is allowed.
			if(inputCount > balanceCount){
				InitPopuWindow();
			}else{
				Intent mIntent = new Intent(this, TiXianingActivity.class);
				mIntent.putExtra("myinput", et_count.getText().toString());
				startActivity(mIntent);
			}
			break;
		case R.id.btn_tixianAll:
			// Filling the field fires afterTextChanged, which enables the withdraw button when the
			// balance text is non-empty.
			et_count.setText(yuerCount);
			break;
		}
	}

	/**
	 * 提现的余额大于账户余额的时候所弹出的popwindow
	 * 点击弹框中的按钮关闭弹框
	 */
	private void InitPopuWindow() {

		View view = View.inflate(this, R.layout.tixian_popwinview, null);
		rl_yes = (RelativeLayout) view.findViewById(R.id.rl_yes);

		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		// A background drawable is set so that the focusable, outside-touchable popup can be
		// dismissed by a touch outside it or by the back key.
		ColorDrawable cd = new ColorDrawable(0x000000);
		popupWindow.setBackgroundDrawable(cd);

		params = mActivity.getWindow().getAttributes();
		// The activity window is dimmed to 40% opacity while the popup shows; the yes button's
		// listener restores it to full opacity.
		params.alpha = 0.4f;
		mActivity.getWindow().setAttributes(params);

		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
		popupWindow.update();
		popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);

		rl_yes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				params = mActivity.getWindow().getAttributes();
				params.alpha = 1f;
				mActivity.getWindow().setAttributes(params);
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
		return R.layout.activity_tixian;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

	@Override
	public void afterTextChanged(Editable s) {
		//判断输入框内还有文字的时候激活"去提现"按钮
		if(et_count.getText().toString().length() > 0){
			btn_tixian.setEnabled(true);
		}else{
			btn_tixian.setEnabled(false);
		}
	}
	@Override
	protected void myHandleMessage(Message msg) {
		super.myHandleMessage(msg);
		Bundle b = msg.getData();
		String result = b.getString("msg");

		// Only an empty-string reply is skipped; the progress indicator is closed on both
		// branches.
		if (result != null && result.equals("")) {
			closeProgress();
		} else {
			closeProgress();
			switch (msg.what) {
			case 74:
				try {
					
					
					JSONObject array = new JSONObject(result);
					JsonObjectParse pa = new JsonObjectParse(array.toString(),
							UserBean.class);
					adsBean = (UserBean) pa.getObj();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			}
		}

	}

}
