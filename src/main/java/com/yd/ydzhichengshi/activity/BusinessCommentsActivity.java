/*
 * Shows a business's rating, discount and comment list, and sends signed-in users on to write a
 * new comment. onCreate reads the intent extras, picks which id to query, and fires two requests.
 * Their replies come back through mHandler to myHandleMessage under code 75 (score and discount)
 * and code 24 (comments). Comments are held in the static mDatas list on the adapter class. When
 * the comment screen returns result code 1, the comment list is fetched again with the same
 * arguments.
 */
package com.yd.ydzhichengshi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.elfin.jsonparse.JsonObjectParse;
import com.yd.ydzhichengshi.R;
import com.yd.ydzhichengshi.adapter.ShengHuoCollectionAdapter;
import com.yd.ydzhichengshi.beans.CommentBean;
import com.yd.ydzhichengshi.beans.ShengHuoDetailBean;
import com.yd.ydzhichengshi.http.HttpInterface;
import com.yd.ydzhichengshi.model.BaseActivity;
import com.yd.ydzhichengshi.model.YidongApplication;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BusinessCommentsActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView back;	
	private TextView mRate;
	private RatingBar mStar;
	ListView commentLay; 
	BusinessCommentsActivity mActivity;
	TextView comentEdit;
	private String id;
	private String uid ;
	/**
	 * Page number sent with the comment request; nothing here advances it, so every load asks for
	 * page 1.
	 */
	int currentPage = 1;// 当前页面（初始为1）
	private ShengHuoCollectionAdapter adapter1;
	public static int REQUESTCODE_IMG = 0;
	private String Companyid_N;
	ShengHuoDetailBean currentBean;
	/**
	 * Comment id sent with every comment request; nothing in this class changes it.
	 */
	String commentId = "";
	private static final int REQUEST_CODE = 0;
	private String bid;
	String  State;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mActivity = this;
		Companyid_N = getIntent().getStringExtra("Companyid_N");
		 id = getIntent().getStringExtra("id");		
			State = getIntent().getStringExtra("state");
		 bid = getIntent().getStringExtra("bid");				
		 
		
		// The "state" extra must be present, because equals on a null State throws. State "1"
		// swaps the queried id for Companyid_N.
		if(State.equals("1")){
			
			id = Companyid_N;
		}else{
		
			id = id;
		}
		
		// The reply arrives as message code 75 and fills the discount text and the star bar.
		HttpInterface.getBussnessComments(mActivity, mHandler, 1, 75, uid, "16",
				"", id);
		// The reply arrives as code 24; the request is keyed by bid and Companyid_N, not by the id
		// chosen above.
		HttpInterface.getComments(mActivity, mHandler, 1, 24, "", bid, Companyid_N,
				currentPage, 1000000000, commentId);
		
		// Under state "1" the comment entry is hidden, so the comment branch of onClick cannot be
		// reached.
		if(State.equals("1")){
			
			comentEdit.setVisibility(View.GONE);
		}else{
		
			comentEdit.setVisibility(View.VISIBLE);
		}

	}
	@Override
	protected void initUI() {
			back = (TextView) findViewById(R.id.back);
			back.setOnClickListener(this);
			mRate = (TextView) findViewById(R.id.rate);
			mStar = (RatingBar) findViewById(R.id.star);		
			commentLay = (ListView) findViewById(R.id.comment_lay);			
			comentEdit = (TextView) findViewById(R.id.content_e);
			comentEdit.setOnClickListener(this);
			
	}

	@Override
	protected int getTitleType() {		
		return 0;
	}

	@Override
	protected int getTitleLayout() {		
		return 0;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.business_comments_activity;
	}

	public static void main(String[] args) {

	}	

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.back:		
			finish();
			break;	
		
		// 评论			
		case R.id.content_e:
			// 评论			
			if (YidongApplication.App.getCurrentBean() != null) {

				// A non-null current bean counts as signed in. The comment screen gets the company
				// id, and its result returns to onActivityResult.
				Intent intent6 = new Intent(
						mActivity,
						BusinessCommentActivity.class);  

				intent6.putExtra("id",Companyid_N);
				startActivityForResult(intent6, REQUEST_CODE);
			
			} else {

				Toast.makeText(mActivity, "请先登陆", Toast.LENGTH_LONG).show();
				// When no one is signed in, the login screen gets the company id, this screen's
				// currentBean and CatDetailActivity as the screen to open after login.
				Intent intent = new Intent(mActivity, LandActivity.class);
				
				intent.putExtra("flag",	CatDetailActivity.class.getName());
				intent.putExtra("bean", currentBean);
				intent.putExtra("coupid", Companyid_N);
				
				intent.putExtra("login_success_activity", CatDetailActivity.class.getName());
				startActivity(intent);
			}	
			break;
		
		default:
			break;
		}
	}

	@Override
	protected void myHandleMessage(Message msg) {
		super.myHandleMessage(msg);	
		String content = msg.getData().getString("msg");

		if (content != null && content.equals("")) {		
			makeToast(content);
			closeProgress();
		} else {
			switch (msg.what) {
			case 24:
				closeProgress();
				// mDatas is static on the adapter class, so clearing it here drops comments left
				// from any earlier load before the new array is parsed.
				ShengHuoCollectionAdapter.mDatas.clear();
				try {
					JSONArray array = new JSONArray(content);
					if (array.length() > 0) {						
						ShengHuoCollectionAdapter.mDatas.clear();
						for (int ks = 0; ks < array.length(); ks++) {
							JSONObject obj = array.getJSONObject(ks);
							String state = "";
							if (obj.has("State")) {
								state = obj.getString("State");
							}
							// An entry with State "301" is not a comment; it raises a toast and is
							// skipped, and the toast repeats for each such entry.
							if ("301".equals(state)) {
								makeToast("暂无权限!");
							} else {
								JsonObjectParse paser = new JsonObjectParse(obj.toString(),
										CommentBean.class);
								CommentBean bean = (CommentBean) paser.getObj();
								ShengHuoCollectionAdapter.mDatas.add(bean);								
								// The adapter is rebuilt and set on the list after every added
								// bean, so the list shows whatever mDatas holds at that point.
								adapter1 = new ShengHuoCollectionAdapter(mActivity);
								commentLay.setAdapter(adapter1);
							}
						}
					
					}
				} catch (JSONException e) {
					e.printStackTrace();
					makeToast("网络出现异常，请稍后再试！");
					closeProgress();
				}			
				break;
				
			// 获取业务信息
			case 75:	
				
				try {					
					JSONObject obj = new JSONObject(content);			
					if (obj.getString("State").equals("0")) {		
						String mScore = obj.getString("score");
						String mDiscount = obj.getString("discount");
						// A discount of "85" shows as "85%". The score is halved for the star bar,
						// so "8" gives a rating of 4.0. Any parse error or missing key is
						// swallowed and leaves the views unchanged.
						mRate.setText(mDiscount +"%");
						mStar.setRating((float) (Double.parseDouble(mScore) / 2));
					}				
				} catch (Exception e) {			
				}
				break;
				
			default:
				break;
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {		
		if (resultCode == RESULT_OK) {		
			    
			} else if (resultCode == 1) {		
			// Result code 1 from the comment screen reloads the comment list; RESULT_OK does
			// nothing, and any other code is only logged.
			HttpInterface.getComments(mActivity, mHandler, 1, 24, "", bid, Companyid_N,
					currentPage, 1000000000, commentId);
			    
			} else {		
				Log.d("calceled", "取消");
			}
	}
}
