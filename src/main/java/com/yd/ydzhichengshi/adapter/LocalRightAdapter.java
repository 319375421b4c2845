/*
 * Binds ServiceBean items to grid cells with an icon and a name, and changes behaviour according
 * to the hosting LifeServiceActivity's isAdd flag. In add mode each cell shows an add marker. A
 * tap then sends an ADD subscription request through HttpInterface with the current user's uid and
 * ukey, or sends the user to LandActivity when nobody is logged in. Otherwise a tap opens the
 * service link in MyWebViewActivity. Icons come from the bean's URL when it has one, or else from
 * a bundled set of 30 drawables chosen by position, and replies to the request go to the Handler
 * passed to the constructor.
 */
package com.yd.ydzhichengshi.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.yd.ydzhichengshi.activity.LandActivity;
import com.yd.ydzhichengshi.activity.LifeServiceActivity;
import com.yd.ydzhichengshi.activity.MyWebViewActivity;
import com.yd.ydzhichengshi.activity.R;
import com.yd.ydzhichengshi.beans.ServiceBean;
import com.yd.ydzhichengshi.http.HttpInterface;
import com.yd.ydzhichengshi.model.YidongApplication;
import com.yd.ydzhichengshi.tools.AsyncImageLoader;
import com.yd.ydzhichengshi.tools.MyUtil;

import java.util.ArrayList;

public class LocalRightAdapter extends BaseAdapter {
	public ArrayList<ServiceBean> mDatas = new ArrayList<ServiceBean>();
	/**
	 * pagerIndex starts at -1 and is only read and written through its accessors; getView does not
	 * use it.
	 */
	private int pagerIndex = -1;
	Context mContext;
	Handler mHandler;
	/**
	 * isAdds is static, so one value is shared by every instance; this adapter never reads it.
	 */
	public static boolean isAdds = false;

	public int getPagerIndex() {
		return pagerIndex;
	}

	public void setPagerIndex(int pagerIndex) {
		this.pagerIndex = pagerIndex;
	}

	public LocalRightAdapter(Context context, Handler mhandler) {
		this.mContext = context;
		this.mHandler = mhandler;
	}

	public ArrayList<ServiceBean> getmDatas() {
		return mDatas;
	}

	public void setmDatas(ArrayList<ServiceBean> mDatas) {
		this.mDatas = mDatas;
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public Object getItem(int arg0) {
		return mDatas.get(arg0);

	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	private int[] imgs = { R.drawable.local_1, R.drawable.local_2,
			R.drawable.local_3, R.drawable.local_4, R.drawable.local_5,
			R.drawable.local_6, R.drawable.local_7, R.drawable.local_8,
			R.drawable.local_9, R.drawable.local_10, R.drawable.local_11,
			R.drawable.local_12, R.drawable.local_13, R.drawable.local_14,
			R.drawable.local_15, R.drawable.local_16, R.drawable.local_17,
			R.drawable.local_18, R.drawable.local_19, R.drawable.local_20,
			R.drawable.local_21, R.drawable.local_22, R.drawable.local_23,
			R.drawable.local_24, R.drawable.local_25, R.drawable.local_26,
			R.drawable.local_27, R.drawable.local_28, R.drawable.local_29,
			R.drawable.local_30 };

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {

		Holder holder = null;
		// A row is reused only if it carries a Holder tag, so the view lookups run once per
		// inflated row and later binds read them back from the tag.
		if (convertView == null || convertView.getTag() == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.service_item, null);
			holder.nameTxt = (TextView) convertView.findViewById(R.id.tv_name);
			holder.iconImg = (ImageView) convertView.findViewById(R.id.iv_icon);
			holder.add = (ImageView) convertView.findViewById(R.id.add);
			holder.mainItemBackGd = (RelativeLayout) convertView
					.findViewById(R.id.gv1);
			holder.mainItemBackGd.setVisibility(View.VISIBLE);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		final ServiceBean serviceBean = mDatas.get(position);
		if (serviceBean.getImgurl().equals("")) {
			// Positions past the array wrap around; for example, position 31 gives 31 % 30 = 1,
			// the second icon. For positions below 30 the remainder would give the same index, so
			// both branches pick the same drawable.
			if (position < imgs.length)
				holder.iconImg.setImageResource(imgs[position]);
			else
				holder.iconImg.setImageResource(imgs[position % 30]);
		} else {
			AsyncImageLoader.ShowView(serviceBean.getImgurl(), holder.iconImg);
		}
		// Question marks and opening parentheses are stripped from the displayed title only; the
		// bean keeps its original title.
		holder.nameTxt.setText(serviceBean.getTitle().replace("?", "").replace(
				"(", ""));
		// The context is cast to LifeServiceActivity here, so this adapter can only be hosted by
		// that activity.
		if (((LifeServiceActivity) mContext).isAdd) {
			holder.add.setVisibility(View.VISIBLE);
			convertView.setOnClickListener(new android.view.View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (!MyUtil.checkNet(mContext)) {
						Toast.makeText(mContext, "网络出现异常，请稍后再试！",
								Toast.LENGTH_LONG).show();
					} else {
						if (YidongApplication.App.getCurrentBean() != null) {
							getSubscribe(mHandler, YidongApplication.App
									.getCurrentBean().getUid(),
									YidongApplication.App.getCurrentBean()
											.getUkey(), serviceBean.getId_N(),
									"ADD");
						} else {
							Toast.makeText(mContext, "请先登陆", Toast.LENGTH_LONG)
									.show();
							// With no logged-in user, the login screen receives this bean and the
							// class name of LifeServiceActivity as the screen to return to, and
							// the current activity then finishes.
							Intent intent = new Intent(mContext,
									LandActivity.class);
							intent.putExtra("flag", LifeServiceActivity.class
									.getName());
							intent.putExtra("bean", serviceBean);
							intent.putExtra("sate", "1");
							intent.putExtra("login_success_activity",
									LifeServiceActivity.class.getName());
							mContext.startActivity(intent);
							((Activity) mContext).finish();
						}
					}

				}
			});
		} else {
			holder.add.setVisibility(View.GONE);
			convertView.setOnClickListener(new View.OnClickListener() {
				Intent intent = null;

				@Override
				public void onClick(View v) {
					intent = new Intent(mContext, MyWebViewActivity.class);
					intent.putExtra("ZXing_Result", serviceBean.getLink());
					intent.putExtra("titlename", serviceBean.getTitle());
					intent.putExtra("img", serviceBean.getImgurl());
					((Activity) mContext).startActivity(intent);
					((Activity) mContext).overridePendingTransition(
							R.anim.zoomin, R.anim.zoomout);
				}
			});
		}

		return convertView;
	}

	public class Holder {
		LinearLayout mainItemBackGd1;
		RelativeLayout mainItemBackGd;
		public TextView nameTxt;
		public ImageView iconImg;
		public ImageView add;
	}

	/**
	 * The handler parameter is not used; the request always goes through the adapter's mHandler.
	 * Here eventid is the bean's getId_N() from the call site.
	 */
	public void getSubscribe(Handler handler, String uid, String ukey,
			String eventid, String action) {
		HttpInterface.getSubscribe(mContext, mHandler, 1, 68, uid, ukey,
				eventid, action);
	}

}
