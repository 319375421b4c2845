/*
 * Lists the title of each navigation entry in the data extra, under the title taken from the name
 * extra.
 */
package com.yd.ydzhichengshi.activity;

import java.util.ArrayList;
import java.util.List;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.yd.ydzhichengshi.R;
import com.yd.ydzhichengshi.beans.CustomerNavigationBean;
import com.yd.ydzhichengshi.model.BaseActivity;

/**
 * 说明: titled with the extra "name" (e.g. 我的返利), it lists the titles of the navigation entries
 * in the extra "data" (a list of CustomerNavigationBean).
 */
public class DescriptionActivity extends BaseActivity {

	@Override
	protected void initUI() {
		// A missing name leaves the title empty.
		String name = getIntent().getStringExtra("name");
		((TextView) findViewById(R.id.head_title)).setText(name != null ? name : "");
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The titles keep the order of the entries in data.
		List<String> titles = new ArrayList<String>();
		Object data = getIntent().getSerializableExtra("data");
		// A data extra that is not a List gives an empty list, and items that are not
		// CustomerNavigationBean are skipped, so a wrong extra shows nothing instead of failing a
		// cast.
		if (data instanceof List) {
			for (Object item : (List<?>) data) {
				if (item instanceof CustomerNavigationBean) {
					titles.add(((CustomerNavigationBean) item).getTitle());
				}
			}
		}
		((ListView) findViewById(R.id.list)).setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, titles));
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
		return R.layout.activity_description;
	}
}
