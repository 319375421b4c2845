/*
 * Shows BusinessCouponBeans as rows with an image, a title, a validity range and a sign-up count.
 * A horizontal swipe on a row reveals its delete label, and a short tap opens
 * BusinessLifeActiveActivity for a result. Tapping delete posts a DELETE for the coupon's active
 * id through HttpInterface, with the reply going to the Handler passed in. The data list is
 * static, so every instance and every caller shares one list. The Context must be a
 * BusinessCouponsActivity.
 */
package com.yd.ydzhichengshi.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.yd.ydzhichengshi.activity.BusinessCouponsActivity;
import com.yd.ydzhichengshi.activity.BusinessLifeActiveActivity;
import com.yd.ydzhichengshi.activity.R;
import com.yd.ydzhichengshi.beans.BusinessCouponBeans;
import com.yd.ydzhichengshi.http.HttpInterface;
import com.yd.ydzhichengshi.model.YidongApplication;

import java.util.ArrayList;

public class BusinessCouponsAdapter extends BaseAdapter {

    private Context mContext;
    private String titleName;
    /**
     * Static and shared by all instances, so filling it for one screen changes what every adapter
     * of this type shows.
     */
    public static ArrayList<BusinessCouponBeans> mDatas = new ArrayList<BusinessCouponBeans>();
    private Handler mHandler;
    public static int REQUESTCODE_IMG = 0;

    public BusinessCouponsAdapter(Context context, String name, Handler handler) {
        mContext = context;
        titleName = name;
        mHandler = handler;
    }

    
    public int getCount() {
        return mDatas.size();
    }

    
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    
    public long getItemId(int position) {
        return position;
    }

    
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        // Any non-null view is reused, and its tag is cast to ViewHolder. This relies on the list
        // only handing back rows made here.
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.coupon_listview_item, null);
            mHolder.pic = (ImageView) convertView.findViewById(R.id.pic);
            mHolder.title = (TextView) convertView.findViewById(R.id.title);
            mHolder.limit = (TextView) convertView.findViewById(R.id.limit);
            mHolder.num = (TextView) convertView.findViewById(R.id.num);
            mHolder.delete = (TextView) convertView.findViewById(R.id.delete);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        final BusinessCouponBeans bcBeans = mDatas.get(position);
        // The picture URL must not be null, since length() is called on it directly. An empty URL
        // skips the image load.
        if (bcBeans.getPicurl().length() > 0) {
            YidongApplication.AsyncImageLoader.ShowView(bcBeans.getPicurl(), mHolder.pic);
        }
        mHolder.title.setText("活动名称:" + bcBeans.getTitle());
        // Joins begin and end time around the connector, so begin "A" and end "B" read as "A至B"
        // after the label.
        mHolder.limit.setText("有  效  期:" + bcBeans.getBegintime() + "至" + bcBeans.getEndtime());
        mHolder.num.setText("可报名人数: " + bcBeans.getNum());
        convertView.setOnTouchListener(new View.OnTouchListener() {

            private float startX;
            private float endX;
            private TextView curDel_del;

            
            // The holder is read back from the touched view's tag, which getView set to this row's
            // holder.
            public boolean onTouch(View v, MotionEvent event) {
                ViewHolder mHolder = (ViewHolder) v.getTag();
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    startX = event.getX();
                    if (curDel_del != null)
                        curDel_del.setVisibility(View.GONE);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    endX = event.getX();
                    if (mHolder.delete != null) {
                        // The gap is in pixels and must exceed 10. Pressing at x=50 and releasing
                        // at 48 counts as a tap, while releasing at 80 reveals delete.
                        if (Math.abs(startX - endX) > 10) {
                            mHolder.delete.setVisibility(View.VISIBLE);
                            curDel_del = mHolder.delete;
                        } else {
                            // The detail screen receives the coupon bean as "data", the title name
                            // and "sate" set to "1". The cast requires a BusinessCouponsActivity
                            // context.
                            Intent intent = new Intent(mContext, BusinessLifeActiveActivity.class);
                            Bundle b = new Bundle();
                            b.putSerializable("data", bcBeans);
                            intent.putExtras(b);
                            intent.putExtra("titleName", titleName);
                            intent.putExtra("sate", "1");
                            ((BusinessCouponsActivity) mContext).startActivityForResult(intent, REQUESTCODE_IMG);
                        }
                    }
                }
                // Consuming every event keeps the swipe-or-tap decision inside this listener.
                return true;
            }
        });

        // Hidden on every bind so a recycled row does not show a delete label revealed for another
        // coupon.
        mHolder.delete.setVisibility(View.GONE);
        mHolder.delete.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Only the action, the active id and the leading numeric arguments carry values.
                // All remaining fields go as empty strings.
                HttpInterface.PostLifeActive(mContext, mHandler, 1, 69, "DELETE", bcBeans.getActiveid(), "", "", "", "",
                    "", "", "", "");
            }
        });
        return convertView;
    }

    public static class ViewHolder {
        ImageView pic;
        TextView title;
        TextView limit;
        TextView num;
        TextView delete;
    }
}
