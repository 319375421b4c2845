/*
 * Fills a grid of service shortcuts from mDatas, where the final element is always drawn as an
 * "添加" (add) cell no matter what its bean holds. The other cells show the bean's title and either
 * a remote image or a local icon, and tapping one opens the bean's link in MyWebViewActivity.
 * Tapping the add cell starts LifeServiceActivity in state "1" for a result using REQUEST_CODE.
 * Both taps first check the network and show a toast when it is down, so the context must be a
 * BaseActivity, which is also cast to Activity.
 */
package com.yd.ydzhichengshi.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.yd.ydzhichengshi.activity.LifeServiceActivity;
import com.yd.ydzhichengshi.activity.MyWebViewActivity;
import com.yd.ydzhichengshi.activity.R;
import com.yd.ydzhichengshi.beans.ServiceBean;
import com.yd.ydzhichengshi.model.BaseActivity;
import com.yd.ydzhichengshi.model.YidongApplication;
import com.yd.ydzhichengshi.tools.MyUtil;

import java.util.ArrayList;

public class CommonChild2Adapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context mContext;
	public ArrayList<ServiceBean> mDatas;
	public boolean isAdd;
	private Handler mHandler;
	/**
	 * Nine local fallback icons, used when a bean has no image URL.
	 */
	private int[] images = { R.drawable.icon_common_attractions,
			R.drawable.icon_common_bbs, R.drawable.icon_common_government,
			R.drawable.icon_common_map, R.drawable.icon_common_park,
			R.drawable.icon_common_paycost, R.drawable.icon_common_recruitment,
			R.drawable.icon_common_secondhand, R.drawable.icon_common_thebus };
	/**
	 * Static and shared, with a default of zero unless a caller assigns it before a tap; the host
	 * activity uses it to recognise the result from LifeServiceActivity.
	 */
	public static int REQUEST_CODE;
	private int groupPosition;
	/**
	 * A caller-set flag kept only for getFlag; getView does not read it.
	 */
	private boolean mflag=false;

	public void setFlag(boolean flag){
		this.mflag=flag;
	}

	public boolean  getFlag(){
		return this.mflag;
	}
	public CommonChild2Adapter(Context context, Handler handler) {
		mDatas = new ArrayList<ServiceBean>();
		this.mHandler = handler; 
		mContext = context;
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ParentListItem parentListItem = null;

		if (convertView == null) {
			parentListItem = new ParentListItem();

			inflater = LayoutInflater.from(mContext);
			convertView = inflater.inflate(R.layout.shop_cat, null, false);

			parentListItem.tv_1 = (TextView) convertView
					.findViewById(R.id.tv_name);

			parentListItem.commonImg = (ImageView) convertView
					.findViewById(R.id.iv_icon);
			convertView.setTag(parentListItem);

		} else {
			parentListItem = (ParentListItem) convertView.getTag();
		}
		// The bean is fetched even for the add cell, so mDatas must hold a placeholder in that
		// last slot.
		final ServiceBean bean = mDatas.get(position);
		// the last cell is the "add" entry
		if(position==mDatas.size()-1){
			parentListItem.commonImg.setImageResource(R.drawable.add_btn_pressed);
			parentListItem.tv_1.setText("添加");
		}else{
		parentListItem.tv_1.setText(bean.getTitle());
		// getImgurl must not return null here, since equals is called on it; an empty string
		// chooses a local icon instead of an async load.
		if(!bean.getImgurl().equals("")){
			YidongApplication.AsyncImageLoader.ShowView(bean.getImgurl(), parentListItem.commonImg);
		}else{
			// Positions 0–8 map straight into the nine icons; from 9 on the index is position % 7,
			// for example position 10 uses images[3], so only the first seven icons repeat.
			if(position<images.length){
				parentListItem.commonImg.setImageResource(images[position]);
			}else{
				parentListItem.commonImg.setImageResource(images[position%7]);
			}
		}
		}
		
		convertView.setOnClickListener(new View.OnClickListener() {
			private Intent intent;

			@Override
			public void onClick(View v) {
				if (!MyUtil.checkNet(mContext)) {
					((BaseActivity) mContext)
							.makeToast(mContext.getResources().getString(
									R.string.net_error));
					return;
				}

				// The add cell is recognised by being last, matching the drawing rule above, so
				// adding items after the placeholder would move the add behaviour onto them.
				if (position == mDatas.size() - 1) {
					Intent intent = new Intent(mContext, LifeServiceActivity.class).putExtra("sate", "1");
					if(YidongApplication.App.getCurrentBean()!=null){
						// Both branches send position 0, so the current bean does not change what
						// LifeServiceActivity receives.
						intent.putExtra("position", 0);
					}else{
						intent.putExtra("position", 0);
					}
					Log.w("groupPosition---click", position+"");
					((Activity) mContext).startActivityForResult(intent,
							REQUEST_CODE);
				} else {
						intent = new Intent(mContext,
								MyWebViewActivity.class);
						// The web page address goes under the "ZXing_Result" key, along with the
						// title and image URL for the opened page.
						intent.putExtra("ZXing_Result", bean.getLink());
						intent.putExtra("titlename", bean.getTitle());
						intent.putExtra("img", bean.getImgurl());
						mContext.startActivity(intent);
						((Activity) mContext)
								.overridePendingTransition(R.anim.zoomin,
										R.anim.zoomout);
					}

			}
		});
		return convertView;
	}

	public class ParentListItem {
		TextView tv_1;
		ImageView commonImg;
	}
}
