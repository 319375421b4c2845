/*
 * Binds a list of ServiceBean entries to rows that show a title and an optional image, and turns
 * each row's touches into one of two actions. A horizontal swipe reveals the row's delete label
 * and a short tap opens BusinessChainDetailsActivity for a result. Tapping the revealed delete
 * label posts a DELETE request through HttpInterface, and the outcome is delivered to the Handler
 * given at construction. The caller fills mDatas and then notifies the list. The Context must be a
 * BusinessChainActivity, because the tap path casts to it.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yd.ydzhichengshi.activity.BusinessChainActivity;
import com.yd.ydzhichengshi.activity.BusinessChainDetailsActivity;
import com.yd.ydzhichengshi.activity.R;
import com.yd.ydzhichengshi.beans.CustomerNavigationBean;
import com.yd.ydzhichengshi.beans.ServiceBean;
import com.yd.ydzhichengshi.http.HttpInterface;
import com.yd.ydzhichengshi.model.YidongApplication;

import java.util.ArrayList;

public class BusinessChainAdapter extends BaseAdapter {

    private String titleName;
    /**
     * getCount, getItem and getView all index into this caller-filled list, so any position the
     * list asks for must be below its size.
     */
    public ArrayList<ServiceBean> mDatas = new ArrayList<ServiceBean>();
    Context mContext;
    private Handler mHandler;
    /**
     * Request code passed to startActivityForResult when a row is tapped, so the host activity
     * receives 0 here. It is static and public, so changing it affects every instance.
     */
    public static int REQUESTCODE_IMG = 0;
    CustomerNavigationBean currentNavigaiton = new CustomerNavigationBean();

    /**
     * The handler is passed on to every delete request, and the name travels to the details screen
     * as its "titleName" extra.
     */
    public BusinessChainAdapter(Context c, String name, Handler handler) {
        mContext = c;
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
        return mDatas.size();
    }

    protected void finish() {
    }

    
    public View getView(int position, View mView, ViewGroup parent) {
        MyrHolder mHolder;
        // A passed-in view is reused only when it carries a holder tag; otherwise a fresh row is
        // inflated and its holder is stored as the tag.
        if (mView == null || mView.getTag() == null) {
            mHolder = new MyrHolder();
            mView = LayoutInflater.from(mContext).inflate(R.layout.life_listview_item, null);
            mHolder.pic = (ImageView) mView.findViewById(R.id.pic);
            mHolder.pic.setScaleType(ImageView.ScaleType.FIT_XY);
            mHolder.titleTxt = (TextView) mView.findViewById(R.id.title);
            mHolder.delete = (TextView) mView.findViewById(R.id.delete);
            mHolder.llpic = (LinearLayout) mView.findViewById(R.id.ll_pic);
            mView.setTag(mHolder);
        } else {
            mHolder = (MyrHolder) mView.getTag();
        }
        final ServiceBean bean = mDatas.get(position);
        mHolder.titleTxt.setText(bean.getTitle());
        if (bean.getImgurl() != null && bean.getImgurl().length() > 0 && bean.getImgurl().contains("http://")) {
            YidongApplication.AsyncImageLoader.ShowView(bean.getImgurl(), mHolder.pic);
            // The background is cleared because a recycled row may still carry the broken-image
            // background from an earlier bind.
            mHolder.llpic.setBackground(null);
            mHolder.pic.setVisibility(View.VISIBLE);
        } else {
            mHolder.pic.setVisibility(View.GONE);
            mHolder.llpic.setBackgroundResource(R.drawable.product_broken_image);
        }

        // A horizontal swipe reveals the delete button, a tap opens the details
        mView.setOnTouchListener(new View.OnTouchListener() {
            private float startX;
            private float endX;
            // Remembers the delete label this listener last revealed so the next press hides it. A
            // new listener is attached on every bind, so this memory starts empty each time.
            private TextView curDel_del;

            public boolean onTouch(View v, MotionEvent event) {
                MyrHolder mHolder = (MyrHolder) v.getTag();
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    startX = event.getX();
                    if (curDel_del != null)
                        curDel_del.setVisibility(View.GONE);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    endX = event.getX();
                    if (mHolder.delete != null) {
                        // The gap is measured in pixels. Pressing at x=100 and releasing at 130
                        // gives 30, which is more than 10 and reveals delete. Releasing at 105
                        // gives 5, which counts as a tap.
                        if (Math.abs(startX - endX) > 10) {
                            mHolder.delete.setVisibility(View.VISIBLE);
                            curDel_del = mHolder.delete;
                        } else {
                            // The details screen gets the whole bean as "data", plus the title
                            // name, "sate" set to "1" and "tag" set to "UPDATE".
                            Intent intent = new Intent(mContext, BusinessChainDetailsActivity.class);
                            Bundle b = new Bundle();
                            b.putSerializable("data", bean);
                            intent.putExtras(b);
                            intent.putExtra("titleName", titleName);
                            intent.putExtra("sate", "1");
                            intent.putExtra("tag", "UPDATE");
                            ((BusinessChainActivity) mContext).startActivityForResult(intent, REQUESTCODE_IMG);
                        }
                    }

                }
                // Returning true consumes every event, so this listener alone decides between
                // swipe and tap.
                return true;
            }
        });

        // Each bind hides the delete label, so a recycled row never shows one revealed for another
        // item.
        mHolder.delete.setVisibility(View.GONE);
        mHolder.delete.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The request captures the bean bound at this position and sends its id.
                HttpInterface.PostLink(mContext, mHandler, 1, 69, "DELETE", bean.getId_N(), "", "", "");
            }
        });
        return mView;
    }

    /**
     * getView assigns only titleTxt, pic, delete and llpic. The other fields stay null.
     */
    public static class MyrHolder {
        Button deleteBtn;
        ImageView icon;
        TextView titleTxt;
        TextView contentTxt;
        TextView idTxt;
        TextView moneyTxt;
        TextView timeTxt;
        TextView integralTxt;
        public ImageView lineImg;
        public ImageView pic;
        TextView delete;
        LinearLayout llpic;
    }
}
