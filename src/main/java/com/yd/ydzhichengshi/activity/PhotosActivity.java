/*
 * Pages through a shop's photos, one ImageView per page, with a "position/count" label. initUI
 * requests the photos of the "cid" shop (what 42). The reply builds the pages and opens the pager
 * at the photo whose URL equals the "img" extra, or at the first page.
 */
package com.yd.ydzhichengshi.activity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elfin.jsonparse.JsonObjectParse;
import com.yd.ydzhichengshi.adapter.ViewPagerCommdiyAdapter;
import com.yd.ydzhichengshi.beans.ImgBean;
import com.yd.ydzhichengshi.http.HttpInterface;
import com.yd.ydzhichengshi.model.BaseActivity;
import com.yd.ydzhichengshi.model.YidongApplication;

/**
 * 商家图集: the photos of the shop "cid", one a page with "n/m" above them; it opens at the
 * photo "img" when a tap on that photo opened it.
 */
public class PhotosActivity extends BaseActivity {

	private TextView numTxt;
	private ViewPager pager;
	private ViewPagerCommdiyAdapter adapter;
	/**
	 * Holds the parsed photos in page order. The page listener reads its size for the count in the
	 * label.
	 */
	private ArrayList<ImgBean> photos = new ArrayList<ImgBean>();

	@Override
	protected void initUI() {
		TextView back = (TextView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((TextView) findViewById(R.id.head_title)).setText("商家图集");
		numTxt = (TextView) findViewById(R.id.num);
		pager = (ViewPager) findViewById(R.id.vPager);
		adapter = new ViewPagerCommdiyAdapter();
		pager.setAdapter(adapter);
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Pages are zero-based, so page 0 of 5 reads "1/5".
				numTxt.setText((position + 1) + "/" + photos.size());
			}
		});
		showProgress();
		HttpInterface.getPhoto(this, mHandler, 1, 42, "company", getIntent().getStringExtra("cid"));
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

	@Override
	protected void myHandleMessage(Message msg) {
		super.myHandleMessage(msg);
		// Replies other than 42 are ignored and leave the progress dialog open.
		if (msg.what != 42) {
			return;
		}
		closeProgress();
		try {
			JSONArray array = new JSONArray(msg.getData().getString("msg"));
			String img = getIntent().getStringExtra("img");
			int current = 0;
			for (int i = 0; i < array.length(); i++) {
				ImgBean bean = (ImgBean) new JsonObjectParse(array.getJSONObject(i).toString(), ImgBean.class).getObj();
				if (bean.getImgurl().equals(img)) {
					// Records the match's index before adding it. If the third photo matches,
					// current becomes 2 and the label reads "3/5". When several photos match, the
					// last one wins.
					current = photos.size();
				}
				photos.add(bean);
				ImageView page = new ImageView(this);
				page.setScaleType(ImageView.ScaleType.FIT_CENTER);
				// Each page starts on the broken-image picture. The async loader replaces it only
				// when the photo has a URL.
				page.setImageResource(R.drawable.product_broken_image);
				if (bean.getImgurl().length() > 0) {
					YidongApplication.AsyncImageLoader.ShowView(bean.getImgurl(), page);
				}
				adapter.getListViews().add(page);
			}
			adapter.notifyDataSetChanged();
			// With no photos, the label says so and the pager is left at its start.
			if (photos.size() == 0) {
				numTxt.setText("暂无图集!");
			} else {
				pager.setCurrentItem(current);
				numTxt.setText((current + 1) + "/" + photos.size());
			}
		} catch (JSONException e) {
			makeToast("网络出现异常，请稍后再试！");
		}
	}
}
