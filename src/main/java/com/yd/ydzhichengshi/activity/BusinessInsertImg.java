/*
 * Replaces the merchant's logo or figure image in three steps. Submit opens the phone's picture
 * picker, and onActivityResult hands the chosen picture to upload, which posts it on a background
 * thread and returns the reply to mHandler as message 76. myHandleMessage then sends the returned
 * address with postCompanyImg as request 77, and a State "0" reply to that ends the screen with
 * the address. imgurl carries the address between the two requests.
 */
package com.yd.ydzhichengshi.activity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yd.ydzhichengshi.R;
import com.yd.ydzhichengshi.beans.BussinessBean;
import com.yd.ydzhichengshi.finals.Urls;
import com.yd.ydzhichengshi.http.HttpInterface;
import com.yd.ydzhichengshi.model.BaseActivity;
import com.yd.ydzhichengshi.model.YidongApplication;
import com.yd.ydzhichengshi.tools.CaptureImageUtil;

/**
 * 商家图片: the merchant's logo (pics_business 2 or pics "0") or figure (pics_business 0), showing
 * the current one (the extra "imgUrl", when there is one). 选择图片 picks a picture of the phone,
 * uploads it to the upload service and sets it as the merchant's (postCompanyImg with the extra
 * "action"); the caller gets RESULT_OK with the new image as "upload".
 */
public class BusinessInsertImg extends BaseActivity implements View.OnClickListener {

	/**
	 * Set from the reply to 76 and handed to the caller once 77 succeeds.
	 */
	private String imgurl;

	@Override
	protected void initUI() {
		((TextView) findViewById(R.id.head_title)).setText(isFigure() ? "上传形象图" : "上传商标");
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.submit).setOnClickListener(this);
		String imgUrl = getIntent().getStringExtra("imgUrl");
		ImageView img = (ImageView) findViewById(R.id.img);
		// Without an "imgUrl" the default head picture shows.
		if (imgUrl != null && imgUrl.length() > 0) {
			YidongApplication.AsyncImageLoader.ShowView(imgUrl, img);
		} else {
			img.setImageResource(R.drawable.head_portrait);
		}
	}

	private boolean isFigure() {
		// A missing "pics_business" reads as 2, so the screen then handles the logo.
		return getIntent().getIntExtra("pics_business", 2) == 0;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back) {
			finish();
		} else {
			// Submit is the only other view wired to this listener, so anything other than back
			// opens the picker.
			CaptureImageUtil.openLocalImage(this);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled pick, or a result without a Uri, does nothing.
		if (requestCode == CaptureImageUtil.REQUEST_CODE_LOCAL && resultCode == RESULT_OK && data != null
				&& data.getData() != null) {
			upload(data.getData());
		}
	}

	/** Posts the picture to the upload service; its reply comes back as message 76. */
	private void upload(final Uri picture) {
		showProgress();
		// The network work runs off the main thread; only the Handler message comes back to it.
		new Thread(new Runnable() {
			public void run() {
				String reply;
				try {
					reply = post(Urls.APP_URL + "jpg_streamfile_post.php", picture);
				} catch (IOException e) {
					// An IOException becomes an empty reply, which fails JSON parsing in
					// myHandleMessage and shows the retry toast.
					reply = "";
				}
				Message msg = mHandler.obtainMessage(76);
				Bundle b = new Bundle();
				b.putString("msg", reply);
				msg.setData(b);
				mHandler.sendMessage(msg);
			}
		}).start();
	}

	/** The picture as the multipart part "file"; the first line of the reply. */
	private String post(String address, Uri picture) throws IOException {
		// The header names the boundary as is; body lines use it with a "--" prefix, and the
		// closing line also ends with "--".
		String boundary = "******";
		HttpURLConnection conn = (HttpURLConnection) new URL(address).openConnection();
		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
		OutputStream out = conn.getOutputStream();
		// The part headers end with a blank line before the raw picture bytes.
		out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"img.jpg\"\r\n\r\n")
				.getBytes("UTF-8"));
		InputStream in = getContentResolver().openInputStream(picture);
		byte[] buffer = new byte[8192];
		// Copies the picture in 8 KB chunks, so the whole picture is never held in memory.
		for (int n; (n = in.read(buffer)) != -1;) {
			out.write(buffer, 0, n);
		}
		in.close();
		out.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
		out.close();
		// An error status makes getInputStream throw, which upload turns into "".
		BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
		// Only the first line is read, so the whole JSON reply has to be on that line.
		String line = reader.readLine();
		reader.close();
		return line == null ? "" : line;
	}

	@Override
	protected void myHandleMessage(Message msg) {
		super.myHandleMessage(msg);
		closeProgress();
		try {
			JSONObject json = new JSONObject(msg.getData().getString("msg"));
			// A State other than "0" from either request shows the same retry toast; imgurl is set
			// only after 76 succeeds.
			if (!json.getString("State").equals("0")) {
				makeToast("网络不稳定，请重新上传图片");
			} else if (msg.what == 76) {
				imgurl = json.getString("Upload");
				BussinessBean bean = YidongApplication.App.getBsBean();
				// The progress closed above opens again for the second request.
				showProgress();
				// "figure" or "logo" follows the same pics_business test as the title.
				HttpInterface.postCompanyImg(this, mHandler, 0, 77, bean.getUuid(), bean.getSecret(),
						getIntent().getStringExtra("action"), isFigure() ? "figure" : "logo", imgurl);
			} else {
				// Reached only for reply 77 with State "0".
				makeToast("图片上传成功");
				// The caller gets the uploaded address in "upload".
				setResult(RESULT_OK, new Intent().putExtra("upload", imgurl));
				finish();
			}
		} catch (JSONException e) {
			makeToast("网络不稳定，请重新上传图片");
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
		return R.layout.activity_business_insert_img;
	}
}
