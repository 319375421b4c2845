/*
 * Shows the logged-in merchant's name, its mobile-page link and a 400-pixel QR code of that link.
 * The data comes from YidongApplication's BussinessBean, and qrCode turns the bit matrix from
 * ZXing into a bitmap.
 */
package com.yd.ydzhichengshi.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.yd.ydzhichengshi.beans.BussinessBean;
import com.yd.ydzhichengshi.model.BaseActivity;
import com.yd.ydzhichengshi.model.YidongApplication;

/**
 * 商家二维码: the logged-in merchant's name, the link of its mobile page and the QR code of that
 * link.
 */
public class BsQrActivity extends BaseActivity {

	@Override
	protected void initUI() {
		((TextView) findViewById(R.id.head_title)).setText("二维码");
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		BussinessBean bsBean = YidongApplication.App.getBsBean();
		((TextView) findViewById(R.id.name)).setText(bsBean.getCname());
		((TextView) findViewById(R.id.link)).setText(bsBean.getH5());
		// The code is drawn only for a non-empty link; otherwise the image view keeps what the
		// layout gives it.
		if (bsBean.getH5() != null && bsBean.getH5().length() > 0) {
			try {
				((ImageView) findViewById(R.id.ewm)).setImageBitmap(qrCode(bsBean.getH5(), 400));
			} catch (WriterException e) {
				makeToast("二维码生成失败");
			}
		}
	}

	/** The QR code of the text, size pixels square, black on white. */
	private static Bitmap qrCode(String text, int size) throws WriterException {
		// Asking for size by size makes ZXing scale the code and its margin to fill that square.
		BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
		int[] pixels = new int[size * size];
		for (int y = 0; y < size; y++) {
			for (int x = 0; x < size; x++) {
				// Row-major fill: for size 400, the module at x 3, y 2 lands at index 2 × 400 + 3
				// = 803 of 160000.
				pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
			}
		}
		return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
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
		return R.layout.activity_bs_qr;
	}
}
