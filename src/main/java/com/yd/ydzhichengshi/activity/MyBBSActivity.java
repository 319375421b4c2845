package com.yd.ydzhichengshi.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.yd.ydzhichengshi.R;
import com.yd.ydzhichengshi.model.BaseActivity;

/**
 * 论坛个人中心 of the user in the extra "uid": the user's own (extra "sate" "0") or another
 * user's, opened from a post ("1"). The own page's 我的帖子 row opens the menu of the user's posts
 * and replies (MyPostListActivity).
 */
public class MyBBSActivity extends BaseActivity {

	@Override
	protected void initUI() {
		String sate = getIntent().getStringExtra("sate");
		String uid = getIntent().getStringExtra("uid");
		((TextView) findViewById(R.id.head_title)).setText("0".equals(sate) ? "我的论坛" : "TA的论坛");
		((TextView) findViewById(R.id.uid)).setText(uid != null ? uid : "");
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		View posts = findViewById(R.id.my_posts);
		// The 我的帖子 row is shown only on the user's own page. Hidden, it cannot be tapped, although
		// its listener is set.
		posts.setVisibility("0".equals(sate) ? View.VISIBLE : View.GONE);
		posts.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MyBBSActivity.this, MyPostListActivity.class).putExtra("titleName", "我的帖子"));
			}
		});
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
		return R.layout.activity_my_bbs;
	}
}
