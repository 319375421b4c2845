/*
 * Shows a QR code for the shop whose number comes in the "id" extra. The same text, the "商家编号："
 * prefix plus the number, is shown as the title and encoded, so a scan yields what the screen
 * shows.
 */
package com.yd.ydzhichengshi.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Collections;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.yd.ydzhichengshi.model.BaseActivity;

/**
 * 商家二维码: the QR code of the shop "id", which holds the shop's number shown under it.
 */
public class BusinessInviteActivity extends BaseActivity {

	/** The QR code's side in pixels. */
	private static final int SIZE = 300;

	@Override
	protected void initUI() {
		TextView back = (TextView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((TextView) findViewById(R.id.head_title)).setText("二维码");
		String number = "商家编号：" + getIntent().getStringExtra("id");
		((TextView) findViewById(R.id.title)).setText(number);
		try {
			// The CHARACTER_SET hint makes the Chinese prefix go into the code as UTF-8 bytes.
			BitMatrix matrix = new QRCodeWriter().encode(number, BarcodeFormat.QR_CODE, SIZE, SIZE,
					Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
			int[] pixels = new int[SIZE * SIZE];
			for (int y = 0; y < SIZE; y++) {
				for (int x = 0; x < SIZE; x++) {
					// Row-major order, as createBitmap reads it: index y × 300 + x, so x 10, y 1
					// maps to 310.
					pixels[y * SIZE + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
				}
			}
			((ImageView) findViewById(R.id.qr_code)).setImageBitmap(
					Bitmap.createBitmap(pixels, SIZE, SIZE, Bitmap.Config.ARGB_8888));
		} catch (WriterException e) {
			// On failure the image stays unset and only a toast shows.
			makeToast("二维码生成失败");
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
		return R.layout.activity_business_invite;
	}
}
