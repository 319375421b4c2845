/*
 * Shows MyOfflineBeans in rows of three text views: name, time and point. The string mode in tag
 * picks which bean values go into which view. In mode "1" the rows show phone, date and points. In
 * any other mode they show name, phone and date. The data list is static and shared across
 * instances.
 */
package com.yd.ydzhichengshi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yd.ydzhichengshi.activity.R;
import com.yd.ydzhichengshi.beans.MyOfflineBeans;

import java.util.ArrayList;

public class BusinessOfflineAdapter extends BaseAdapter {

    /**
     * Static list shared by every instance, filled by the caller before the list is notified.
     */
    public static ArrayList<MyOfflineBeans> mDatas = new ArrayList<MyOfflineBeans>();
    private Context mContext;
    /**
     * Display mode compared in getView. Only "1" selects the phone/date/points layout, and every
     * other value, including null-free variants, selects name/phone/date.
     */
    private String tag = "1";

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public BusinessOfflineAdapter(Context c) {
        mContext = c;

    }

    
    public int getCount() {
        return mDatas.size();
    }

    
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    
    public long getItemId(int id) {
        return id;
    }

    
    public View getView(int position, View contentView, ViewGroup viewGroup) {

        ViewHolder tag;
        // A row is inflated when no view is passed in or when the view has no tag stored under the
        // layout id as key.
        if (contentView == null || contentView.getTag(R.layout.item_myoffline) == null) {
            tag = new ViewHolder();
            contentView = LayoutInflater.from(mContext).inflate(R.layout.item_myoffline, null);
            ViewHolder.name = (TextView) contentView.findViewById(R.id.name);
            ViewHolder.time = (TextView) contentView.findViewById(R.id.time);
            ViewHolder.point = (TextView) contentView.findViewById(R.id.point);
            contentView.setTag(R.layout.item_myoffline);
        } else {
            tag = (ViewHolder) contentView.getTag(R.layout.item_myoffline);
        }
        MyOfflineBeans bean = mDatas.get(position);
        // Uses equals on the field, so setTag must never be given null, or getView throws.
        if (this.tag.equals("1")) {
            ViewHolder.name.setText(bean.getPhone());
            // Splits on a single space and keeps the first piece. A value like "day time" shows
            // "day", and a value with no space is shown whole. The created-date value must be
            // non-null.
            String[] strs = bean.getCreatedate_D().split("[ ]");
            ViewHolder.time.setText(strs[0]);
            ViewHolder.point.setText(bean.getPoint_N());
        } else {
            ViewHolder.name.setText(bean.getCname());
            ViewHolder.time.setText(bean.getPhone());
            String[] strs = bean.getCreatedate_D().split("[ ]");
            ViewHolder.point.setText(strs[0]);
        }
        return contentView;
    }

    public static class ViewHolder {
        public static TextView time;
        public static TextView name;
        public static TextView point;
    }

}
