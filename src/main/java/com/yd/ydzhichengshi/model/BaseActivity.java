package com.yd.ydzhichengshi.model;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.Toast;

import com.yd.ydzhichengshi.tools.MyUtil;

/**
 * 所有界面的基类: sets the screen's layout, binds its views through initUI(), and hands every
 * reply of the screen's requests to myHandleMessage().
 */
public abstract class BaseActivity extends Activity {

	/** Whether the network was up when the screen opened. */
	public boolean net_isOK;

	/** Receives the replies of the requests that this screen sends. */
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			myHandleMessage(msg);
		}
	};

	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Type 1 screens draw their own title bar; a title layout replaces the window's title.
		if (getTitleType() == 1) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		} else if (getTitleLayout() != 0) {
			requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		}
		setContentView(getLayoutId());
		if (getTitleType() != 1 && getTitleLayout() != 0) {
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, getTitleLayout());
		}
		YidongApplication.App.activities.add(this);
		net_isOK = MyUtil.checkNet(this);
		initUI();
	}

	@Override
	protected void onDestroy() {
		closeProgress();
		YidongApplication.App.activities.remove(this);
		super.onDestroy();
	}

	protected abstract void initUI();

	protected abstract int getTitleType();

	protected abstract int getTitleLayout();

	protected abstract int getLayoutId();

	/**
	 * Handles a reply: msg.what is the code the request was sent with, and the body is under
	 * "msg" in its data.
	 */
	protected void myHandleMessage(Message msg) {
	}

	public void makeToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	public void showProgress() {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage("加载中...");
		}
		if (!isFinishing()) {
			progressDialog.show();
		}
	}

	public void closeProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/**
	 * Lays the grid's items out in one row, as wide as they are together.
	 */
	public void setListViewWidthBasedOnChildren(GridView gridview) {
		ListAdapter listAdapter = gridview.getAdapter();
		if (listAdapter == null) {
			return;
		}
		int totalWidth = 0;
		for (int i = 0; i < listAdapter.getCount(); i++) {
			View listItem = listAdapter.getView(i, null, gridview);
			listItem.measure(0, 0);
			totalWidth += listItem.getMeasuredWidth();
		}
		ViewGroup.LayoutParams params = gridview.getLayoutParams();
		params.width = totalWidth;
		gridview.setLayoutParams(params);
		gridview.setNumColumns(listAdapter.getCount());
	}
}
