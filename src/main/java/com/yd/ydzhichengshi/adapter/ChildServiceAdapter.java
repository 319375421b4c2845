/*
 * Feeds a GridView of service tiles from mDatas, showing a row-limited slice when mShowRows is
 * positive and the whole list otherwise. getView binds each tile's icon (a local drawable when the
 * bean has no image URL, otherwise an asynchronous load), its cleaned title and a click action
 * picked by the bean's add flag. Flagged tiles send an ADD subscription through HttpInterface on
 * mHandler, or send the user to login first, while other tiles open the bean's link in
 * MyWebViewActivity. The last bound holder is kept in a static field shared across instances, and
 * shakeAnimation reads mStartShake to decide whether its two rotations keep restarting each other.
 */
package com.yd.ydzhichengshi.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.BaseAdapter;
import android.widget.GridView;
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

public class ChildServiceAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	/**
	 * Backing list read by getCount and getView; callers may swap it through setmDatas.
	 */
	public ArrayList<ServiceBean> mDatas = new ArrayList<ServiceBean>();

	private Context mContext;
	private Handler mHandler;
	private GridView mGridView;
	/** 是否开始抖动 */
	private boolean mStartShake = false;
	/**
	 * Five rotation amplitudes in degrees that shakeAnimation picks by mCount % 5; each swing goes
	 * from +value to -value and back.
	 */
	private final float DEGREE_0 = 1.8f;
	private final float DEGREE_1 = -2.0f;
	private final float DEGREE_2 = 2.0f;
	private final float DEGREE_3 = -1.5f;
	private final float DEGREE_4 = 1.5f;

	/**
	 * Length in milliseconds of one half-swing, so one back-and-forth of mra then mrb takes 160
	 * ms.
	 */
	private final int ANIMATION_DURATION = 80;

	/**
	 * Half of ICON_WIDTH and ICON_HEIGHT times mDensity is the pivot, so at density 1 the view
	 * rotates about the point (40, 60).
	 */
	private final int ICON_WIDTH = 80;

	private final int ICON_HEIGHT = 120;

	private float mDensity = 1f;

	private int borderVlaue = 3;

	/**
	 * Incremented on every shakeAnimation call so neighbouring views start with different
	 * amplitudes.
	 */
	private int mCount = 0;
	private  int mShowRows;//需要显示的行数

	public ArrayList<ServiceBean> getmDatas() {
		return mDatas;
	}

	public void setmDatas(ArrayList<ServiceBean> mDatas) {
		this.mDatas = mDatas;
	}

	/**
	 * Sets the add flag on every bean in place and returns the same list; getView reads the flag
	 * to choose the subscribe click over the web-view click.
	 */
	public static ArrayList<ServiceBean> setAddTag(boolean isAdd,ArrayList<ServiceBean> mDatas){

		for (int i = 0; i < mDatas.size(); i++) {
			mDatas.get(i).setAddTag(isAdd);
		}
		return mDatas ;
	}
	public void setShowRows(int mShowRows) {
		this.mShowRows = mShowRows;
	}


	public int getShowRows() {
		return mShowRows;
	}

	public ChildServiceAdapter(Context mContext, Handler mHandler,GridView mGridView) {
		this.mHandler = mHandler;
		this.mContext = mContext;
		this.mGridView = mGridView;
	}

	/**
	 * A non-positive mShowRows shows all items; otherwise rows times columns, capped at the list
	 * size, e.g. 2 rows on a 4-column grid gives 8 of 11 items but only 5 of 5.
	 */
	public int getCount() {
		int num=0;
		if (mDatas!=null) {
			if (mShowRows <= 0) {
				num = mDatas.size();
			} else {
				//3.0版本以下手机一行3个图标
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
					num = mShowRows * 3;
				}else{
					num = mShowRows *  mGridView.getNumColumns();
				}
			}
		}
		if (num > mDatas.size()){
			num = mDatas.size();
		}
		return num;
	}

	public Object getItem(int position) {
		return mDatas.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Static, so every adapter instance shares it; it ends up holding the holder last created or
	 * reused by getView.
	 */
	static Holder holder;

	public static Holder getHolder() {
		return holder != null ? holder : null;
	}

	/**
	 * A null argument is ignored, so an existing holder is never cleared here.
	 */
	public static void setHolder(Holder mholder) {
		if (mholder != null) {
			holder = mholder;
		}
	}

	/**
	 * Fallback icons for beans with an empty image URL; positions past the end wrap by position %
	 * 30, so position 31 shows local_2.
	 */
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
			R.drawable.local_30, };

	public View getView(final int position, View convertView, ViewGroup parent) {
		// A recycled view without a tag is inflated again, because the Holder it would carry is
		// needed below.
		if (convertView == null || convertView.getTag() == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.service_item, null);
			holder.nameTxt = (TextView) convertView.findViewById(R.id.tv_name);
			holder.iconImg = (ImageView) convertView.findViewById(R.id.iv_icon);
			holder.add = (ImageView) convertView.findViewById(R.id.add);
			holder.mainItemBackGd = (RelativeLayout) convertView.findViewById(R.id.gv1);

			holder.mainItemBackGd.setVisibility(View.VISIBLE);
			convertView.setTag(holder);
			setHolder(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		final ServiceBean serviceBean = mDatas.get(position);

		if (serviceBean.getImgurl().equals("")) {
			if (position < imgs.length) {
				holder.iconImg.setImageResource(imgs[position]);
			} else {
				holder.iconImg.setImageResource(imgs[position % 30]);
			}
		} else {
			// 异步获取图片并加载
			AsyncImageLoader.ShowView(serviceBean.getImgurl(), holder.iconImg);

		}
		// Removes every '?' and '(' from the title before showing it.
		holder.nameTxt.setText(serviceBean.getTitle().replace("?", "")
				.replace("(", ""));
		// mStartShake follows the add flag of the item bound most recently; the shake listeners
		// only keep restarting while it is true.
		if (serviceBean.isAddTag()) {
			mStartShake = true;
			holder.add.setVisibility(View.VISIBLE);
			convertView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Without a network connection neither the subscription nor the login redirect
					// runs.
					if (!MyUtil.checkNet(mContext)) {
						Toast.makeText(mContext, "网络出现异常，请稍后再试！", Toast.LENGTH_LONG).show();
					} else {
						// 判断用户是否已经登陆
						if (YidongApplication.App.getCurrentBean() != null) {
							// Logged in: sends an ADD subscription for this item's id, and the
							// reply is delivered to mHandler.
							getSubscribe(
									mHandler,
									YidongApplication.App.getCurrentBean()
											.getUid(),
									YidongApplication.App.getCurrentBean()
											.getUkey(), serviceBean.getId_N(),
									"ADD");
						} else {
							Toast.makeText(mContext, "请先登陆", Toast.LENGTH_LONG)
									.show();
							// Not logged in: opens the login screen carrying this bean and
							// LifeServiceActivity as the return target, then finishes the current
							// screen, which needs mContext to be an Activity.
							Intent intent = new Intent(mContext,
									LandActivity.class);
							intent.putExtra("flag",
									LifeServiceActivity.class.getName());
							intent.putExtra("bean", serviceBean);
							intent.putExtra("sate", "1");
							intent.putExtra("login_success_activity",
									LifeServiceActivity.class.getName());
							intent.putExtra("person_enter", mContext
									.getResources().getString(R.string.userinfo));
							mContext.startActivity(intent);
							((Activity) mContext).finish();
						}
					}
				}
			});
		} else {
			holder.add.setVisibility(View.GONE);
			mStartShake = false;
			convertView.setOnClickListener(new View.OnClickListener() {
				Intent intent = null;
				public void onClick(View v) {
					// Opens the item's link in MyWebViewActivity, also passing its title and image
					// URL, with the zoom transition.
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

	/**
	 * 向服务器提交订阅操作
	 */
	public void getSubscribe(Handler handler, String uid, String ukey,
			String eventid, String action) {

		// Passes mHandler and the fixed values 1 and 68 to HttpInterface along with the user id,
		// key, event id and action.
		HttpInterface.getSubscribe(mContext, mHandler, 1, 68, uid, ukey,
				eventid, action);
	}

	/**
	 * 抖动动画
	 * */
	private void shakeAnimation(final View v) {
		// 每个动画角度差异形成一定频率，让抖动看起来不那么机械
		int c = mCount++ % 5;
		float rotate = 0f;
		// c cycles 0 to 4, so six calls in a row use 1.8, -2.0, 2.0, -1.5, 1.5, then 1.8 again.
		if (c == 0) {
			rotate = DEGREE_0;
		} else if (c == 1) {
			rotate = DEGREE_1;
		} else if (c == 2) {
			rotate = DEGREE_2;
		} else if (c == 3) {
			rotate = DEGREE_3;
		} else {
			rotate = DEGREE_4;
		}

		// mra swings from +rotate to -rotate and mrb swings back; each one's end listener starts
		// the other to continue the shake.
		final RotateAnimation mra = new RotateAnimation(rotate, -rotate,
				ICON_WIDTH * mDensity / 2, ICON_HEIGHT * mDensity / 2);
		final RotateAnimation mrb = new RotateAnimation(-rotate, rotate,
				ICON_WIDTH * mDensity / 2, ICON_HEIGHT * mDensity / 2);
		mra.setDuration(ANIMATION_DURATION);
		mrb.setDuration(ANIMATION_DURATION);
		mra.setAnimationListener(new Animation.AnimationListener() {

			public void onAnimationEnd(Animation animation) {
				if (mStartShake) {
					mra.reset();
					v.startAnimation(mrb);
				}
			}

			public void onAnimationRepeat(Animation animation) {

			}

			public void onAnimationStart(Animation animation) {

			}
		});
		mrb.setAnimationListener(new Animation.AnimationListener() {

			public void onAnimationEnd(Animation animation) {
				// isShowAnimal is set here and nowhere reset in this class, so across the adapter
				// mrb hands back to mra at most once.
				if (mStartShake && !isShowAnimal) {
					isShowAnimal = true;
					mrb.reset();
					v.startAnimation(mra);
				}
			}

			public void onAnimationRepeat(Animation animation) {

			}

			public void onAnimationStart(Animation animation) {

			}
		});
		v.startAnimation(mra);
	}

	private boolean isShowAnimal = false;

	/**
	 * View references cached in each tile's tag so getView does not look them up again on reuse.
	 */
	public class Holder {
		LinearLayout mainItemBackGd1;
		public TextView nameTxt;
		public ImageView iconImg;
		public ImageView add;
		RelativeLayout mainItemBackGd;
	}
}
