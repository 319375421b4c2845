/*
 * Prefills the field from the current user, checks the network and the text, then sends the
 * nickname with the user's uid and ukey, leaving the two password arguments empty. The answer
 * reaches myHandleMessage, which on State "0" writes the nickname into the current user bean as
 * its real name; the stored user name stays as it was.
 */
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
import com.yd.ydzhichengshi.tools.MyUtil;

/**
 * 修改昵称: the logged-in user's nickname (the real name, else the user name), to change:
 * 保存 sends it (updateUserNickNameOrPassword) and, once the server took it, keeps it as the
 * user's name and closes.
 */
public class UpdateNickNameActivity extends BaseActivity implements View.OnClickListener {

	private EditText nickEdit;

	@Override
	protected void initUI() {
		((TextView) findViewById(R.id.head_title)).setText("修改昵称");
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.submit).setOnClickListener(this);
		nickEdit = (EditText) findViewById(R.id.nickname);
		UserBean user = YidongApplication.App.getCurrentBean();
		if (user != null) {
			// A null or empty real name falls back to the user name, so a user who never set a
			// nickname sees the account name.
			String nick = user.getTruename() != null && user.getTruename().length() > 0 ? user
					.getTruename() : user.getUsername();
			nickEdit.setText(nick);
		}
	}

	@Override
	public void onClick(View v) {
		UserBean user = YidongApplication.App.getCurrentBean();
		// With no logged-in user, any click, save included, just closes the page, as there is no
		// uid or ukey to send.
		if (v.getId() == R.id.back || user == null) {
			finish();
		} else if (!MyUtil.checkNet(this)) {
			makeToast("网络出现异常，请稍后再试！");
		} else if (nickEdit.getText().toString().trim().length() == 0) {
			makeToast("请输入昵称");
		} else {
			showProgress();
			HttpInterface.updateUserNickNameOrPassword(this, mHandler, 0, 1, user.getUid(), user.getUkey(), "", "",
					nickEdit.getText().toString().trim());
		}
	}

	@Override
	protected void myHandleMessage(Message msg) {
		closeProgress();
		String content = msg.getData().getString("msg");
		// Any other code or an empty body returns silently once the progress dialog is closed.
		if (msg.what != 1 || content == null || content.length() == 0) {
			return;
		}
		try {
			JSONObject json = new JSONObject(content);
			if (json.getString("State").equals("0") && YidongApplication.App.getCurrentBean() != null) {
				// The text is read from the field again, so it matches what was sent unless it was
				// edited while waiting.
				YidongApplication.App.getCurrentBean().setTruename(nickEdit.getText().toString().trim());
				makeToast("修改成功");
				finish();
			} else {
				makeToast(json.optString("Message", "修改失败"));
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
		return R.layout.activity_update_nick_name;
	}
}
