/*
 * Feeds a ListView of circles. Each row shows a circle's title, an alternating icon, a follow
 * button and an inner ListView of the circle's groups, backed by the row's own CircleListAdapter.
 * Rows come from the static list mDatas1, which CircleCatAdapter clears and refills when a
 * category is chosen, so both adapters must work on the same CircleAdapter instance. Tapping
 * follow stores the row in selectItem and posts a request through the shared Handler; calling
 * addSelectItem afterwards marks that row as followed. Tapping the row itself opens
 * GroupListActivity for a result with request code 0.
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
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.yd.ydzhichengshi.activity.CircleActivity;
import com.yd.ydzhichengshi.activity.GroupListActivity;
import com.yd.ydzhichengshi.activity.LandActivity;
import com.yd.ydzhichengshi.activity.R;
import com.yd.ydzhichengshi.beans.CircleBeans;
import com.yd.ydzhichengshi.http.HttpInterface;
import com.yd.ydzhichengshi.model.YidongApplication;
import com.yd.ydzhichengshi.tools.MyUtil;

import java.util.ArrayList;

public class CircleAdapter extends BaseAdapter {

    private Context             mContext;

    /*图片数组*/
    private int[]               imgs    = { R.drawable.to_object,
                                        R.drawable.to_get_married };

    public static final int     TAG     = 1;

    /**
     * Static, so every CircleAdapter and CircleCatAdapter reads and writes the same list, and
     * getCount, getItem and getView all index into it.
     */
    public static ArrayList<CircleBeans> mDatas1 = new ArrayList<CircleBeans>();
    private Handler             mHandler;
    /**
     * Position of the row whose follow button was tapped last. The follow listener sets it and
     * addSelectItem consumes it; it starts at 0.
     */
    private int                 selectItem = 0;
    /**
     * Positions shown as already followed; addSelectItem keeps each position in it at most once.
     */
    private ArrayList<Integer> arrInt  = new ArrayList<Integer>();
    private String eventid;

    public CircleAdapter(Context context, Handler mHandler,String enentid) {
        this.mContext = context;
        this.mHandler = mHandler;
        this.eventid = enentid;
    }

    /**
     * Adds selectItem once. On an empty list the first branch adds it and the contains check then
     * skips it, so following row 2 twice leaves [2]. It then redraws so the button text switches.
     */
    public void addSelectItem() {
        if (arrInt.size() == 0) {
            arrInt.add(selectItem);
        }
        if (!arrInt.contains(selectItem)) {
            arrInt.add(selectItem);
        }
        notifyDataSetChanged();
    }

    public ArrayList<CircleBeans> getmDatas() {
        return mDatas1;
    }

    /**
     * Replaces the shared static reference, so the new list is seen by every instance and by
     * CircleCatAdapter, which otherwise fills mDatas1 in place.
     */
    public void setmDatas(ArrayList<CircleBeans> mDatas) {
        CircleAdapter.mDatas1 = mDatas;
    }

    @Override
    public int getCount() {
        return mDatas1.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas1.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** 
     * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
     */
    @Override
    public View getView(final int position, View convert, ViewGroup group) {
        final ViewHolder holder;

        // A row without a ViewHolder tag is inflated fresh and gets a new inner CircleListAdapter.
        // A recycled row keeps its holder and its inner adapter.
        if (convert == null || convert.getTag() == null) {
            holder = new ViewHolder();
            convert = LayoutInflater.from(mContext)
                                    .inflate(R.layout.item_circle, null);
            holder.chat_Img = (ImageView) convert.findViewById(R.id.iv_chat);
            holder.chat_text = (TextView) convert.findViewById(R.id.chat_text);
            holder.add = (TextView) convert.findViewById(R.id.add);
            holder.add.setText("关注");
            holder.lv = (ListView) convert.findViewById(R.id.lv);
            holder.csAdapter = new CircleListAdapter(mContext, eventid);
            convert.setTag(holder);
           
        } else {
            holder = (ViewHolder) convert.getTag();
        }
        // Shows the followed label when position is in arrInt and stops there. For example, with
        // arrInt [1, 4] and position 4, the first pass sets 关注, then the second sets 已关注 and
        // breaks.
        for (Integer i : arrInt) {
            if (i != position) {
                holder.add.setText("关注");
            } else {
                holder.add.setText("已关注");
                break;
            }
        }

        final CircleBeans bean = mDatas1.get(position);
        holder.chat_text.setText(bean.getTitle());
        // Alternates the two icons by parity: position 3 gives imgs[1], position 4 gives imgs[0].
        holder.chat_Img.setBackgroundResource(imgs[position % 2]);
        holder.lv.setAdapter(holder.csAdapter);
        // Clearing and refilling this holder's list changes only this row's inner ListView.
        holder.csAdapter.getmDatas().clear();
        holder.csAdapter.getmDatas().addAll(bean.getGroupListBean());
        holder.add.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // Stored before the network and login checks, so it is set even when no request is
                // sent.
                selectItem = position;
                if(!MyUtil.checkNet(mContext)){
                    Toast.makeText(mContext, "网络出现异常，请稍后再试！>.<", Toast.LENGTH_LONG).show();
                    return;
                }
                if(YidongApplication.App.getCurrentBean() != null){
                    // Sent only for a logged-in user. It posts on mHandler with TAG and carries
                    // this circle's title, gid and event id, plus the current user's uid and ukey.
                    HttpInterface.PostLifeExtinfo(mContext, mHandler,
                            TAG, 68, YidongApplication.App.getAppid(),
                            YidongApplication.App.getToken(), bean.getTitle(),
                            "", "", bean.getGid(), "BBSADD",
                            bean.getEventid_N(), YidongApplication.App.getCurrentBean().getUid(), YidongApplication.App.getCurrentBean().getUkey(),"");
                }else{
                    Toast.makeText(mContext, "请先登陆", Toast.LENGTH_LONG).show();
                    // Without a logged-in user, opens LandActivity and names CircleActivity in
                    // both the flag extra and the login_success_activity extra.
                    Intent intent = new Intent(mContext, LandActivity.class);
                    intent.putExtra("flag", CircleActivity.class.getName());
                    intent.putExtra("login_success_activity", CircleActivity.class.getName());
                    mContext.startActivity(intent);
                }

            }
        });
        convert.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Opens the circle's group list with its gid, its title and the app's forum
                // object. mContext must be a CircleActivity, because it is cast to start the
                // screen for a result with request code 0 and to set the zoom transition.
                Intent intent = new Intent(mContext, GroupListActivity.class);
                Bundle b = new Bundle();
                b.putSerializable("data", YidongApplication.App.getForum());
                intent.putExtra("gid", bean.getGid());
                intent.putExtra("titlename", bean.getTitle());
                intent.putExtras(b);
                ((CircleActivity) mContext).startActivityForResult(intent, 0);
                ((CircleActivity) mContext).overridePendingTransition(R.anim.zoomin,
                        R.anim.zoomout);
            }
        });
        return convert;
    }

    private class ViewHolder {
        public ImageView chat_Img;
        public TextView  chat_text;
        public TextView  chat_number, add;
        public TextView repliesTv;
        public ListView   lv;
        public CircleListAdapter csAdapter;
    }
}
