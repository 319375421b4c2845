package com.yd.ydzhichengshi.activity;

import org.json.JSONException;
import org.json.JSONObject;

import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.yd.ydzhichengshi.R;
import com.yd.ydzhichengshi.beans.UserBean;
import com.yd.ydzhichengshi.http.HttpInterface;
import com.yd.ydzhichengshi.model.BaseActivity;
import com.yd.ydzhichengshi.model.YidongApplication;

/**
 * 发帖: opened by the bottom bar's "+" (extras position, 0 the forum or 1 the flea market, and
 * eventid, the board's id) and by a post's button (eventid, gid and titlename of its circle). The
 * logged-in user's title and text go to the circle (PostGroups, what 1); a post that is sent
 * closes the screen with RESULT_OK.
 */
public class PostCircleActivity extends BaseActivity implements View.OnClickListener {

	private EditText title;
	private EditText content;

	@Override
	protected void initUI() {
		((TextView) findViewById(R.id.head_title)).setText("发帖");
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.send).setOnClickListener(this);
		title = (EditText) findViewById(R.id.title);
		content = (EditText) findViewById(R.id.content);
		String board = getIntent().getStringExtra("titlename");
		// "titlename" wins. Otherwise position 1 means 集市, and any other position means 论坛.
		if (board == null) {
			board = getIntent().getIntExtra("position", 0) == 1 ? "集市" : "论坛";
		}
		((TextView) findViewById(R.id.board)).setText("发布到: " + board);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back) {
			finish();
			return;
		}
		// The checks run in order: first log-in, then a non-blank title. The text may be empty.
		UserBean user = YidongApplication.App.getCurrentBean();
		String gid = getIntent().getStringExtra("gid");
		if (user == null) {
			makeToast("请先登录");
		} else if (title.getText().toString().trim().length() == 0) {
			makeToast("请输入标题");
		} else {
			showProgress();
			// The title is sent trimmed and the text as typed. The gid is "" when the bar's "+"
			// opened the screen.
			HttpInterface.PostGroups(this, mHandler, 0, 1, user.getUid(), user.getUkey(),
					getIntent().getStringExtra("eventid"), gid == null ? "" : gid, title.getText().toString().trim(),
					content.getText().toString(), YidongApplication.App.getRegion());
		}
	}

	@Override
	protected void myHandleMessage(Message msg) {
		super.myHandleMessage(msg);
		// The progress is closed whatever the reply is.
		closeProgress();
		try {
			JSONObject json = new JSONObject(msg.getData().getString("msg"));
			// State "0" means the post was sent. RESULT_OK tells the screen that opened this one
			// for result. Any other State shows the server's Message, or 发布失败 when there is none.
			if ("0".equals(json.optString("State"))) {
				makeToast("发布成功");
				setResult(RESULT_OK);
				finish();
			} else {
				makeToast(json.optString("Message", "发布失败"));
			}
		} catch (JSONException e) {
			makeToast("发布失败");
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
		return R.layout.activity_post_circle;
	}
}
