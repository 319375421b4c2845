/*
 * Shows BusinessProductsBeans in the coupon row layout, reusing its title, limit and num views for
 * name, price and stock. A horizontal swipe on a row reveals its delete label, and a short tap
 * opens BusinessProductsDetailActivity for a result. Delete posts a DELETE for the product id
 * through HttpInterface, with the current region from the application, and the reply goes to the
 * Handler passed in. The data list is static and shared by all instances, and the Context must be
 * a BusinessProductsActivity.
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

import com.yd.ydzhichengshi.activity.BusinessProductsActivity;
import com.yd.ydzhichengshi.activity.BusinessProductsDetailActivity;
import com.yd.ydzhichengshi.activity.R;
import com.yd.ydzhichengshi.beans.BusinessProductsBeans;
import com.yd.ydzhichengshi.http.HttpInterface;
import com.yd.ydzhichengshi.model.YidongApplication;

import java.util.ArrayList;

public class BusinessProductsAdapter extends BaseAdapter {

    private Context mContext;
    private String titleName;
    /**
     * Static, so every adapter of this type reads the same product list.
     */
    public static ArrayList<BusinessProductsBeans> mDatas = new ArrayList<BusinessProductsBeans>();
    private Handler mHandler;
    public static int REQUESTCODE_IMG = 0;

    public BusinessProductsAdapter(Context context, String name, Handler handler) {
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
        // Any non-null view is taken as one of these rows, and its tag is cast straight to
        // ViewHolder.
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
        final BusinessProductsBeans bcBeans = mDatas.get(position);
        // The image URL must not be null, because length() is called on it. When it is empty, no
        // load is started.
        if (bcBeans.getImgurl().length() > 0) {
            YidongApplication.AsyncImageLoader.ShowView(bcBeans.getImgurl(), mHolder.pic);
        }
        // The row layout is shared with coupons. Its "limit" view shows the price after "¥" and
        // its "num" view shows the stock.
        mHolder.title.setText("产品名称:" + bcBeans.getName());
        mHolder.limit.setText("产品价格:¥" + bcBeans.getPrice());
        mHolder.num.setText("库        存:" + bcBeans.getStock());
        convertView.setOnTouchListener(new View.OnTouchListener() {
            private float startX;
            private float endX;
            private TextView curDel_del;

            public boolean onTouch(View v, MotionEvent event) {
                ViewHolder mHolder = (ViewHolder) v.getTag();
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    startX = event.getX();
                    if (curDel_del != null)
                        curDel_del.setVisibility(View.GONE);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    endX = event.getX();
                    if (mHolder.delete != null) {
                        // A release more than 10 pixels from the press counts as a swipe. For
                        // example, 200 to 170 is 30 and reveals delete, while 200 to 195 opens
                        // details.
                        if (Math.abs(startX - endX) > 10) {
                            mHolder.delete.setVisibility(View.VISIBLE);
                            curDel_del = mHolder.delete;
                        } else {
                            // Passes the product bean as "data" with the title name. Unlike the
                            // other adapters, it sends no "sate" or "tag" extras.
                            Intent intent = new Intent(mContext, BusinessProductsDetailActivity.class);
                            Bundle b = new Bundle();
                            b.putSerializable("data", bcBeans);
                            intent.putExtras(b);
                            intent.putExtra("titleName", titleName);
                            ((BusinessProductsActivity) mContext).startActivityForResult(intent, REQUESTCODE_IMG);
                        }
                    }
                }
                // Consuming all events means no click listener on the row would ever fire.
                return true;
            }
        });

        // Reset on every bind so a recycled row starts without a revealed delete label.
        mHolder.delete.setVisibility(View.GONE);
        mHolder.delete.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The region comes from the application object at click time, not at bind time.
                HttpInterface.PostProduct(mContext, mHandler, 1, 69, "DELETE", bcBeans.getProductid(), "", "", "", "",
                    "", "", "", YidongApplication.App.getRegion());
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
