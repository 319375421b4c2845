/*
 * Feedback form. Setup shows the role and true name passed in the intent and wires back and
 * submit. Submit checks the network and a non-empty trimmed text, then posts a comment of type
 * "feedback" with the current user's uid. myHandleMessage closes the progress indicator; on State
 * "0" it thanks the user and finishes, otherwise it toasts the server's Message.
 */
package com.yd.ydzhichengshi.activity;

import org.json.JSONException;
import org.json.JSONObject;

import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.yd.ydzhichengshi.R;
import com.yd.ydzhichengshi.http.HttpInterface;
import com.yd.ydzhichengshi.model.BaseActivity;
import com.yd.ydzhichengshi.model.YidongApplication;
import com.yd.ydzhichengshi.tools.MyUtil;

/**
 * 意见反馈: shows who gives the feedback, the extras "role" (e.g. 个人) and "Truename", and sends
 * the text typed as a comment of type "feedback" from the role (postComment); closes once sent.
 */
public class FeedBackActivity extends BaseActivity implements View.OnClickListener {

	private String role, truename;

	@Override
	protected void initUI() {
		((TextView) findViewById(R.id.head_title)).setText("意见反馈");
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.submit).setOnClickListener(this);
		// Either extra may be absent; the labels then show an empty string, but the null field
		// itself is what postComment receives.
		role = getIntent().getStringExtra("role");
		truename = getIntent().getStringExtra("Truename");
		((TextView) findViewById(R.id.role)).setText(role != null ? role : "");
		((TextView) findViewById(R.id.truename)).setText(truename != null ? truename : "");
	}

	@Override
	public void onClick(View v) {
		// Any click other than back is treated as submit, since only back and submit have this
		// listener.
		if (v.getId() == R.id.back) {
			finish();
			return;
		}
		String content = ((EditText) findViewById(R.id.content)).getText().toString().trim();
		if (!MyUtil.checkNet(this)) {
			makeToast("网络出现异常，请稍后再试！");
		} else if (content.length() == 0) {
			makeToast("请输入反馈内容");
		} else {
			showProgress();
			HttpInterface.postComment(this, mHandler, 0, 1, role, YidongApplication.App.getCurrentBean().getUid(),
					truename, content, "", "", "", "", "feedback", "", "", "");
		}
	}

	@Override
	protected void myHandleMessage(Message msg) {
		closeProgress();
		String content = msg.getData().getString("msg");
		// Only replies with what 1 and a non-empty body are read; the others just close the
		// progress indicator and leave the form open.
		if (msg.what != 1 || content == null || content.length() == 0) {
			return;
		}
		try {
			JSONObject json = new JSONObject(content);
			if (json.getString("State").equals("0")) {
				makeToast("反馈成功，谢谢!");
				finish();
			} else {
				makeToast(json.optString("Message", "提交失败"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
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
		return R.layout.activity_feed_back;
	}
}
