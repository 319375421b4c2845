package com.yd.ydzhichengshi.activity;

import org.json.JSONException;
import org.json.JSONObject;

import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.yd.ydzhichengshi.model.BaseActivity;

/**
 * The merchant centre's add/edit forms (活动, 产品, 优惠券). The head shows the caller's titleName;
 * the fields show the item being edited. 保存 (commit) sends the fields, as "ADD", or as "UPDATE"
 * with the item's id; on State "0" the caller gets RESULT_OK (its list reloads), otherwise the
 * server's Message shows and the form stays.
 */
abstract class BusinessItemForm extends BaseActivity implements View.OnClickListener {

	/** The form's fields, in the order of the request's arguments. */
	protected abstract int[] fields();

	/** The edited item's id followed by its values for the fields, or null when adding. */
	protected abstract String[] item();

	/** Sends the form: the action, the item's id ("" when adding) and the fields' texts. */
	protected abstract void send(String action, String id, String[] texts);

	/**
	 * The head title when the caller gives no titleName.
	 */
	protected abstract String defaultTitle();

	@Override
	protected void initUI() {
		String title = getIntent().getStringExtra("titleName");
		((TextView) findViewById(R.id.head_title)).setText(title != null ? title : defaultTitle());
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.commit).setOnClickListener(this);
		String[] item = item();
		// item[0] is the id, so field i takes item[i + 1]; item must have one entry more than
		// fields().
		for (int i = 0; item != null && i < fields().length; i++) {
			((TextView) findViewById(fields()[i])).setText(item[i + 1]);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back) {
			finish();
			return;
		}
		String[] texts = new String[fields().length];
		for (int i = 0; i < texts.length; i++) {
			// Trimmed and kept in fields() order, which is the order send expects.
			texts[i] = ((TextView) findViewById(fields()[i])).getText().toString().trim();
		}
		String[] item = item();
		showProgress();
		// An edit sends its id from item[0]; adding sends "".
		send(item == null ? "ADD" : "UPDATE", item == null ? "" : item[0], texts);
	}

	@Override
	protected void myHandleMessage(Message msg) {
		closeProgress();
		try {
			// String.valueOf turns a missing reply into "null", which is not an object, so it ends
			// in the catch.
			JSONObject json = new JSONObject(String.valueOf(msg.getData().getString("msg")));
			if (json.optString("State").equals("0")) {
				makeToast("保存成功");
				setResult(RESULT_OK);
				finish();
			} else {
				makeToast(json.optString("Message", "保存失败"));
			}
		} catch (JSONException e) {
			makeToast("网络出现异常，请稍后再试！");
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
}
