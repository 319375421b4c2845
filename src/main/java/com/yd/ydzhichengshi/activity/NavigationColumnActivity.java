/*
 * Shows a grid of navigation entries handed over by the caller. onCreate reads the entry list
 * under "data" and a name under "name", sets the name as the header text, and passes both to
 * NavigationColumnAdapter, which fills the GridView. Only the back view is wired for clicks, and
 * it simply closes the screen.
 */
package com.yd.ydzhichengshi.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.yd.ydzhichengshi.adapter.NavigationColumnAdapter;
import com.yd.ydzhichengshi.beans.CustomerNavigationBean;
import com.yd.ydzhichengshi.model.BaseActivity;

import java.util.ArrayList;

public class NavigationColumnActivity extends BaseActivity implements View.OnClickListener{
	private NavigationColumnActivity mActivity;

	private TextView head_title;
	private GridView gd;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;
		
		ArrayList<CustomerNavigationBean> navigationDatas = (ArrayList<CustomerNavigationBean>) getIntent()
				.getSerializableExtra("data");
		// The same "name" string serves as the header text and is passed to the adapter as its key
		// argument.
		String key = getIntent().getExtras().getString("name");
		head_title.setText(key);
		// The list is handed to the adapter as received; if the extra is missing, it is null.
		NavigationColumnAdapter adapter = new NavigationColumnAdapter(mActivity, navigationDatas, key);
		gd.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void initUI() {

		// The back view is kept local because only its click listener is needed after setup.
		TextView back = (TextView) findViewById(R.id.back);
		gd = (GridView) findViewById(R.id.gd);
		head_title = (TextView) findViewById(R.id.head_title);
		
		back.setOnClickListener(this);
	}
	
	@Override
	protected int getTitleType() {
		/** 标题栏类型 ***/
		return 1;
	}

	@Override
	protected int getTitleLayout() {

		/** 标题栏自定义布局ID ***/
		return 0;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_column;
	}
}
