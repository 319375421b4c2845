/*
 * Feeds the inner ListView of each circle row with that circle's groups, showing each group's
 * title, creation time and optional first picture. CircleAdapter owns one instance per row and
 * clears and refills mDatas before each bind. Tapping a group opens CircleDetailActivity for a
 * result with request code 0, the code that makes CircleCatAdapter.getResult reload the current
 * category. The context must be a CircleActivity for that call.
 */
package com.yd.ydzhichengshi.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lj.android.imagecache.ImageCache;
import com.yd.ydzhichengshi.activity.CircleActivity;
import com.yd.ydzhichengshi.activity.CircleDetailActivity;
import com.yd.ydzhichengshi.activity.R;
import com.yd.ydzhichengshi.beans.CustomerNavigationBean;
import com.yd.ydzhichengshi.beans.GroupListBean;
import com.yd.ydzhichengshi.model.YidongApplication;
import com.yd.ydzhichengshi.tools.MyUtil;

import java.util.ArrayList;

public class CircleListAdapter extends BaseAdapter {

    private Context                 mContext;
    private static GroupListBean bean;
    private static Handler mHandler;
    /**
     * This adapter's own list. CircleAdapter clears and refills it for the row it belongs to.
     */
    public ArrayList<GroupListBean> mDatas = new ArrayList<GroupListBean>();
    private ImageCache           cache;
    private ImageView mZambia;
    private String              eventid;
    private CustomerNavigationBean currentNavigaiton;

    /**
     * Keeps the event id so that every detail screen this adapter opens receives it.
     */
    public CircleListAdapter(Context c,String enentid) {
        this.mContext = c;
        cache = new ImageCache();
        this.eventid = enentid;
    }

    public ArrayList<GroupListBean> getmDatas() {
        return mDatas;
    }

    /**
     * Swaps the list reference. CircleAdapter instead edits the list returned by getmDatas in
     * place, which keeps the current reference.
     */
    public void setmDatas(ArrayList<GroupListBean> mDatas) {
        this.mDatas = mDatas;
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
    public View getView(final int position, View convert, ViewGroup group) {
        ViewHolder holder;
        // A recycled row reuses its holder; only new rows are inflated.
        if (convert == null || convert.getTag() == null) {
            holder = new ViewHolder();
            convert = LayoutInflater.from(mContext).inflate(
                    R.layout.item_list_circle, null);
            holder.topImg = (ImageView) convert.findViewById(R.id.iv_chat);
            holder.tv_huati = (TextView) convert.findViewById(R.id.chat_text);
            holder.tv_time = (TextView) convert.findViewById(R.id.time);
            convert.setTag(holder);
        } else {
            holder = (ViewHolder) convert.getTag();
            Log.w("position++", position + "");
        }
        final GroupListBean bean = mDatas.get(position);
        holder.tv_huati.setText(bean.getTitle());
        holder.tv_time.setText(MyUtil.toParseDataTime(bean.getCreatedate()));
        // The placeholder is set first, so a recycled row shows it instead of the previous group's
        // picture.
        holder.topImg.setImageResource(R.drawable.product_broken_image);
        // The picture address is stored as the image view's tag before the loader is called.
        holder.topImg.setTag(bean.getPicture1());
        // An empty address hides the image with GONE. Otherwise the loader fills the view and the
        // view is made visible.
        if(bean.getPicture1().length() > 0){
            YidongApplication.AsyncImageLoader.ShowView(bean.getPicture1(), holder.topImg);
            holder.topImg.setVisibility(View.VISIBLE);
        }else{
            holder.topImg.setVisibility(View.GONE);
        }
        convert.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CircleDetailActivity.class);
                Bundle b = new Bundle();
                // The detail screen gets the group id, the navigation bean and the event id in one
                // bundle.
                b.putSerializable("id", bean.getId());
                b.putSerializable("cBean", currentNavigaiton);
                b.putString("eventid",eventid);
                intent.putExtras(b);
                ((CircleActivity) mContext).startActivityForResult(intent, 0);
            }
        });
        return convert;
    }

    private class ViewHolder {
        public ImageView Img4, img1, img2, img3, topImg, zambia;
        public TextView  tv_huati, tv_time, tv_name, tv_content, reply;
        public LinearLayout      share_ll, zambia_ll, ll_imgs;
    }

}
