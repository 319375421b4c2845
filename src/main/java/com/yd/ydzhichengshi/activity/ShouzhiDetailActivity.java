/*
 * Fetches the user's money log and lists it. onCreate calls HttpInterface.getMoneyLog with
 * mHandler and message code 62. myHandleMessage parses the reply, a JSON array of records, into
 * CashBackInfoBean objects and hands them to a new FanXianLogAdapter on lv_tixianlistview. The
 * empty-state layout ll_logo and the list swap visibility in that same branch.
 */
package com.yd.ydzhichengshi.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.elfin.jsonparse.JsonObjectParse;
import com.yd.ydzhichengshi.R;
import com.yd.ydzhichengshi.adapter.FanXianLogAdapter;
import com.yd.ydzhichengshi.beans.CashBackInfoBean;
import com.yd.ydzhichengshi.http.HttpInterface;
import com.yd.ydzhichengshi.model.BaseActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShouzhiDetailActivity extends BaseActivity implements
		View.OnClickListener {
	private ShouzhiDetailActivity mActivity;
	private LayoutInflater lInflater;
	private ListView lv_listview;
	private ListView lv_tixianlistview;
	private TextView back;
	private ImageView iv_logo;
	private LinearLayout ll_logo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// mActivity is the field assigned in initUI; the reply is handled as what 62.
		HttpInterface.getMoneyLog(mActivity, mHandler, 1, 62);
	}

	@Override
	protected void initUI() {
		mActivity = this;
		lInflater = LayoutInflater.from(this);
		back = (TextView) findViewById(R.id.back);
		back.setOnClickListener(this);
		iv_logo = (ImageView) findViewById(R.id.iv_logo);
		ll_logo = (LinearLayout) findViewById(R.id.ll_logo);
		lv_tixianlistview = (ListView) findViewById(R.id.lv_tixianlistview);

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
		return R.layout.shouzhidetail_activity;
	}

	@Override
	protected void myHandleMessage(Message msg) {
		super.myHandleMessage(msg);
		// The progress dialog is closed for every reply, whatever its code.
		closeProgress();
		String content = msg.getData().getString("msg");
		if (null == content || content.equals("")) {// 用来检验错误信息或者没有数据
			Toast.makeText(mActivity, content, Toast.LENGTH_LONG).show();
			closeProgress();
		} else {
			switch (msg.what) {
			case 62:
				// Found by the same id as lv_tixianlistview, so both fields refer to the one list
				// view.
				lv_listview = (ListView) findViewById(R.id.lv_tixianlistview);
				// A new adapter is made for each what-62 reply, so a later reply replaces the
				// shown records instead of adding to them.
				FanXianLogAdapter adapter = new FanXianLogAdapter(mActivity);
				if (adapter == null) {
					ll_logo.setVisibility(View.VISIBLE);
					lv_listview.setVisibility(View.GONE);
				} else {
					ll_logo.setVisibility(View.GONE);
					lv_listview.setVisibility(View.VISIBLE);
					lv_tixianlistview.setAdapter(adapter);

				}
				try {
					ArrayList<CashBackInfoBean> cBeans = new ArrayList<CashBackInfoBean>();
					JSONArray jsonArray = new JSONArray(content);
					for (int i = 0; i < jsonArray.length(); i++) {
						// Each element is cast to JSONObject, so the array must hold only objects.
						JSONObject jo = (JSONObject) jsonArray.get(i);
						JsonObjectParse parse = new JsonObjectParse(
								jo.toString(), CashBackInfoBean.class);
						CashBackInfoBean bean = (CashBackInfoBean) parse.getObj();
						cBeans.add(bean);
					}
					// The records are added after the adapter is already attached, so
					// notifyDataSetChanged is what makes them appear.
					adapter.mDatas.addAll(cBeans);
					adapter.notifyDataSetChanged();
				} catch (JSONException e1) {
					// On malformed JSON the attached adapter stays empty and ll_logo stays hidden.
					e1.printStackTrace();
				}
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			this.finish();
			break;
		}
	}

}
