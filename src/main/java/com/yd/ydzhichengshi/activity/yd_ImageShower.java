/*
 * Shows the image URLs passed as "imaglist" in a ViewPager, one full-page ImageView per URL, with
 * a counter naming the current page out of the total.
 */
package com.yd.ydzhichengshi.activity;

import java.util.ArrayList;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yd.ydzhichengshi.adapter.ViewPagerCommdiyAdapter;
import com.yd.ydzhichengshi.model.BaseActivity;
import com.yd.ydzhichengshi.model.YidongApplication;

/**
 * 图片查看: the pictures of the "imaglist" extra, one a page with "n/m" above them.
 */
public class yd_ImageShower extends BaseActivity {

	@Override
	protected void initUI() {
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((TextView) findViewById(R.id.head_title)).setText("图片");
		final TextView numTxt = (TextView) findViewById(R.id.num);
		final ArrayList<String> images = getIntent().getStringArrayListExtra("imaglist");
		ViewPagerCommdiyAdapter adapter = new ViewPagerCommdiyAdapter();
		for (String url : images) {
			ImageView page = new ImageView(this);
			page.setScaleType(ImageView.ScaleType.FIT_CENTER);
			// The broken-image drawable shows until the asynchronous loader replaces it with the
			// downloaded picture.
			page.setImageResource(R.drawable.product_broken_image);
			YidongApplication.AsyncImageLoader.ShowView(url, page);
			adapter.getListViews().add(page);
		}
		ViewPager pager = (ViewPager) findViewById(R.id.vPager);
		pager.setAdapter(adapter);
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Pages are numbered from zero, so one is added: on the second of three pages the
				// counter reads "2/3".
				numTxt.setText((position + 1) + "/" + images.size());
			}
		});
		// The pager opens on its first page without firing onPageSelected, so the counter is set
		// here; with no URLs it reads 暂无图片 instead.
		numTxt.setText(images.isEmpty() ? "暂无图片" : "1/" + images.size());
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
		return R.layout.activity_photos;
	}
}
