/*
 * Runs the merchant sign-up screen for a paid joining plan. On creation it requests the plan list,
 * whose reply (case 105) fills the tier fields and the radio buttons. The user picks a certificate
 * type in a popup and picks and crops a photo, which uploadFile posts on a worker thread; progress
 * goes through handler and the server path comes back through mHandler as case 76. Submitting
 * validates the inputs. The free tier posts the join data at once (case 25), while a paid tier
 * goes through Alipay first, and onResultOK records the payment (case 15) before posting. A
 * successful join triggers a login (case 1) that stores the credentials and opens the business
 * center.
 */
package com.yd.ydzhichengshi.activity;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.elfin.jsonparse.JsonObjectParse;
import com.yd.ydzhichengshi.R;
import com.yd.ydzhichengshi.alipay.AlipayManager;
import com.yd.ydzhichengshi.beans.BussinessBean;
import com.yd.ydzhichengshi.beans.PayLifeJoinResultBean;
import com.yd.ydzhichengshi.controls.ChatManager;
import com.yd.ydzhichengshi.finals.Urls;
import com.yd.ydzhichengshi.http.HttpInterface;
import com.yd.ydzhichengshi.model.BaseActivity;
import com.yd.ydzhichengshi.model.YidongApplication;
import com.yd.ydzhichengshi.tools.CaptureImageUtil;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class BusinessesSeniorMembersActivity extends BaseActivity implements
		View.OnClickListener, AlipayManager.OnAlipayResultListener {
	/**
	 * Self reference used as the Context for requests, toasts, dialogs and preferences throughout
	 * the activity.
	 */
	private BusinessesSeniorMembersActivity mActivity;
	private LinearLayout sczj;
	private TextView card_tv;
	private ImageView iv_card;
	private EditText ed_zhanaghao, ed_mima, ed_code, ed_reference_number,
			ed_contact_information;
	private TextView tv_money;
	/**
	 * Values captured at submit time and reused by the payment callbacks; imgs stays empty until
	 * an upload succeeds and blocks submission, and owenr is set only by the certificate popup.
	 */
	private String contactInformation = "", ed_zhanghao_string = "",
			ed_mima_String = "", imgs = "", ed_code_string = "", owenr = "";
	/**
	 * Read from the launching intent's extras; its code is sent with the plan-list request and
	 * with every join submission.
	 */
	private PayLifeJoinResultBean payBean;
	public static String JOINRESULT = "join_result";
	public static String JOINNAME = "join_name";
	private String outTradeNo;
	private String refernceNumber;
	private String province;
	/**
	 * Preferences file "rember_pwd": the login reply reads the "ispwdss" switch here and writes
	 * the name and password into it.
	 */
	private SharedPreferences sps;
	private PopupWindow popupWindow;
	private View popView;
	private View mypop;
	/**
	 * 保存当前登录商家信息的SharedPreferences
	 */
	private SharedPreferences bs;
	/**
	 * Text view that shows the upload percentage and is hidden again once the upload reply
	 * succeeds.
	 */
	private TextView pBar;
	/**
	 * Decoded cropped photo, put into iv_card only after the server confirms the upload.
	 */
	private Bitmap bm;
	private static final int PHOTO_REQUEST_GALLERY = 0;
	/**
	 * Percentage text written by the upload thread and read by handler when it refreshes pBar.
	 */
	String s;
	/**
	 * fileSize counts bytes sent so far, fileSize1 holds the total from available() and fileSize2
	 * the integer percent; message 2 resets all three.
	 */
	int fileSize = 0;
	int fileSize1 = 0;
	int fileSize2 = 0;
	int count;
	RadioGroup rgoup;
	RadioButton rd1, rd2, rd3, rd4;
	/**
	 * Four tiers from the case 105 reply, indexed 0 to 3 to match rd1 to rd4; tier 0 is treated as
	 * the free plan when submitting.
	 */
	String Day_0, Day_1, Day_2, Day_3, Name_0, Name_1, Name_2, Name_3,
			money_0, money_1, money_2, money_3;
	/**
	 * Currently selected tier; it is empty until the plan list arrives and is then defaulted to
	 * tier 0.
	 */
	private String Service_Day = "", Service_Price = "";

	// 付款失败时标志变为一
	public static final int FLAG_ABLE = 0;
	/**
	 * Set after a failed payment so that the case 25 reply neither logs in nor closes the screen.
	 */
	public static final int FLAG_UNABLE = 1;
	private int flag = FLAG_ABLE;

	/**
	 * Countdown started when a verification-code request returns State 0 (case 85).
	 */
	private FoundPasswordActivity.TimeCount timec;// 验证码
	/**
	 * 线程数据调用
	 */

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (!Thread.currentThread().isInterrupted()) {
				switch (msg.what) {
				case 0:
				case 1:
					pBar.setText(s + "%");
					break;
				case -1:
					String error = msg.getData().getString("error");
					makeToast("error");
					break;
				case 2:
					// Clears the counters after each upload so that a later upload's percentage
					// starts from zero instead of adding to the previous total.
					fileSize = 0;
					fileSize2 = 0;
					fileSize1 = 0;
					break;
				}
			}
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.w("BusinessesSeniorMembersActivity",
				"BusinessesSeniorMembersActivity");
		mActivity = BusinessesSeniorMembersActivity.this;
		sps = mActivity.getSharedPreferences("rember_pwd",
				Context.MODE_PRIVATE);
		// Registers on the shared Alipay manager so its payment results come back to onResultOK or
		// onResultFail here.
		AlipayManager.getInstance().setOnAlipayResultListener(this);
		// The intent must carry extras holding JOINRESULT; payBean is dereferenced right away.
		payBean = (PayLifeJoinResultBean) getIntent().getExtras()
				.getSerializable(JOINRESULT);
		lifeName = getIntent().getStringExtra(JOINNAME);
		// Requests the plan list; the reply is handled as case 105 and fills the radio buttons.
		HttpInterface.postLiftJoininfo(mActivity, mHandler, 1, 105,
				payBean.getCode(), "", "LIST");
	}

	@Override
	protected void initUI() {

		TextView tv_businesses_register = (TextView) findViewById(R.id.back);
		tv_businesses_register.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		ed_zhanaghao = (EditText) findViewById(R.id.ed_zhanaghao);
		ed_mima = (EditText) findViewById(R.id.ed_mima);
		pBar = (TextView) findViewById(R.id.pb);
		// Draws the progress text above its siblings so it stays visible over the image area.
		pBar.bringToFront();
		card_tv = (TextView) findViewById(R.id.card_tv);
		sczj = (LinearLayout) findViewById(R.id.sczj);
		sczj.setOnClickListener(this);
		rgoup = (RadioGroup) findViewById(R.id.rgoup);
		rd1 = (RadioButton) findViewById(R.id.rd1);
		rd2 = (RadioButton) findViewById(R.id.rd2);
		rd3 = (RadioButton) findViewById(R.id.rd3);
		rd4 = (RadioButton) findViewById(R.id.rd4);
		ed_code = (EditText) findViewById(R.id.ed_code);
		iv_card = (ImageView) findViewById(R.id.iv_card);
		ed_reference_number = (EditText) findViewById(R.id.ed_reference_number);
		ed_contact_information = (EditText) findViewById(R.id.ed_contact_information);
		Button commit = (Button) findViewById(R.id.commit);
		Button bt_commit_img = (Button) findViewById(R.id.bt_commit_img);
		commit.setOnClickListener(this);
		bt_commit_img.setOnClickListener(this);

		// 设置单选按钮事件监听
		rgoup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (rd1.getId() == checkedId) {
					rd1.setChecked(true);
					Service_Day = Day_0;
					Service_Price = money_0;
					Log.w("------------------------------------", Service_Day);
				} else if (rd2.getId() == checkedId) {
					rd2.setChecked(true);
					Service_Day = Day_1;
					Service_Price = money_1;
				} else if (rd3.getId() == checkedId) {
					rd3.setChecked(true);
					Service_Day = Day_2;
					Service_Price = money_2;
				} else if (rd4.getId() == checkedId) {
					rd4.setChecked(true);
					Service_Day = Day_3;
					Service_Price = money_3;
				}
			}
		});
	}

	private String lifeName;

	// 当前时间加上一个随机数，截取前15位作为商户订单号
	public String getOutTradeNo() {
		SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss",
				Locale.getDefault());
		Date date = new Date();
		String key = format.format(date);
		Random r = new Random();
		key = key + r.nextInt();
		key = key.substring(0, 15);
		return key;
	}

	@Override
	protected void myHandleMessage(Message msg) {
		// Every reply carries its response text under "msg", and msg.what tells which request
		// produced it.
		super.myHandleMessage(msg);
		Bundle data = msg.getData();
		String content = data.getString("msg");
		switch (msg.what) {
		// Login reply: State 106 means a rejected login. Otherwise the body is parsed into a
		// BussinessBean, stored on the application object and in preferences, and the business
		// center is opened.
		case 1:
			JSONObject obj;
			try {
				obj = new JSONObject(content);
				if (obj.has("State")) {
					String state = obj.getString("State");
					if (state.equals("106")) {
						if (obj.has("Message")) {
							Toast.makeText(mActivity, "账号或密码错误", Toast.LENGTH_LONG)
									.show();
						} else {
							Toast.makeText(mActivity, "登录发生异常!",
									Toast.LENGTH_LONG).show();
						}
						return;
					}
				}
				BussinessBean bsBean = (BussinessBean) new JsonObjectParse(obj.toString(),
						BussinessBean.class).getObj();
				YidongApplication.App.setBsBean(bsBean);
				YidongApplication.App.setUid(bsBean.getUuid());
				YidongApplication.App.setSecret(bsBean.getSecret());
				YidongApplication.App.setOldpassword(ed_mima_String);
				YidongApplication.App.setCname(bsBean.getCname());
				YidongApplication.App.setBusinessName(ed_zhanghao_string);
				YidongApplication.App.setBusinessPwd(ed_mima_String);
				// 0x8000 is the value of Context.MODE_APPEND.
				int MODE_APPEND = 0x8000;
				bs = mActivity.getSharedPreferences("bsBean", MODE_APPEND);
				SharedPreferences.Editor ed = bs.edit();
				ed.putString("truename", bsBean.getCname());
				ed.commit();
				Toast.makeText(mActivity, "登录成功!", Toast.LENGTH_LONG).show();
				// 判断是否记住密码状态，true则存储，false则不存
				if (sps.getBoolean("ispwdss", true)) {
					SharedPreferences.Editor edit = sps.edit();
					edit.putString("name", ed_zhanghao_string);
					edit.putString("pwd", ed_mima_String);
					edit.commit();
				}
				// 返回
				Intent intent = new Intent(mActivity,
						BusinessCenterActivity.class);
				startActivity(intent);
				mActivity.finish();
			} catch (JSONException e) {
				e.printStackTrace();
				Toast.makeText(mActivity, "登录失败!", Toast.LENGTH_LONG).show();
			}
			break;
		// Verification-code reply: State 0 starts the countdown and 107 reports that the phone
		// number is already registered.
		case 85:// 验证码
			try {
				JSONObject jsonObj = new JSONObject(content);
				if (jsonObj.getString("State").equals("0")) {
					timec.start();
				} else if (jsonObj.getString("State").equals("107")) {
					makeToast("此手机号码已入驻过商家");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		// Plan-list reply: each getString throws on a missing key, so one absent key skips every
		// assignment after it, including the default selection below.
		case 105:
			try {
				JSONObject jsonyy = null;
				closeProgress();
				jsonyy = new JSONObject(content);
				money_0 = jsonyy.getString("Service_Price_0");
				money_1 = jsonyy.getString("Service_Price_1");
				money_2 = jsonyy.getString("Service_Price_2");
				money_3 = jsonyy.getString("Service_Price_3");
				Day_0 = jsonyy.getString("Service_Day_0");
				Day_1 = jsonyy.getString("Service_Day_1");
				Day_2 = jsonyy.getString("Service_Day_2");
				Day_3 = jsonyy.getString("Service_Day_3");
				Name_0 = jsonyy.getString("Service_Name_0");
				Name_1 = jsonyy.getString("Service_Name_1");
				Name_2 = jsonyy.getString("Service_Name_2");
				Name_3 = jsonyy.getString("Service_Name_3");
				// Only rd2 to rd4 get server text; rd1 keeps its layout text.
				rd2.setText(jsonyy.getString("Service_Price_1") + "元/半年  "
						+ jsonyy.getString("Service_Name_1"));
				rd3.setText(jsonyy.getString("Service_Price_2") + "元/1年    "
						+ jsonyy.getString("Service_Name_2"));
				rd4.setText(jsonyy.getString("Service_Price_3") + "元/2年    "
						+ jsonyy.getString("Service_Name_3"));
				// Preselects tier 0, so a submit without touching the radio group takes the free
				// path.
				Service_Day = Day_0;
				Service_Price = money_0;
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		// Join submission reply: State 0 opens the regional chat with the returned Code, and only
		// when no payment failed does it request a COMPANY login (case 1) and close the screen.
		case 25:
			try {
				showProgress();
				JSONObject jsonObj = new JSONObject(content);
				if (jsonObj.getString("State").equals("0")) {
					ChatManager chatManger = new ChatManager(mActivity);
					chatManger.toRegionChat(jsonObj.getString("Code"));
					// 付款未失败时请求登录
					if (flag == FLAG_ABLE) {
						HttpInterface.getDengLu(mActivity, mHandler,
								0, 1,
								ed_zhanghao_string, ed_mima_String, "COMPANY");
						makeToast("资料提交成功");
						finish();
					}
				} else if (jsonObj.getString("State").equals("107")) {
					makeToast("此账号已存在");
					closeProgress();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		// Payment record reply: State 0 sends the saved form data as the join submission, which is
		// answered as case 25.
		case 15:
			JSONObject json;
			try {
				json = new JSONObject(content);
				if (json.getString("State").equals("0")) {
					flag = FLAG_ABLE;
					HttpInterface.postLiftJoinPay(mActivity, mHandler,
							0, 25,
							payBean.getCode(), owenr, contactInformation,
							ed_zhanghao_string, ed_mima_String, ed_code_string,
							refernceNumber, Service_Day, Service_Price, imgs);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		// Upload reply posted by the worker thread: the returned "Upload" value becomes imgs,
		// which unlocks submission.
		case 76:
			closeProgress();
			try {
				JSONObject json1 = new JSONObject(content);
				if (json1.getString("State").equals("0")) {
					imgs = json1.getString("Upload");
					makeToast("图片上传成功");
					pBar.setVisibility(View.GONE);
					iv_card.setImageBitmap(bm);
				} else {
					makeToast("网络不稳定，请重新上传图片");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		}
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
		return R.layout.activity_businesses_registered_senior_members1;
	}

	@Override
	public void onClick(View v) {
		// Dispatches the three clickable views: submit, image picking and the certificate type
		// popup.
		switch (v.getId()) {
		case R.id.commit:
			getViewTextAndCommit();
			break;
		case R.id.bt_commit_img:
			showImagePickDialog();
			break;
		case R.id.sczj:
			initPopuWindow(mypop);
			break;
		}
	}

	/**
	 * Checks run in a fixed order and stop at the first failure: photo uploaded, account present
	 * and 4 to 20 characters, password present and 6 to 20 characters, certificate type chosen.
	 * Example: the account "abc" has length 3 and gets the 4-20 message. The contact field is not
	 * trimmed, unlike the others.
	 */
	private void getViewTextAndCommit() {
		contactInformation = ed_contact_information.getText().toString();
		ed_zhanghao_string = ed_zhanaghao.getText().toString().trim();
		ed_mima_String = ed_mima.getText().toString().trim();
		ed_code_string = ed_code.getText().toString().trim();
		refernceNumber = ed_reference_number.getText().toString().trim();
		if (imgs.equals("")) {
			makeToast("请上传证件照");
		} else if (ed_zhanghao_string.equals("")) {
			makeToast("请填写账号");
		} else if (ed_zhanghao_string.length() >= 4
				&& ed_zhanghao_string.length() <= 20) {
			if (ed_mima_String.equals("")) {
				makeToast("请填写密码");
			} else if (ed_mima_String.length() >= 6
					&& ed_mima_String.length() <= 20) {
				if (owenr.equals("")) {
					makeToast("请选择证件类型");
				} else {
					// The free tier is recognised by its day value matching tier 0.
					if (Service_Day.equals(Day_0)) {
						// 选择免费套餐时直接提交资料
						flag = FLAG_ABLE;
						HttpInterface.postLiftJoinPay(mActivity, mHandler,
								0, 25,
								payBean.getCode(), owenr, contactInformation,
								ed_zhanghao_string, ed_mima_String,
								ed_code_string, refernceNumber, Service_Day,
								Service_Price, imgs);
					}

					else {
						// 选择付费套餐时先通过支付宝付款
						int i = Integer.parseInt(Service_Price);
						AlipayManager.getInstance().payMoney(mActivity,
								getOutTradeNo(), "入驻缴费", "入驻缴费", i);

					}
				}
			} else {
				makeToast("请填写6-20位有效密码");
			}
		} else {
			makeToast("请填写4-20位有效账号");
		}
	}

	// 给PopuWindow布局上控件填充数据
	public void initPopuWindow(View v) {
		if (popupWindow == null) {
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// 引入窗口配置文件
			popView = inflater.inflate(R.layout.business_zssc, null);

			// 创建PopupWindow对象
			popupWindow = new PopupWindow(popView,
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);

		}
		initViewPop1();
		// 点击外部popueWindow消失
		popupWindow.setOutsideTouchable(true);
		// 为这个菜单设置得到焦点
		popupWindow.setFocusable(true);
		popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
		// 设置菜单PopupWindow显示的位置
		popupWindow.showAtLocation(popView,
				Gravity.CENTER | Gravity.CENTER_HORIZONTAL, 0, 0);
		popupWindow.update();

		popupWindow
				.setOnDismissListener(new PopupWindow.OnDismissListener() {

					@Override
					public void onDismiss() {
					}
				});
	}

	// 证件类型选择按钮
	public void initViewPop1() {
		TextView photo = (TextView) popView.findViewById(R.id.btn_take_photo);
		TextView pick = (TextView) popView.findViewById(R.id.btn_pick_photo);
		photo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				owenr = "身份证";
				card_tv.setText("身份证");
				popupWindow.dismiss();
			}
		});
		pick.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				owenr = " 营业执照";
				card_tv.setText("营业执照");
				popupWindow.dismiss();
			}
		});
	}

	/**
	 * 显示选择图片框的方法
	 */
	private void showImagePickDialog() {
		String title = "获取图片方式";
		String[] choices = new String[] { "拍照", "从手机中选择" };

		new AlertDialog.Builder(this).setTitle(title)
				.setItems(choices, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						switch (which) {
						case 0:
							CaptureImageUtil.openCameraImage(mActivity);
							break;

						case 1:
							CaptureImageUtil.openLocalImage(mActivity);
							break;
						}
					}
				}).setNegativeButton("返回", null).show();
	}

	@Override
	public void onResultOK() {
		flag = FLAG_ABLE;
		// 使用扩展请求接口去请求付款
		HttpInterface.postMember(mActivity, mHandler, 0,
				15, getOutTradeNo(), "paying");
	}

	@Override
	public void onResultFail() {
		// 付款失败时置flag标志位
		flag = FLAG_UNABLE;
		HttpInterface.postLiftJoinPay(mActivity, mHandler, 0,
				25, payBean.getCode(), owenr,
				contactInformation, ed_zhanghao_string, ed_mima_String,
				ed_code_string, refernceNumber, Service_Day, Service_Price,
				imgs);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 处理结果
		switch (requestCode) {
		case 5001:
			if (CaptureImageUtil.imageUriFromCamera != null) {
				CaptureImageUtil
						.cropImage(this, CaptureImageUtil.imageUriFromCamera);
			}
			break;

		case 5002:
			if (data != null && data.getData() != null) {
				CaptureImageUtil.cropImage(this, data.getData());
			}
			break;

		case 5003:
			if (CaptureImageUtil.cropImageUri != null) {
				pBar.setVisibility(View.VISIBLE);
				ContentResolver resolver = getContentResolver();
				try {
					// 读取uri所在的图片
					Uri originalUri = CaptureImageUtil.cropImageUri;
					bm = MediaStore.Images.Media.getBitmap(resolver, originalUri);
					String[] proj = { MediaStore.Images.Media.DATA };
					// Resolves the content URI to a file path through the DATA column, because
					// uploadFile opens the file by path.
					Cursor cursor = managedQuery(originalUri, proj, null, null,
							null);
					int column_index = cursor
							.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					cursor.moveToFirst();
					final String path = cursor.getString(column_index);
					new Thread(new Runnable() {
						public void run() {
							Looper.prepare();
							String uploadFile = uploadFile(
									Urls.APP_URL + "jpg_streamfile_post.php",
									path);
							Message msg = new Message();
							msg.what = 76;
							Bundle data = new Bundle();
							// Stored under "msg" so myHandleMessage reads it the same way as a
							// network reply.
							data.putSerializable("msg", uploadFile);
							msg.setData(data);
							mHandler.sendMessage(msg);
							Looper.myLooper().quit();
							Looper.loop();
						};
					}).start();

				} catch (IOException e) {
					Log.e("TAG-->Error", e.toString());
				}
			}
			break;
		}
	};

	@SuppressWarnings("deprecation")
	private String uploadFile(String uploadUrl, String srcPath) {
		String end = "\r\n";
		String twoHyphens = "--";
		String boundary = "******";

		try {
			URL url = new URL(uploadUrl);
			HttpURLConnection httpURLConnection = (HttpURLConnection) url
					.openConnection();

			// Chunked streaming sends the body in 128 KiB chunks instead of buffering it all to
			// compute a length.
			httpURLConnection
					.setChunkedStreamingMode(131072);
			httpURLConnection.setDoInput(true);
			httpURLConnection.setDoOutput(true);
			httpURLConnection.setUseCaches(false);

			httpURLConnection.setRequestMethod("POST");
			httpURLConnection.setRequestProperty("Connection", "Keep-Alive");
			httpURLConnection.setRequestProperty("Charset", "UTF-8");
			httpURLConnection.setRequestProperty("Content-Type",
					"multipart/form-data;" + "boundary=" + boundary);
			DataOutputStream dos = new DataOutputStream(
					httpURLConnection.getOutputStream());
			// Opens the single part with "--" plus the boundary; the closing line below adds a
			// trailing "--".
			dos.writeBytes(twoHyphens + boundary + end);
			dos.writeBytes("Content-Disposition: form-data; name=\"file\";"
					+ " filename=\"" + srcPath + "\"" + end);
			dos.writeBytes(end);
			FileInputStream fis = new FileInputStream(srcPath);
			fileSize1 = fis.available();
			// One-byte reads produce one progress message per byte. Example: with 200000 bytes,
			// after 50000 bytes sent, (50000/200000)*100 gives 25.
			byte[] buffer = new byte[1];
			count = 0;
			sendMsg(0);
			while ((count = fis.read(buffer)) != -1) {
				dos.write(buffer, 0, count);
				fileSize += count;
				fileSize2 = (int) (((float) fileSize / fileSize1) * 100);
				s = String.valueOf(fileSize2);
				Log.w("写入长度", s);
				sendMsg(1);
			}
			// Message 2 resets the counters on the main thread once the loop ends.
			sendMsg(2);
			try {
				fis.close();
			} catch (Exception ex) {
				Log.e("tag", "error: " + ex.getMessage(), ex);
			}
			fis.close();
			dos.writeBytes(end);
			dos.writeBytes(twoHyphens + boundary + twoHyphens + end);
			dos.flush();
			// The request's body is complete: closed before the reply is read.
			dos.close();

			InputStream is = httpURLConnection.getInputStream();
			InputStreamReader isr = new InputStreamReader(is, "utf-8");
			BufferedReader br = new BufferedReader(isr);
			// Only the first line of the server reply is returned.
			String result = br.readLine();
			is.close();

			return result == null ? "" : result;
		} catch (final Exception e) {
			e.printStackTrace();
			// setTitle has to run on the UI thread, while this method runs on the worker thread.
			runOnUiThread(new Runnable() {
				public void run() {
					setTitle(e.getMessage());
				}
			});
		}
		return "上传图片失败";
	}

	/**
	 * The parameter shadows the payment flag field; here it is only the message code for handler.
	 */
	private void sendMsg(int flag) {
		Message msg = new Message();
		msg.what = flag;
		handler.sendMessage(msg);
	}
}
