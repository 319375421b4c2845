/*
 * Lists business-circle categories from the static mDatas, each row showing a title over a nested
 * grid of that category's circles. Every bind builds a fresh ChildCommunityCatAdapter for the row,
 * puts an empty CircleBeans in first place, and then adds the category's own list, so the grid
 * always has one more cell than the category has circles. Every bind also replays a 500 ms
 * slide-down animation on the grid.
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
import com.yd.ydzhichengshi.beans.CircleBeans;
import com.yd.ydzhichengshi.beans.CircleCatBeans;

import java.util.ArrayList;

/**
 * 商圈Adapter
 */
public class CommunityCatAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Static, so every instance of this adapter and any code touching the class reads and changes
     * the same list.
     */
    public static ArrayList<CircleCatBeans> mDatas = new ArrayList<CircleCatBeans>();
    Handler mHandler;
    /**
     * Holds only the child adapter built by the latest getView call; earlier rows keep their own
     * adapters through their grids.
     */
    private ChildCommunityCatAdapter communityAdapter;

    public CommunityCatAdapter(Context con, Handler handler) {
        mContext = con;
        this.mHandler = handler;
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
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_shopcircle, null);
            mHolder.name = (TextView) convertView.findViewById(R.id.name);
            mHolder.info = (TextView) convertView.findViewById(R.id.info);
            mHolder.parent_lv = (GridView) convertView.findViewById(R.id.parent_lv);
            convertView.setTag(mHolder);
        } else {
            mHolder = (CommunityHolder) convertView.getTag();
        }
        CircleCatBeans bean = mDatas.get(position);
        mHolder.name.setText(bean.getTitle());

        // The info line is always hidden in this list.
        mHolder.info.setVisibility(View.GONE);
        communityAdapter = new ChildCommunityCatAdapter(mContext, mHandler, bean.getId_N(), position);
        CircleBeans zcb = new CircleBeans();
        // The blank bean at index 0 shifts every real circle by one, so a category with three
        // circles gives a grid of four cells.
        communityAdapter.mDatas.add(0, zcb);
        communityAdapter.mDatas.addAll(bean.getLists());
        mHolder.parent_lv.setAdapter(communityAdapter);
        setVisibleGrid(mHolder.parent_lv);

        return convertView;
    }
    
    /**
     * Moves the view from one full height above its spot down into place over 500 ms and makes it
     * visible; the offsets are relative to the view's own size.
     */
    void setVisibleGrid(View view) {
		    TranslateAnimation mShowAction = new TranslateAnimation(
		        Animation.RELATIVE_TO_SELF, 0.0f,
		        Animation.RELATIVE_TO_SELF, 0.0f,
		        Animation.RELATIVE_TO_SELF, -1.0f,
		        Animation.RELATIVE_TO_SELF, 0.0f);
		    mShowAction.setDuration(500);
		    view.startAnimation(mShowAction);
		    view.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Reverse of setVisibleGrid, sliding up by its own height, but the view is set to GONE right
	 * after the animation starts.
	 */
	void setGoneGrid(View view) {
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
        TextView name, info;
        ImageView img;
        GridView parent_lv;
    }
}
