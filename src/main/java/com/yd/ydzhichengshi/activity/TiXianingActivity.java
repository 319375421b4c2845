/*
 * Shows a withdrawal that is in progress. The amount typed on the previous screen arrives in the
 * "myinput" extra and is displayed as is. On creation, a money-log request is sent, and its reply,
 * tagged 62, arrives in myHandleMessage. That handler parses the JSON array into CashBackInfoBean
 * objects and fills the start-time and end-time fields. The end time is the record's creation time
 * shifted forward by getPreTime.
 */
package com.yd.ydzhichengshi.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.elfin.jsonparse.JsonObjectParse;
import com.yd.ydzhichengshi.beans.CashBackInfoBean;
import com.yd.ydzhichengshi.http.HttpInterface;
import com.yd.ydzhichengshi.model.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 正在提现中的页面
 */
public class TiXianingActivity extends BaseActivity implements View.OnClickListener{

	private Context context;
	private TiXianingActivity mActivity;
	private LayoutInflater lInflater;
	private TextView back;
	private TextView tv_tixiancount,tv_txiantime,tv_endtime;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Request code 62 must match the case label in myHandleMessage, or the reply is ignored.
		HttpInterface.getMoneyLog(mActivity, mHandler, 1, 62);
	}

	@Override
	protected void initUI() {
		mActivity = this;
		lInflater = LayoutInflater.from(this);
		back = (TextView) findViewById(R.id.back);
		back.setOnClickListener(this);
		
		tv_tixiancount = (TextView) findViewById(R.id.tv_tixiancount);
		// TixianActivity sets this extra to the raw text of its amount field; if the extra is
		// absent, the field shows empty.
		String intent = this.getIntent().getStringExtra("myinput");
		tv_tixiancount.setText(intent);
		
		tv_txiantime = (TextView) findViewById(R.id.tv_txiantime);
		tv_endtime = (TextView) findViewById(R.id.tv_endtime);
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
		return R.layout.activity_tixianing;
	}

	@Override
	protected void myHandleMessage(Message msg) {
		super.myHandleMessage(msg);
		closeProgress();
		Bundle b = msg.getData();
		String result = b.getString("msg");

		if (result == null || result.equals("")) {
			Toast.makeText(mActivity, result, Toast.LENGTH_LONG)
					.show();
			closeProgress();
		} else {
			switch (msg.what) {
			// 获取返现的网络返回值
			case 62:
				try {
					ArrayList<CashBackInfoBean> cBeans = new ArrayList<CashBackInfoBean>();
					JSONArray array = new JSONArray(result);
					for (int i = 0; i < array.length(); i++) {

						JSONObject json = (JSONObject) array.get(i);
						JsonObjectParse pa = new JsonObjectParse(
								json.toString(), CashBackInfoBean.class);
						CashBackInfoBean bean = (CashBackInfoBean) pa.getObj();
						
						// Each pass overwrites both time fields, so with several records the last
						// one in the array is what stays on screen.
						tv_txiantime.setText(bean.getCreatedate_D());
						// A creation time of 10:15:00 gives an end time of 12:15:00, two hours
						// later.
						String otherDate = getPreTime(bean.getCreatedate_D(),2);
						
						tv_endtime.setText(otherDate);
						
						cBeans.add(bean);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		}
	}

	   /**
	    * Parses firstStr as yyyy-MM-dd HH:mm:ss, adds moth hours (moth*60*60 seconds) and formats
	    * the result back in the same pattern; any parse failure, including a null input, returns
	    * the empty string.
	    */
	   public static String getPreTime(String firstStr, int moth){
	        
	        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");  
	        String date="";  
	        try {  
	            Date d1  = sdf.parse(firstStr);  
	            long Time = (d1.getTime() / 1000) + moth *60* 60;  
	           
	            d1.setTime(Time*1000);  
	            date=sdf.format(d1);  
	            return date;
	        } catch (Exception e) {  
	        	return date;
	        }  
	    }
}
