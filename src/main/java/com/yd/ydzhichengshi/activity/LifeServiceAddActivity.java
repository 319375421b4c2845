/*
 * Form for adding a custom service. Confirm validates the trimmed name and link, then posts them
 * as an "ADD" through PostLifeExtinfo, with the icon address and the app and user credentials.
 * myHandleMessage closes the progress indicator; on State "0" it sets RESULT_OK and finishes,
 * otherwise it toasts the server's Message.
 */
package com.yd.ydzhichengshi.activity;

import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.yd.ydzhichengshi.R;
import com.yd.ydzhichengshi.beans.UserBean;
import com.yd.ydzhichengshi.http.HttpInterface;
import com.yd.ydzhichengshi.model.BaseActivity;
import com.yd.ydzhichengshi.model.YidongApplication;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加服务: opened by the bottom bar's "+" (a user's 订阅服务) and by the general list screen,
 * with no extras. The user's own service (a name, its link and an icon address) is added to the
 * user's custom services (PostLifeExtinfo "ADD"); the screen then closes with RESULT_OK.
 */
public class LifeServiceAddActivity extends BaseActivity implements View.OnClickListener {

	private EditText titleEdit, linkEdit, imgEdit;

	@Override
	protected void initUI() {
		((TextView) findViewById(R.id.head_title)).setText("添加服务");
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.confirm).setOnClickListener(this);
		titleEdit = (EditText) findViewById(R.id.title);
		linkEdit = (EditText) findViewById(R.id.link);
		imgEdit = (EditText) findViewById(R.id.imgurl);
	}

	@Override
	public void onClick(View v) {
		// Only the name and the link are required, and the name is checked first. The icon address
		// is sent as typed, even when empty.
		String title = titleEdit.getText().toString().trim();
		String link = linkEdit.getText().toString().trim();
		if (v.getId() == R.id.back) {
			finish();
		} else if (title.length() == 0) {
			makeToast("请输入服务名称");
		} else if (link.length() == 0) {
			makeToast("请输入服务链接");
		} else {
			YidongApplication app = YidongApplication.App;
			// A logged-out user is not stopped here; uid and ukey are then sent as empty strings.
			UserBean user = app.getCurrentBean();
			showProgress();
			HttpInterface.PostLifeExtinfo(this, mHandler, 0, 1, app.getAppid(), app.getToken(), title,
					imgEdit.getText().toString().trim(), link, "", "ADD", "", user == null ? "" : user.getUid(),
					user == null ? "" : user.getUkey(), "");
		}
	}

	@Override
	protected void myHandleMessage(Message msg) {
		super.myHandleMessage(msg);
		closeProgress();
		String content = msg.getData().getString("msg");
		// Replies with another what, or with no body, are ignored and the form stays open.
		// Unparsable JSON toasts "添加失败".
		if (msg.what != 1 || content == null) {
			return;
		}
		try {
			JSONObject json = new JSONObject(content);
			if (json.optString("State").equals("0")) {
				makeToast("添加成功");
				setResult(RESULT_OK);
				finish();
			} else {
				makeToast(json.optString("Message", "添加失败"));
			}
		} catch (JSONException e) {
			makeToast("添加失败");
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
		return R.layout.activity_life_service_add;
	}
}
