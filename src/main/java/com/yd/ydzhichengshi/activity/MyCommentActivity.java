/*
 * Shows the user's own comments in one list whose adapter is swapped by four tabs. onCreate and
 * every tab click send the same getMyComment request with mHandler. myHandleMessage parses the
 * JSON array reply and clears and refills the static mDatas lists of all four adapters by each
 * bean's tid, so every tab's data is rebuilt on each reply. A reply handled as case 69 reports a
 * delete outcome and, on success, triggers the same reload.
 */
package com.yd.ydzhichengshi.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elfin.jsonparse.JsonObjectParse;
import com.yd.ydzhichengshi.adapter.MyBusinessCommentAdapter;
import com.yd.ydzhichengshi.adapter.MyCommentAdapter;
import com.yd.ydzhichengshi.adapter.MyCommodityCommentAdapter;
import com.yd.ydzhichengshi.adapter.MyYellowCommentAdapter;
import com.yd.ydzhichengshi.beans.MyCommentBeans;
import com.yd.ydzhichengshi.http.HttpInterface;
import com.yd.ydzhichengshi.model.BaseActivity;
import com.yd.ydzhichengshi.model.YidongApplication;
import com.yd.ydzhichengshi.tools.MyUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyCommentActivity extends BaseActivity implements OnClickListener {
	private TextView default_tv;
	private MyCommentActivity mActivity;
	private ListView mListview;
	private MyCommentAdapter mAdapter;
	private MyBusinessCommentAdapter mBusinessAdapter;
	private MyCommodityCommentAdapter mCommodityAdapter;
	private MyYellowCommentAdapter yellowAdapter;

	private TextView head_title;
	private String titleName;
	private LinearLayout bottom;
	private RatingBar mRatingBar;
	private RelativeLayout mPost, mCommodity, mbusiness, mYellow;
	private View postView, commodityView, businessView, yellowView;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_my_comment;
	}

	@Override
	protected int getTitleType() {
		return 1;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// initUI runs first so head_title and mListview are bound before the title is shown and an
		// adapter is attached.
		initUI();
		mActivity = this;
		titleName = getIntent().getStringExtra("titleName");
		head_title.setText(titleName);
		HttpInterface.getMyComment(mActivity, mHandler, 1, 1, "");
		// The adapters are given mHandler as well; the list starts on mAdapter, the same adapter
		// the post tab selects.
		mAdapter = new MyCommentAdapter(mActivity, mHandler);
		mBusinessAdapter = new MyBusinessCommentAdapter(mActivity, mHandler);
		mCommodityAdapter = new MyCommodityCommentAdapter(mActivity, mHandler);
		yellowAdapter = new MyYellowCommentAdapter(mActivity, mHandler);

		mListview.setAdapter(mAdapter);
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void myHandleMessage(Message msg) {
		super.myHandleMessage(msg);
		String content = msg.getData().getString("msg");
		// An empty or missing payload only dismisses the progress indicator; no list is cleared
		// and no message type is handled.
		if (content == null || content.equals("")) {
			closeProgress();
			return;
		}

		switch (msg.what) {
		case 1:
			JSONArray jsonarray = null;
			try {
				// The mDatas lists are static, so they outlive this screen; clearing all four
				// before parsing makes each reply replace the data instead of appending to it.
				MyCommentAdapter.mDatas.clear();
				MyCommodityCommentAdapter.mDatas.clear();
				MyBusinessCommentAdapter.mDatas.clear();
				MyYellowCommentAdapter.mDatas.clear();
				jsonarray = new JSONArray(content);
				if (jsonarray.length() > 0) {
					for (int j = 0; j < jsonarray.length(); j++) {
						JSONObject jsonObj = jsonarray.getJSONObject(j);
						JsonObjectParse parse = new JsonObjectParse(jsonObj.toString(), MyCommentBeans.class);
						MyCommentBeans bean = (MyCommentBeans) parse.getObj();
						// Routing is by tid string: "3" goes to the commodity list, "16" to
						// business, "1" to the post list and "32" to the yellow list, and any
						// other tid is dropped. For example, an array with tids 1, 16 and 5 leaves
						// one post entry, one business entry and nothing else.
						if (bean.getTid().equals("3")) {
							MyCommodityCommentAdapter.mDatas.add(bean);
						}

						else if (bean.getTid().equals("16")) {
							MyBusinessCommentAdapter.mDatas.add(bean);
						}

						else if (bean.getTid().equals("1")) {
							MyCommentAdapter.mDatas.add(bean);
						} else if (bean.getTid().equals("32")) {
							MyYellowCommentAdapter.mDatas.add(bean);
						}
					}
					// All four adapters are notified because any of them may be the one currently
					// attached to mListview.
					mBusinessAdapter.notifyDataSetChanged();
					mCommodityAdapter.notifyDataSetChanged();
					mAdapter.notifyDataSetChanged();
					yellowAdapter.notifyDataSetChanged();
				} else {
					// An empty array hides the list and shows default_tv in its place.
					makeToast("无数据");
					mListview.setVisibility(View.GONE);
					default_tv.setVisibility(View.VISIBLE);
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			}

			break;
		case 69:
			try {
				JSONObject json = new JSONObject(content);
				String state = json.getString("State");
				String message = json.getString("Message");

				// Success needs both State "0" and Message "OK"; any other pair shows the failure
				// toast. A missing key throws JSONException, which is only printed.
				if (("0".equals(state)) && ("OK".equals(message))) {
					makeToast("删除成功!");
					// The whole list is reloaded from the server instead of the item being removed
					// locally.
					HttpInterface.getMyComment(mActivity, mHandler, 1, 1, "");
				} else
					makeToast("删除失败!");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.post_rl:
			// Without network only the toast is shown; the tab highlight and the attached adapter
			// stay as they were.
			if (!MyUtil.checkNet(mActivity)) {
				makeToast("网络出现异常，请稍后再试！");
				break;
			}
			// The chosen tab's indicator view takes the app theme colour from YidongApplication,
			// and the other three are reset to grey #cccccc.
			postView.setBackgroundColor(Color.parseColor(YidongApplication.App.getColor()));
			businessView.setBackgroundColor(Color.parseColor("#cccccc"));
			commodityView.setBackgroundColor(Color.parseColor("#cccccc"));
			yellowView.setBackgroundColor(Color.parseColor("#cccccc"));

			// Every tab sends the identical request and the reply refills all four lists, so only
			// the adapter swap decides which tab's data is visible.
			HttpInterface.getMyComment(mActivity, mHandler, 1, 1, "");
			mListview.setAdapter(mAdapter);

			break;

		case R.id.business_rl:
			if (!MyUtil.checkNet(mActivity)) {
				makeToast("网络出现异常，请稍后再试！");
				break;
			}
			businessView.setBackgroundColor(Color.parseColor(YidongApplication.App.getColor()));
			postView.setBackgroundColor(Color.parseColor("#cccccc"));
			commodityView.setBackgroundColor(Color.parseColor("#cccccc"));
			yellowView.setBackgroundColor(Color.parseColor("#cccccc"));

			HttpInterface.getMyComment(mActivity, mHandler, 1, 1, "");
			mListview.setAdapter(mBusinessAdapter);

			break;
		case R.id.yellow_rl:
			if (!MyUtil.checkNet(mActivity)) {
				makeToast("网络出现异常，请稍后再试！");
				break;
			}
			yellowView.setBackgroundColor(Color.parseColor(YidongApplication.App.getColor()));
			businessView.setBackgroundColor(Color.parseColor("#cccccc"));
			commodityView.setBackgroundColor(Color.parseColor("#cccccc"));
			postView.setBackgroundColor(Color.parseColor("#cccccc"));
			HttpInterface.getMyComment(mActivity, mHandler, 1, 1, "");
			mListview.setAdapter(yellowAdapter);
			break;
		case R.id.commodity_rl:
			if (!MyUtil.checkNet(mActivity)) {
				makeToast("网络出现异常，请稍后再试！");
				break;
			}
			commodityView.setBackgroundColor(Color.parseColor(YidongApplication.App.getColor()));
			postView.setBackgroundColor(Color.parseColor("#cccccc"));
			businessView.setBackgroundColor(Color.parseColor("#cccccc"));
			yellowView.setBackgroundColor(Color.parseColor("#cccccc"));
			HttpInterface.getMyComment(mActivity, mHandler, 1, 1, "");
			mListview.setAdapter(mCommodityAdapter);

			break;

		default:
			break;
		}
	}

	@Override
	protected int getTitleLayout() {
		return 0;
	}

	@Override
	protected void initUI() {

		TextView back = (TextView) findViewById(R.id.back);
		back.setOnClickListener(this);
		head_title = (TextView) findViewById(R.id.head_title);

		mListview = (ListView) findViewById(R.id.listview);
		bottom = (LinearLayout) findViewById(R.id.bottom);
		default_tv = (TextView) findViewById(R.id.default_tv);
		mRatingBar = (RatingBar) findViewById(R.id.rb);
		// The bottom bar is hidden only when the access_id string resource equals this exact
		// value.
		if (this.getResources().getString(R.string.access_id).equals("66720438")) {

			bottom.setVisibility(View.GONE);
		}
		mPost = (RelativeLayout) findViewById(R.id.post_rl);
		mPost.setOnClickListener(this);
		postView = findViewById(R.id.post_view);

		mbusiness = (RelativeLayout) findViewById(R.id.business_rl);
		mbusiness.setOnClickListener(this);
		businessView = findViewById(R.id.business_view);

		mCommodity = (RelativeLayout) findViewById(R.id.commodity_rl);
		mCommodity.setOnClickListener(this);
		commodityView = findViewById(R.id.commodity_view);

		mYellow = (RelativeLayout) findViewById(R.id.yellow_rl);
		mYellow.setOnClickListener(this);
		yellowView = findViewById(R.id.yellow_view);
	}
}
