/*
 * Comment form for a business: free text plus four star ratings for price, ambience, service and
 * place. onRatingChanged keeps each bar's latest value in its own score field. onClick sends these
 * scores with the text, the business id from the launching intent, and the current user's uid and
 * true name. The reply arrives as message 15, where State "0" returns the id to the caller and
 * closes the screen.
 */
package com.yd.ydzhichengshi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.yd.ydzhichengshi.http.HttpInterface;
import com.yd.ydzhichengshi.model.BaseActivity;
import com.yd.ydzhichengshi.model.YidongApplication;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商家评论
 * 
 */
public class BusinessCommentActivity extends BaseActivity implements RatingBar.OnRatingBarChangeListener, android.view.View.OnClickListener {
	private BusinessCommentActivity mActivity;
	private EditText mContent;
	private TextView mBack;
	private Button mComment;
	private RatingBar mPriceRB,mAmbientRB,mServiceRB,mPlaceRB;
	/**
	 * Each score starts at 5, so a bar the user never touches still submits a full rating.
	 */
	private float score1=5,score2=5,score3=5,score4=5;
	private String userName,uid,id;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;
		// The caller must supply an "id" extra. It identifies the business being commented on and
		// is sent back on success as "coupid".
		id = getIntent().getExtras().getString("id");
	}
	
	@Override
	protected void initUI() {
		mContent = (EditText) findViewById(R.id.content);
		mBack = (TextView) findViewById(R.id.back);
		mBack.setOnClickListener(this);
		mComment = (Button) findViewById(R.id.bt_commit);
		mComment.setOnClickListener(this);
		mPriceRB = (RatingBar) findViewById(R.id.price_ratingbar);
		mPriceRB.setOnRatingBarChangeListener(this);
		mAmbientRB = (RatingBar) findViewById(R.id.ambient_ratingbar);
		mAmbientRB.setOnRatingBarChangeListener(this);
		mServiceRB = (RatingBar) findViewById(R.id.service_ratingbar);
		mServiceRB.setOnRatingBarChangeListener(this);
		mPlaceRB = (RatingBar) findViewById(R.id.place_ratingbar);
		mPlaceRB.setOnRatingBarChangeListener(this);
	}
	
	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
		switch (ratingBar.getId()) {
			case R.id.price_ratingbar:
				this.score1 = rating;
				break;
			case R.id.ambient_ratingbar:
				this.score2 = rating;
				break;
			case R.id.service_ratingbar:
				this.score3 = rating;
				break;
			case R.id.place_ratingbar:
				this.score4 = rating;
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
		case R.id.bt_commit:
			String content = mContent.getText().toString();
			if (content.length() > 0 && content != null) {
				// Scores are doubled before sending: 3.5 stars is sent as "7.0", and an untouched
				// bar at 5 is sent as "10.0". getCurrentBean() must be set, because its uid and
				// true name are read directly.
				HttpInterface.postComment(mActivity, mHandler, 0, 15, id, YidongApplication.App.getCurrentBean().getUid(), YidongApplication.App.getCurrentBean().getTruename(), 
						content,score1*2+"",score2*2+"",score3*2+"",score4*2+"","16" ,"","","");
				
			}else{
				makeToast("评论内容不能为空！");
			}
			break;
		}
		
	}

	@Override
	protected void myHandleMessage(Message msg) {
		super.myHandleMessage(msg);
		String content = msg.getData().getString("msg");

		if (content != null && !(content.equals(""))) {
			switch (msg.what) {
			case 15:
				closeProgress();
				try {
					JSONObject json = new JSONObject(content);
					if (json.has("State") && json.getString("State").equals("0")) {
						makeToast("评论成功");
						Intent intent = getIntent();
						intent.putExtra("coupid", id);
						// On success the caller sees result code 1, not RESULT_OK. The returned
						// intent is the launching one with "coupid" added.
						setResult(1,intent);
						finish();
					} else if (json.getString("State").equals("107")) {
						makeToast("您已评论过该商家~");
					} else {
						makeToast("评论失败，请稍后再评论~");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;	
			}
		} else {
			// An empty or missing reply body only closes the progress indicator.
			closeProgress();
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
		return R.layout.activity_business_comment;
	}


	}
