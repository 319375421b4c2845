/*
 * Shows a list of announcement titles (NewsListBean) and routes each tap by whether the item has a
 * source URL. An item with a URL opens it in MyWebViewActivity with a zoom transition. An item
 * without one opens NewsActivity for the announcement category with the application's news data.
 * The context must be an Activity, since both click handlers cast it.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.yd.ydzhichengshi.activity.MyWebViewActivity;
import com.yd.ydzhichengshi.activity.NewsActivity;
import com.yd.ydzhichengshi.activity.R;
import com.yd.ydzhichengshi.beans.NewsListBean;
import com.yd.ydzhichengshi.model.YidongApplication;

import java.util.ArrayList;

public class LocalCommonAdAdapter extends BaseAdapter {

    private Context mContext;

    public ArrayList<NewsListBean> mDatas = new ArrayList<NewsListBean>();
    private ImageView mImg;
    /**
     * Set in getView when a row is inflated, and used there to show the item's title.
     */
    private TextView mtitle;

    public LocalCommonAdAdapter(Context context) {
        mContext = context;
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
        // When there is no recycled view, or no tag is stored under the layout id key, a row is
        // inflated and its title view is looked up.
        if (convertView == null
                || convertView.getTag(R.layout.item_business_ad) == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_business_ad, null);

            mtitle = (TextView) convertView.findViewById(R.id.title);
            convertView.setTag(R.layout.item_business_ad);
        }
        convertView.setTag(R.layout.item_business_ad);
        final NewsListBean newslist = mDatas.get(position);
        
        mtitle.setText(newslist.getTitle());
        
        // getFromurl must be non-null, because length() is called on it. A non-empty URL selects
        // the web view branch, and an empty string selects the announcement-list branch.
        if(newslist.getFromurl().length()>0){
            convertView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View arg0) {
                    Intent intent = new Intent(mContext, MyWebViewActivity.class);
                    // The URL is passed under the ZXing_Result key, along with a fixed title and
                    // the item's image URL.
                    intent.putExtra("ZXing_Result", newslist.getFromurl());
                    intent.putExtra("titlename", "政府公告");
                    intent.putExtra("img", newslist.getImgurl());
                    ((Activity) mContext).startActivity(intent);
                    ((Activity) mContext).overridePendingTransition(
                            R.anim.zoomin, R.anim.zoomout);
                }
            });
        }else{
         // 点击跳转政府公告列表
            convertView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View arg0) {
                    // NewsActivity receives a fixed name and classid. The application's news data
                    // goes under "data" in a bundle merged into the intent.
                    Intent intent = new Intent(mContext, NewsActivity.class);
                    intent.putExtra("name", "政府公告");
                    intent.putExtra("classid", "81723915");
                    Bundle b = new Bundle();
                    b.putSerializable("data", YidongApplication.App.getNews());
                    intent.putExtras(b);
                    ((Activity) mContext).startActivity(intent);
                }
            });
        }

        return convertView;
    }

}
