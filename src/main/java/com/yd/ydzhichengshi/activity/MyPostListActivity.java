/*
 * Shows a menu built on the shared invite layout with two tiles, my posts and my replies. Each
 * tile opens MyInvitationActivity with its own title and a sate extra of "0" or "1". The heading
 * comes from the titleName intent extra, and every tap is gated by a network check that shows a
 * toast on failure.
 */
package com.yd.ydzhichengshi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yd.ydzhichengshi.model.BaseActivity;
import com.yd.ydzhichengshi.tools.MyUtil;

public class MyPostListActivity extends BaseActivity implements OnClickListener {

	private TextView mBack;
	private MyPostListActivity mActivity;
	private TextView mCart;
	private RelativeLayout mWechat, message, mWechatmon;
	private Intent intent;
	private TextView head_title;
	private ImageView cartImg, onImg, offImg;
	private TextView onTv, offTv;
	private String titleName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;
		titleName = getIntent().getStringExtra("titleName");
		// head_title is only assigned in initUI, so that method must have run inside
		// super.onCreate before this line.
		head_title.setText(titleName);
	}

	@Override
	protected void initUI() {
		head_title = (TextView) findViewById(R.id.head_title);

		mWechat = (RelativeLayout) findViewById(R.id.wechat_ll);
		mWechat.setOnClickListener(this);
		message = (RelativeLayout) findViewById(R.id.short_message);
		message.setOnClickListener(this);
		mWechatmon = (RelativeLayout) findViewById(R.id.wechatmon);
		mWechatmon.setOnClickListener(this);

		// Hides the short_message tile; onClick has no case for it, so wechat_ll and wechatmon are
		// the active tiles.
		message.setVisibility(View.GONE);

		mBack = (TextView) findViewById(R.id.back);
		mBack.setOnClickListener(this);

		cartImg = (ImageView) findViewById(R.id.cart_img);
		// Relabels the cart tile as my posts and the on tile as my replies; the off tile keeps the
		// layout's content.
		cartImg.setBackgroundResource(R.drawable.posting);
		mCart = (TextView) findViewById(R.id.cart_tv);
		mCart.setText("我的发帖");

		onImg = (ImageView) findViewById(R.id.on_img);
		onImg.setBackgroundResource(R.drawable.returncard);
		onTv = (TextView) findViewById(R.id.on_tv);
		onTv.setText("我的回帖");

	}

	protected int getTitleType() {
		return 1;
	}

	protected int getTitleLayout() {
		return 0;
	}

	protected int getLayoutId() {
		return R.layout.activity_invite;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			if (!MyUtil.checkNet(mActivity)) {
				makeToast("网络出现异常，请稍后再试！");
				return;
			}
			finish();
			break;
		case R.id.wechat_ll:
			if (!MyUtil.checkNet(mActivity)) {
				makeToast("网络出现异常，请稍后再试！");
				return;
			}
			// Both tiles open the same MyInvitationActivity and differ only in title and the sate
			// extra: "0" here and "1" below.
			intent = new Intent(mActivity, MyInvitationActivity.class);
			intent.putExtra("titleName", "我的发帖");
			intent.putExtra("sate", "0");
			startActivity(intent);
			break;
		case R.id.wechatmon:
			if (!MyUtil.checkNet(mActivity)) {
				makeToast("网络出现异常，请稍后再试！");
				return;
			}
			intent = new Intent(mActivity, MyInvitationActivity.class);
			intent.putExtra("titleName", "我的回帖");
			intent.putExtra("sate", "1");
			startActivity(intent);
			break;
		}
	}
}
