/*
 * Lists news items (NewsListBean) with their title and hit count. Tapping an item opens
 * NewsDetailActivity with the application's news data and the tapped item. The context must be an
 * Activity, because the handler casts it to apply a zoom transition.
 */
package com.yd.ydzhichengshi.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yd.ydzhichengshi.activity.NewsDetailActivity;
import com.yd.ydzhichengshi.activity.R;
import com.yd.ydzhichengshi.beans.NewsListBean;
import com.yd.ydzhichengshi.model.YidongApplication;

import java.util.ArrayList;

public class LocalHotNewsAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Filled directly by callers; getView reads it by position, so callers should call
     * notifyDataSetChanged after changing it.
     */
    public ArrayList<NewsListBean> mDatas = new ArrayList<NewsListBean>();

    public LocalHotNewsAdapter(Context context) {
        mContext = context;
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

        // When there is no recycled view, or no tag is stored under the layout id key, a new row
        // is inflated and its three text views are found.
        if ((convertView == null)
                || (convertView.getTag(R.layout.item_forumlist) == null)) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_forumlist, null);

            holder.tv_name = (TextView) convertView.findViewById(R.id.title);
            holder.tv_time = (TextView) convertView.findViewById(R.id.time);
            holder.tv_replies = (TextView) convertView
                    .findViewById(R.id.replies);
            convertView.setTag(R.layout.item_forumlist);
        } else {
            holder = (ViewHolder) convertView.getTag(R.layout.item_grouplist);
        }

        final NewsListBean bean = mDatas.get(position);
        holder.tv_name.setText(bean.getTitle());
        holder.tv_replies.setText(bean.getHits_N());
        // A new listener is set on every bind and captures this row's bean, so a reused row opens
        // the item it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, NewsDetailActivity.class);
                Bundle b = new Bundle();
                // The shared news data and the tapped item travel in one bundle under "data" and
                // "newsList". The title extra is a fixed label.
                b.putSerializable("data", YidongApplication.App.getNews());
                b.putSerializable("newsList", bean);
                intent.putExtras(b);
                intent.putExtra("title", "新闻详情");
                mContext.startActivity(intent);
                ((Activity) mContext).overridePendingTransition(R.anim.zoomin,
                        R.anim.zoomout);
            }
        });
        return convertView;
    }

    private class ViewHolder {
        public TextView tv_name, tv_time, tv_replies;
    }

}
