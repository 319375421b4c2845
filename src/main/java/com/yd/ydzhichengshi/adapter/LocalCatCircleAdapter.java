/*
 * Binds circle categories to rows. Each row shows the category title, one of two icons chosen by
 * row parity, and a nested ListView of that category's groups backed by its own
 * LocalCircleAdapter. The category list is a static field, so every instance of this adapter reads
 * and replaces the same list. Tapping a row opens GroupListActivity with the application's forum
 * data and that row's CircleBeans.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yd.ydzhichengshi.activity.GroupListActivity;
import com.yd.ydzhichengshi.activity.R;
import com.yd.ydzhichengshi.beans.CircleBeans;
import com.yd.ydzhichengshi.model.YidongApplication;

import java.util.ArrayList;

public class LocalCatCircleAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Static, so it is shared by all instances; getCount, getItem and getView all read it. Callers
     * that change it should call notifyDataSetChanged.
     */
    public static ArrayList<CircleBeans> mDatas1 = new ArrayList<CircleBeans>();
    /**
     * Two icons, picked in getView by position % 2.
     */
    private int[] imgs = { R.drawable.to_object, R.drawable.to_get_married };

    /**
     * The Handler argument is not kept. Each row's nested list gets its own LocalCircleAdapter,
     * created in getView.
     */
    public LocalCatCircleAdapter(Context context, Handler mHandler) {
        mContext = context;
    }

    public ArrayList<CircleBeans> getmDatas() {
        return mDatas1;
    }

    /**
     * The list is assigned to the static field, so it replaces the list seen by every instance,
     * not just this one.
     */
    public void setmDatas(ArrayList<CircleBeans> mDatas) {
        this.mDatas1 = mDatas;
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

    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        ViewHolder holder;
        // When there is no recycled view, or no tag is stored under the layout id key, a fresh row
        // layout is inflated and its child views are looked up.
        if ((convertView == null)
                || (convertView.getTag(R.layout.item_circle) == null)) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_circle, null);
            holder.chat_Img = (ImageView) convertView.findViewById(R.id.iv_chat);
            holder.chat_text = (TextView) convertView
                    .findViewById(R.id.chat_text);
            holder.lv = (ListView) convertView.findViewById(R.id.lv);
            holder.ll = (RelativeLayout) convertView.findViewById(R.id.ll);
            convertView.setTag(R.layout.item_circle);
        } else {
            holder = (ViewHolder) convertView.getTag(R.layout.item_circle);
        }
        final CircleBeans bean = mDatas1.get(position);
        holder.ll.setVisibility(View.GONE);
        holder.chat_text.setText(bean.getTitle());

        // position % 2 alternates the icons: row 0 gets to_object, row 1 gets to_get_married, and
        // row 2 gets to_object again.
        holder.chat_Img.setBackgroundResource(imgs[position % 2]);

        // Each row gets its own adapter, so its title and groups are this row's category's.
        LocalCircleAdapter csAdapter = new LocalCircleAdapter(mContext);
        csAdapter.setCat_title(bean.getTitle()); 
        // setCirclebean writes a static field of LocalCircleAdapter, so after a full pass of binds
        // it holds whichever category was bound last.
        csAdapter.setCirclebean(bean); 

        // Clear-then-add fills this row's adapter list with this category's groups.
        csAdapter.getmDatas().clear();
        csAdapter.getmDatas().addAll(bean.getGroupListBean());

        holder.lv.setAdapter(csAdapter);

        // A new listener is set on every bind and captures this row's bean, so a reused row opens
        // the category it now shows. The forum goes under "data" and the category under "cbean".
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, GroupListActivity.class);
                Bundle b = new Bundle();
                b.putSerializable("data", YidongApplication.App.getForum());
                b.putSerializable("cbean", bean);
                intent.putExtras(b);
                mContext.startActivity(intent);
            }
        });

        return convertView;
    }

    private class ViewHolder {
        public ImageView chat_Img;
        public TextView chat_text;
        public TextView chat_number;
        public ListView lv;
        public TextView repliesTv;

        public RelativeLayout ll;

    }

}
