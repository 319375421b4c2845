/*
 * Shows yellow-page categories (StoreGetBean) as name-and-icon cells, cycling through eight fixed
 * icons, and opens YellowPagerActivity for the tapped category. Rows are recycled through a
 * ViewHolder stored as the view's plain tag. The context must be an Activity, because the click
 * handler casts it to start the page with a zoom transition.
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

import com.yd.ydzhichengshi.activity.R;
import com.yd.ydzhichengshi.activity.YellowPagerActivity;
import com.yd.ydzhichengshi.beans.StoreGetBean;

import java.util.ArrayList;

public class LocalCommonAdapter extends BaseAdapter {

    private Context mContext;
    public ArrayList<StoreGetBean> mDatas = new ArrayList<StoreGetBean>();

    /**
     * Eight icons, indexed by position in getView and wrapped with % 8.
     */
    private int[] imgs = { R.drawable.government, R.drawable.realestate,
            R.drawable.education, R.drawable.medical, R.drawable.traffic,
            R.drawable.park, R.drawable.culture, R.drawable.all };

    public LocalCommonAdapter(Context context) {
        mContext = context;
    }
    
    /**
     * Keeps the given list itself, so changes the caller makes later show after
     * notifyDataSetChanged.
     */
    public LocalCommonAdapter(ArrayList<StoreGetBean> datas,Context context) {
        mDatas = datas;
        mContext = context;
    }

    public ArrayList<StoreGetBean> getmDatas() {
        return mDatas;
    }

    public void setmDatas(ArrayList<StoreGetBean> mDatas) {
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

    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        ViewHolder holder;

        // A recycled view is reused only if it carries a holder tag. Otherwise a new row is
        // inflated and its holder is attached with setTag for later reuse.
        if ((convertView == null) || (convertView.getTag() == null)) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.local_business, null);
            holder.nameTxt = (TextView) convertView.findViewById(R.id.tv_name);
            holder.iconImg = (ImageView) convertView.findViewById(R.id.img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final StoreGetBean storeGetBean = mDatas.get(position);
        holder.nameTxt.setText(storeGetBean.getTitle());
        // Both branches give the same index for positions below 8. position % 8 wraps later rows,
        // so position 10 gets imgs[2], the education icon.
        if (position < imgs.length) {
            holder.iconImg.setImageResource(imgs[position]);
        } else {
            holder.iconImg.setImageResource(imgs[position % 8]);
        }


        // A new listener is set on every bind and captures this row's bean, so a reused cell opens
        // the category it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                
                Intent intent = new Intent(mContext, YellowPagerActivity.class);  // 跳转黄页
                intent.putExtra("catname", storeGetBean.getTitle());
                // The category's title and id are passed as catname and sort_id, with an empty
                // calss_id.
                intent.putExtra("sort_id", storeGetBean.getId());
                intent.putExtra("calss_id", "");
                ((Activity) mContext).startActivity(intent);
                ((Activity) mContext).overridePendingTransition(R.anim.zoomin,
                        R.anim.zoomout);
                
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView nameTxt;
        ImageView iconImg;
    }

}
