package com.yd.ydzhichengshi.activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.yd.ydzhichengshi.R;
import com.yd.ydzhichengshi.model.BaseActivity;

/**
 * A list of the personal centre that no adapter of the app holds: it sends its request (what 1)
 * and lists the reply's items in two lines, a title and a detail; "暂无记录" when there are none.
 */
public abstract class CentreListActivity extends BaseActivity {

	/** The screen's title. */
	protected abstract String title();

	/** Sends the request, answered as what 1. */
	protected abstract void request();

	/** The reply's items, each a title and a detail. */
	protected abstract List<String[]> rows(String reply) throws JSONException;

	@Override
	protected void initUI() {
		((TextView) findViewById(R.id.head_title)).setText(title());
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// request must answer on mHandler. The progress closes only when a message arrives.
		showProgress();
		request();
	}

	@Override
	protected void myHandleMessage(Message msg) {
		// This runs for every message, so a wrong what or an empty reply still ends the progress.
		closeProgress();
		String content = msg.getData().getString("msg");
		// Other whats and empty replies leave both the list and the empty notice as they were.
		if (msg.what != 1 || content == null || content.length() == 0) {
			return;
		}
		try {
			List<Map<String, String>> data = new ArrayList<Map<String, String>>();
			// Each row needs at least two entries: row[0] is the title, row[1] the detail.
			for (String[] row : rows(content)) {
				Map<String, String> item = new HashMap<String, String>();
				item.put("title", row[0]);
				item.put("detail", row[1]);
				data.add(item);
			}
			((ListView) findViewById(R.id.listview)).setAdapter(new SimpleAdapter(this, data,
					android.R.layout.simple_list_item_2, new String[] { "title", "detail" }, new int[] {
							android.R.id.text1, android.R.id.text2 }));
			// 暂无记录 shows only after a reply that parsed and gave no rows.
			findViewById(R.id.default_tv).setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
		} catch (JSONException e) {
			// A malformed reply is only logged; the list stays as it was.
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
		return R.layout.activity_centre_list;
	}
}
