/*
 * Request code 68 links the update click to its reply. The click passes 68 to
 * HttpInterface.getUpgrade together with mHandler, and the reply comes back through
 * myHandleMessage, which acts only on case 68. The server's version code is compared with the
 * installed one kept in the application's style bean. If the server's is higher, a confirm dialog
 * appears, and confirming starts UpdateService with the download address from that same bean.
 */
package com.yd.ydzhichengshi.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yd.ydzhichengshi.http.HttpInterface;
import com.yd.ydzhichengshi.model.BaseActivity;
import com.yd.ydzhichengshi.model.YidongApplication;
import com.yd.ydzhichengshi.tools.MyUtil;

import org.json.JSONObject;

/**
 * Settings screen whose update row asks the server for the latest version code and offers to start
 * UpdateService when the installed one is older.
 */
public class MySetPersonalityActivity extends BaseActivity implements
		View.OnClickListener {

	private MySetPersonalityActivity mActivity;
	private TextView mBack;
	private RelativeLayout updateRl;
	/**
	 * Latest version code string taken from the most recent 68 reply.
	 */
	private String code;
	/**
	 * Created once in onCreate so the update dialog's confirm handler can configure it later.
	 */
	private ProgressDialog pd = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;
		pd = new ProgressDialog(mActivity);
	}

	@Override
	protected void initUI() {

		mBack = (TextView) findViewById(R.id.back);
		mBack.setOnClickListener(this);
		updateRl = (RelativeLayout) findViewById(R.id.update_rl);
		updateRl.setOnClickListener(this);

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

		return R.layout.personality_set;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.back:
			if (!MyUtil.checkNet(mActivity)) {
				makeToast("网络出现异常，请稍后再试！");
			} else {
				finish();
			}
			break;
		case R.id.update_rl:
			if (!MyUtil.checkNet(mActivity)) {
				makeToast("网络出现异常，请稍后再试！");
			} else {
				// Request code 68 is what myHandleMessage switches on to recognise the upgrade
				// reply.
				HttpInterface.getUpgrade(mActivity, mHandler, 1, 68,
						"", "");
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
		// A missing or empty reply body only closes the progress indicator, and no case runs.
		if (content == null || content.equals("")) {
			closeProgress();
		} else {
			switch (msg.what) {
			case 68:
				try {
					JSONObject json1 = new JSONObject(content);
					// getString throws if "versionCode_N" is absent, and the catch below swallows
					// that too.
					code = json1.getString("versionCode_N");
					// Both versions are parsed as integers; the update is offered only when the
					// server code is higher. A non-numeric value throws and is swallowed by the
					// catch below, showing nothing.
					if (Integer.parseInt(YidongApplication.getInstance()
							.getStyleBean().getVersionCode()) >= Integer
							.parseInt(code)) {
						makeToast("已经是最新版本");
					} else {
						AlertDialog updateDialog = new AlertDialog.Builder(
								mActivity)
								.setTitle("提示")
								.setMessage("发现新版本,是否更新?")
								.setPositiveButton(
										"确定",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {

												// The download address is read from the
												// application's style bean when the user confirms,
												// not from the upgrade reply.
												String mApkAddress = YidongApplication
														.getInstance()
														.getStyleBean()
														.getApk_url();
												Log.w("tag", mApkAddress);
												pd.setTitle("正在下载");
												pd.setMessage("请稍后。。。");
												pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);

												// UpdateService receives the address under the extra
												// key "url".
												Intent updateIntent = new Intent(
														mActivity,
														UpdateService.class);
												// 传送url信息到servcie中

												updateIntent.putExtra("url",
														mApkAddress);

												startService(updateIntent);
											}
										})
								.setNegativeButton(
										"取消",
										new DialogInterface.OnClickListener() {
											// The dialog still dismisses on this button, because
											// AlertDialog closes on any button press.
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
											}

										}).create();
						updateDialog.show();
					}

				} catch (Exception e) {
				}
				break;

			default:
				break;
			}
		}
	}

}
