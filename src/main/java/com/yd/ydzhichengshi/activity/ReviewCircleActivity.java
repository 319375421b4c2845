/*
 * Sends one reply through HttpInterface.postComment and reads the server's answer in
 * myHandleMessage. initUI keeps the intent's post and reply id in fields; onClick checks the text
 * and the logged-in user before sending and shows a progress dialog, which the answer handler
 * closes on every answer.
 */
package com.yd.ydzhichengshi.activity;

import org.json.JSONException;
import org.json.JSONObject;

import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.yd.ydzhichengshi.R;
import com.yd.ydzhichengshi.beans.GroupListBean;
import com.yd.ydzhichengshi.beans.UserBean;
import com.yd.ydzhichengshi.http.HttpInterface;
import com.yd.ydzhichengshi.model.BaseActivity;
import com.yd.ydzhichengshi.model.YidongApplication;

/**
 * 回复帖子: the logged-in user's reply to a forum post (the extra "gBean"), or to one of its
 * replies (the extra "id" when it is not the post's own id), whose author is the extra "name".
 * A reply that is sent closes the screen with RESULT_OK.
 */
public class ReviewCircleActivity extends BaseActivity implements View.OnClickListener {

	/** The forum's type of comment. */
	private static final String TYPE_FORUM = "26";

	private GroupListBean gBean;
	private String replyId;
	private EditText content;

	@Override
	protected void initUI() {
		gBean = (GroupListBean) getIntent().getSerializableExtra("gBean");
		replyId = getIntent().getStringExtra("id");
		String name = getIntent().getStringExtra("name");
		((TextView) findViewById(R.id.head_title)).setText("回复 " + (name != null ? name : ""));
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.send).setOnClickListener(this);
		content = (EditText) findViewById(R.id.content);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.send:
			String text = content.getText().toString().trim();
			UserBean user = YidongApplication.App.getCurrentBean();
			if (text.length() == 0) {
				makeToast("请输入回复内容");
			} else if (gBean == null || user == null) {
				makeToast("回复失败");
			} else {
				String postId = gBean.getId();
				// Example: post "12" with extra id "12" or no id sends pid "", a reply to the
				// post; extra id "40" sends pid "40", a reply nested under that reply.
				String pid = replyId != null && !replyId.equals(postId) ? replyId : "";
				showProgress();
				HttpInterface.postComment(this, mHandler, 0, 1, postId, user.getUid(), user.getUsername(), text,
						"", "", "", "", TYPE_FORUM, pid, "", gBean.getUid());
			}
			break;
		}
	}

	@Override
	protected void myHandleMessage(Message msg) {
		closeProgress();
		String reply = msg.getData().getString("msg");
		// Only what 1 with a non-empty body counts as an answer; anything else is shown as a
		// failure.
		if (msg.what != 1 || reply == null || reply.length() == 0) {
			makeToast("回复失败");
			return;
		}
		try {
			JSONObject json = new JSONObject(reply);
			// State "0" is success; any other State shows the server's Message, or 回复失败 when it
			// has none.
			if ("0".equals(json.optString("State"))) {
				makeToast("回复成功");
				// The result is set before finish so the calling screen receives RESULT_OK.
				setResult(RESULT_OK);
				finish();
			} else {
				makeToast(json.optString("Message", "回复失败"));
			}
		} catch (JSONException e) {
			makeToast("回复失败");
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
		return R.layout.activity_review_circle;
	}
}
