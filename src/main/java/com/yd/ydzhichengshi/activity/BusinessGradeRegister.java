package com.yd.ydzhichengshi.activity;

import org.json.JSONException;
import org.json.JSONObject;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.elfin.jsonparse.JsonObjectParse;
import com.yd.ydzhichengshi.beans.PayLifeJoinResultBean;
import com.yd.ydzhichengshi.http.HttpInterface;
import com.yd.ydzhichengshi.model.BaseActivity;
import com.yd.ydzhichengshi.model.YidongApplication;

/**
 * 商户注册: the merchant registration opened from the log-in page, the local merchants' "商家入驻"
 * and LandActivity's 注册 (extras "sate" "0" and "titleName"). The merchant applies to join with
 * its name and phone (postLiftJoin); the application's code opens BusinessesSeniorMembersActivity,
 * where it chooses its plan and account.
 */
public class BusinessGradeRegister extends BaseActivity {

	@Override
	protected void initUI() {
		// The static helpers take the activity, so any BaseActivity whose layout has these ids can
		// use them.
		showRegister(this, "商户注册");
	}

	@Override
	protected void myHandleMessage(Message msg) {
		joined(this, msg);
	}

	/**
	 * Shows the "titleName" extra (else the default title) and the kind of account of the "sate"
	 * extra ("1" a yellow-pages organisation, else a merchant, which gets the form); back finishes.
	 */
	static void showRegister(final BaseActivity activity, String defaultTitle) {
		String title = activity.getIntent().getStringExtra("titleName");
		((TextView) activity.findViewById(R.id.head_title)).setText(title == null ? defaultTitle : title);
		// "1".equals also covers a missing extra, which gives the merchant form.
		boolean yellow = "1".equals(activity.getIntent().getStringExtra("sate"));
		((TextView) activity.findViewById(R.id.register_type)).setText(yellow ? "黄页机构账户" : "商户账户");
		activity.findViewById(R.id.register_form).setVisibility(yellow ? View.GONE : View.VISIBLE);
		activity.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.finish();
			}
		});
		activity.findViewById(R.id.commit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sent with code 24 and the app's current region; both fields are trimmed and may
				// be empty.
				HttpInterface.postLiftJoin(activity, activity.mHandler, 0, 24, text(activity, R.id.cname),
						text(activity, R.id.tel), YidongApplication.App.getRegion());
			}
		});
	}

	/** The application's reply: its code opens BusinessesSeniorMembersActivity, else its Message shows. */
	static void joined(BaseActivity activity, Message msg) {
		try {
			// String.valueOf turns a missing reply into "null", which is not an object, so it ends
			// in the catch.
			JSONObject json = new JSONObject(String.valueOf(msg.getData().getString("msg")));
			// A missing State reads as "" and shows the error.
			if (!json.optString("State").equals("0")) {
				activity.makeToast(json.optString("Message", "提交出错"));
				return;
			}
			Intent intent = new Intent(activity, BusinessesSeniorMembersActivity.class);
			intent.putExtra(BusinessesSeniorMembersActivity.JOINRESULT,
					(PayLifeJoinResultBean) new JsonObjectParse(json.toString(), PayLifeJoinResultBean.class).getObj());
			// The name is read again from the form when the reply arrives.
			intent.putExtra(BusinessesSeniorMembersActivity.JOINNAME, text(activity, R.id.cname));
			activity.startActivity(intent);
			// Finished so that back from the plan screen does not return to this form.
			activity.finish();
		} catch (JSONException e) {
			activity.makeToast("网络出现异常，请稍后再试！");
		}
	}

	private static String text(BaseActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString().trim();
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
		return R.layout.business_register;
	}
}
