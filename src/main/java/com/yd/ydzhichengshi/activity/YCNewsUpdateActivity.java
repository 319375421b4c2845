/*
 * Lets the user publish a new news item or edit an existing one, then closes once the server
 * confirms the save. initUI fills the form from the intent's "data" bean only when "sate" is "1".
 * Whether that bean is present then decides in onClick between ADD and UPDATE, and it also
 * supplies the id and image URL. The reply reaches myHandleMessage through mHandler, which reads
 * the JSON State field to choose success or failure.
 */
package com.yd.ydzhichengshi.activity;

import org.json.JSONException;
import org.json.JSONObject;

import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.yd.ydzhichengshi.R;
import com.yd.ydzhichengshi.beans.YCNewsBean;
import com.yd.ydzhichengshi.http.HttpInterface;
import com.yd.ydzhichengshi.model.BaseActivity;
import com.yd.ydzhichengshi.model.YidongApplication;

/**
 * 黄页资讯: opened to publish a news item (sate "0", the bottom bar's "+") or to edit one (sate
 * "1", a news row, with the item as "data"). Its title, summary, text and link are sent with
 * PostStoreNews ("ADD" or "UPDATE", what 1); a saved item closes the screen with RESULT_OK.
 */
public class YCNewsUpdateActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Null when publishing and set only in edit mode; its presence makes onClick send UPDATE with
	 * its id and image URL instead of ADD with empty ones.
	 */
	private YCNewsBean bean;

	@Override
	protected void initUI() {
		String title = getIntent().getStringExtra("titleName");
		((TextView) findViewById(R.id.head_title)).setText(title != null ? title : "发布资讯");
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.send).setOnClickListener(this);
		// Any other sate, including none, leaves the form empty and bean null.
		if ("1".equals(getIntent().getStringExtra("sate"))) {
			// Edit mode requires a YCNewsBean under "data"; the next lines dereference it.
			bean = (YCNewsBean) getIntent().getSerializableExtra("data");
			field(R.id.title).setText(bean.getTitle());
			field(R.id.summary).setText(bean.getSummary());
			field(R.id.content).setText(bean.getContent());
			field(R.id.fromurl).setText(bean.getFromurl());
		}
	}

	private EditText field(int id) {
		return (EditText) findViewById(id);
	}

	private String text(int id) {
		// Trimmed, so a title of only spaces counts as empty in onClick.
		return field(id).getText().toString().trim();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back) {
			finish();
		} else if (text(R.id.title).length() == 0) {
			makeToast("请输入标题");
		} else {
			showProgress();
			// The image URL is never edited here: an update resends the bean's own and a new item
			// sends an empty one. The region comes from the application.
			HttpInterface.PostStoreNews(this, mHandler, 0, 1, bean == null ? "ADD" : "UPDATE", "",
					bean == null ? "" : bean.getId_N(), text(R.id.title), text(R.id.summary),
					bean == null ? "" : bean.getImgurl(), text(R.id.content), text(R.id.fromurl),
					YidongApplication.App.getRegion());
		}
	}

	@Override
	protected void myHandleMessage(Message msg) {
		super.myHandleMessage(msg);
		// Closed before parsing, so the progress also goes away when the reply fails.
		closeProgress();
		try {
			// Only State "0" counts as saved. A different State, a missing one (optString gives
			// ""), or an unparsable reply shows the failure toast and keeps the screen open.
			if ("0".equals(new JSONObject(msg.getData().getString("msg")).optString("State"))) {
				makeToast("保存成功");
				// Lets the caller know to reload its list.
				setResult(RESULT_OK);
				finish();
			} else {
				makeToast("保存失败");
			}
		} catch (JSONException e) {
			makeToast("保存失败");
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
		return R.layout.activity_yc_news_update;
	}
}
