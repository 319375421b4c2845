/*
 * Shows one row per store category from a static shared list, each with the category title and a
 * GridView of its child entries. Every bind builds a fresh ChildYellowCatAdapter from the
 * category's id, title and row position. It puts an empty Id_NandTitleBean first and the
 * category's child data after it. The grid then slides down into view with a 500 ms translate
 * animation.
 */
package com.yd.ydzhichengshi.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.yd.ydzhichengshi.activity.R;
import com.yd.ydzhichengshi.beans.Id_NandTitleBean;
import com.yd.ydzhichengshi.beans.StoreGetBean;

import java.util.ArrayList;

public class YellowCatAdapter extends BaseAdapter {
    /**
     * Replaced on every getView call, so it only refers to the adapter of the most recently bound
     * row.
     */
    private ChildYellowCatAdapter yellowAdapter;
    /**
     * Static, so all instances share one list; callers must fill it before the list is shown.
     */
    public static ArrayList<StoreGetBean> mDatas = new ArrayList<StoreGetBean>();

    private Context mContext;
    Handler mHandler;

    public YellowCatAdapter(Context mContext, Handler mHandler) {
        this.mContext = mContext;
        this.mHandler = mHandler;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        CommunityHolder mHolder;
        if (convertView == null) {
            mHolder = new CommunityHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_shopcircle,
                    null);
            mHolder.name = (TextView) convertView.findViewById(R.id.name);
            mHolder.info = (TextView) convertView.findViewById(R.id.info);
            mHolder.parent_lv = (GridView) convertView
                    .findViewById(R.id.parent_lv);

            convertView.setTag(mHolder);
        } else {
            mHolder = (CommunityHolder) convertView.getTag();
        }

        final StoreGetBean bean = mDatas.get(position);


        mHolder.name.setText(bean.getTitle());
        // The info line is hidden for every category.
        mHolder.info.setVisibility(View.GONE);
        // A new child adapter per bind means grid contents never carry over from the item a
        // recycled row showed before.
        yellowAdapter = new ChildYellowCatAdapter(mContext, mHandler, bean.getId(), bean.getTitle(), position);
        // The empty bean at index 0 makes the grid show one more cell than the category has
        // children; for example, 5 children give 6 cells.
        yellowAdapter.mDatas.add(0, new Id_NandTitleBean());
        yellowAdapter.mDatas.addAll(bean.getDatas());
        mHolder.parent_lv.setAdapter(yellowAdapter);

        // Runs on every bind, so the slide-in plays again each time a row scrolls back into view.
        setVisibleGrid(mHolder.parent_lv);


        return convertView;
    }

    void setVisibleGrid(View view) {
        // The Y offset goes from -1.0 to 0.0 of the view's own height, so the view starts one full
        // height above its place and slides down to rest in 500 ms.
        TranslateAnimation mShowAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        mShowAction.setDuration(500);
        view.startAnimation(mShowAction);
        view.setVisibility(View.VISIBLE);
    }

    void setGoneGrid(View view) {
        // The reverse move, from rest up by its own height; visibility becomes GONE as soon as the
        // animation starts.
        TranslateAnimation mHiddenAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f);
        mHiddenAction.setDuration(500);
        view.startAnimation(mHiddenAction);
        view.setVisibility(View.GONE);
    }

    class CommunityHolder {
        ImageView img;
        TextView name;
        TextView info;
        GridView parent_lv;
    }
}
