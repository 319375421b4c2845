/*
 * Shows BusinessSchoolBase items as rows with a title, a summary and an optional image. A click on
 * a row opens either a web view or a news detail screen. If the item has a non-empty source URL,
 * the click opens MyWebViewActivity with that URL. Otherwise it opens NewsDetailActivity with the
 * item's summary, id, title and the application's news data. Both paths end with a zoom
 * transition, so the Context must be an Activity.
 */
package com.yd.ydzhichengshi.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.yd.ydzhichengshi.activity.MyWebViewActivity;
import com.yd.ydzhichengshi.activity.NewsDetailActivity;
import com.yd.ydzhichengshi.activity.R;
import com.yd.ydzhichengshi.beans.BusinessSchoolBase;
import com.yd.ydzhichengshi.model.YidongApplication;

import java.util.ArrayList;

public class BusinessSchoolAdapter extends BaseAdapter {
    private String mAccount;
    String teventid;
    private Context mContext;
    public static int REQUESTCODE_IMG = 0;
    /**
     * Per-instance list filled by the caller, and every position passed to getView must be within
     * it.
     */
    public ArrayList<BusinessSchoolBase> data = new ArrayList<BusinessSchoolBase>();

    public BusinessSchoolAdapter(Context c) {
        mContext = c;
    }

    
    public int getCount() {
        return data.size();
    }

    
    public Object getItem(int position) {
        return data.get(position);
    }

    
    public long getItemId(int position) {
        return position;
    }

    
    public View getView(int position, View convertView, ViewGroup parent) {
        MyrHolder mHolder;
        // A fresh row is inflated unless the passed view has a tag stored under the layout id as
        // its key.
        if (convertView == null || convertView.getTag(R.layout.item_business_shcool) == null) {
            mHolder = new MyrHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_business_shcool, null);
            mHolder.titleTxt = (TextView) convertView.findViewById(R.id.title);
            mHolder.picImg = (ImageView) convertView.findViewById(R.id.pic);
            mHolder.content = (TextView) convertView.findViewById(R.id.content);
            convertView.setTag(R.layout.item_business_shcool);
        } else {
            mHolder = (MyrHolder) convertView.getTag(R.layout.item_business_shcool);
        }
        final BusinessSchoolBase bean = data.get(position);

        mHolder.titleTxt.setText(bean.getTitle());
        mHolder.content.setText(bean.getSummary());

        // FIT_XY stretches the image to the view's bounds on both axes, ignoring its aspect ratio.
        mHolder.picImg.setScaleType(ImageView.ScaleType.FIT_XY);
        // Null or empty image URLs skip the load, leaving the picture view as it is.
        if (bean.getImgurl() != null && bean.getImgurl().length() > 0) {
            YidongApplication.AsyncImageLoader.ShowView(bean.getImgurl(), mHolder.picImg);
        }
        // The click captures the bean bound at this position, so each bind replaces the previous
        // listener.
        convertView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // fromurl must be non-null, since length() is called on it directly. Any non-empty
                // value takes the web-view path.
                if (bean.getFromurl().length() > 0) {
                    Intent intent = new Intent(mContext, MyWebViewActivity.class);
                    // The web view receives the URL under the "ZXing_Result" key.
                    intent.putExtra("ZXing_Result", bean.getFromurl());
                    ((Activity) mContext).startActivity(intent);
                } else {
                    // Sends summary, id and title from the bean, plus the shared news data read
                    // from the application at click time.
                    Intent intent = new Intent(mContext, NewsDetailActivity.class);
                    intent.putExtra("summary", bean.getSummary());
                    intent.putExtra("id", bean.getId_N());
                    intent.putExtra("title", bean.getTitle());
                    intent.putExtra("data", YidongApplication.App.getNews());
                    ((Activity) mContext).startActivity(intent);
                }
                ((Activity) mContext).overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
            }
        });
        return convertView;
    }

    public static class MyrHolder {
        ImageView picImg;
        TextView numTxt;
        TextView limitTxt;
        TextView titleTxt;
        TextView content;
    }
}
