package com.yd.ydzhichengshi.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yd.ydzhichengshi.R;
import com.yd.ydzhichengshi.model.BaseActivity;
import com.yd.ydzhichengshi.model.YidongApplication;

/**
 * 商家图片: the merchant's current logo or figure (the extra "imgUrl", when there is one).
 * Opened with the extras state, action and pics_business or pics; back returns no new image.
 */
public class BusinessInsertImg extends BaseActivity {

	@Override
	protected void initUI() {
		((TextView) findViewById(R.id.head_title)).setText("上传图片");
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		String imgUrl = getIntent().getStringExtra("imgUrl");
		ImageView img = (ImageView) findViewById(R.id.img);
		if (imgUrl != null && imgUrl.length() > 0) {
			YidongApplication.AsyncImageLoader.ShowView(imgUrl, img);
		} else {
			img.setImageResource(R.drawable.head_portrait);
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
