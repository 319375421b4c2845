/*
 * Shows coupons as rows of title, validity period, remaining count and an optional picture, with
 * tapping a row opening CouponDetailActivity for that coupon. The context must be a
 * CouponListActivity, because the tap reads its titleName and applies its zoom transition. mDatas
 * starts empty; getCouponList only sends the request through HttpInterface, and the caller adds
 * the results to mDatas and refreshes the list.
 */
package com.yd.ydzhichengshi.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.yd.ydzhichengshi.activity.CouponDetailActivity;
import com.yd.ydzhichengshi.activity.CouponListActivity;
import com.yd.ydzhichengshi.activity.R;
import com.yd.ydzhichengshi.beans.CouponListBean;
import com.yd.ydzhichengshi.http.HttpInterface;
import com.yd.ydzhichengshi.model.YidongApplication;

import java.util.ArrayList;

public class CouponListAdapter extends BaseAdapter {
	public ArrayList<CouponListBean> mDatas;
	Context mContext;
	String[] titleList,contentList;

	public CouponListAdapter(Context con) {
		mDatas = new ArrayList<CouponListBean>();
		mContext = con;
		
		// Both string arrays are loaded once from resources when the adapter is created.
		titleList=mContext.getResources().getStringArray(R.array.news_title);
		contentList=mContext.getResources().getStringArray(R.array.news_msg);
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
	public View getView(int position, View convertView, ViewGroup parent) {
		MyrHolder mHolder;
		// A new row is inflated when there is no recycled view or when the recycled view carries
		// nothing under the layout-id tag key.
		if (convertView == null || convertView.getTag(R.layout.coupon_listview_item) == null) {
			mHolder = new MyrHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.coupon_listview_item, null);
			mHolder.titleTxt = (TextView) convertView.findViewById(R.id.title);
			mHolder.limitTxt = (TextView) convertView.findViewById(R.id.limit);
			mHolder.numTxt = (TextView) convertView.findViewById(R.id.num);
			mHolder.picImg = (ImageView) convertView.findViewById(R.id.pic);

			convertView.setTag(Integer.valueOf(R.layout.coupon_listview_item));
		} else {
			mHolder = (MyrHolder) convertView.getTag(R.layout.coupon_listview_item);
		}
		final CouponListBean bean=mDatas.get(position);
		mHolder.titleTxt.setText(bean.getTitle());
		// The period reads as start "至" end, for example "2-1至2-28" for those two date strings.
		mHolder.limitTxt.setText(bean.getStarttime_D()+"至"+bean.getEndtime_D());
		mHolder.numTxt.setText("数量:"+bean.getNum_N());
		mHolder.picImg.setScaleType(ImageView.ScaleType.FIT_XY);
		// The picture is loaded only for a non-null, non-empty URL; otherwise the image view keeps
		// whatever it already showed.
		if(bean.getImgurl()!=null&&bean.getImgurl().length()>0){
		YidongApplication.AsyncImageLoader.ShowView(bean.getImgurl(), mHolder.picImg);
		}
		convertView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mContext,
								CouponDetailActivity.class);
						Bundle b = new Bundle();
						// The whole bean goes through the Bundle as a Serializable, so
						// CouponListBean must stay serializable for the detail screen to receive
						// it.
						b.putSerializable("bean", bean);
						intent.putExtras(b);
						intent.putExtra("titleName", ((CouponListActivity)mContext).titleName);
						mContext.startActivity(intent);
						((CouponListActivity) mContext).overridePendingTransition(
								R.anim.zoomin, R.anim.zoomout);

					}
				});
		return convertView;
	}
	/**
	 * Passes every argument unchanged to HttpInterface.getCouponList, using the context given here
	 * rather than the adapter's own; nothing is put into mDatas by this method.
	 */
	public void getCouponList(Context mContext, Handler handler, int method,
			int messageWhat, String eventid, int pageindex, int pagesize , String region) {

		HttpInterface.getCouponList(mContext, handler,  method,
				 messageWhat,  eventid,  pageindex,  pagesize ,  region);
	}

	public static class MyrHolder {
		TextView titleTxt,limitTxt,numTxt;
		ImageView picImg;
	}

}
