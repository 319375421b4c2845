package com.yd.ydzhichengshi.activity;

import android.view.View;
import android.widget.TextView;

import com.yd.ydzhichengshi.beans.NewsListBean;
import com.yd.ydzhichengshi.model.BaseActivity;

/**
 * 新闻详情: the news item that the caller passes, as its "newsList" bean or as its "title" and
 * "summary" extras.
 */
public class NewsDetailActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void initUI() {
		findViewById(R.id.back).setOnClickListener(this);
		String title = getIntent().getStringExtra("title");
		String summary = getIntent().getStringExtra("summary");
		NewsListBean bean = (NewsListBean) getIntent().getSerializableExtra("newsList");
		if (bean != null) {
			title = bean.getTitle();
			summary = bean.getSummary();
		}
		((TextView) findViewById(R.id.head_title)).setText("新闻详情");
		((TextView) findViewById(R.id.news_title)).setText(title);
		((TextView) findViewById(R.id.news_summary)).setText(summary);
	}

	@Override
	public void onClick(View v) {
		finish();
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
		return R.layout.activity_newsdetail;
	}
}
