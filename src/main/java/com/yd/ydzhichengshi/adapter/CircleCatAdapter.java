/*
 * Feeds the category tab list of the circle screen and drives the CircleAdapter passed in.
 * Choosing a tab copies that category's circles into the static CircleAdapter.mDatas1 and
 * refreshes both lists. A tap marks exactly one category as clicked. When that category has no
 * circles yet, it shows the activity's progress and asks the server for them through the shared
 * Handler. getResult reloads the last chosen category when a screen started with request code 0
 * returns, and mContext must be a CircleActivity for the progress and position calls.
 */
package com.yd.ydzhichengshi.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yd.ydzhichengshi.activity.CircleActivity;
import com.yd.ydzhichengshi.activity.R;
import com.yd.ydzhichengshi.beans.CircleCatBeans;
import com.yd.ydzhichengshi.http.HttpInterface;
import com.yd.ydzhichengshi.model.YidongApplication;
import com.yd.ydzhichengshi.view.LocalViewHotProductsView;

import java.util.ArrayList;

public class CircleCatAdapter extends BaseAdapter {

    private Context mContext;

    private int     end = 0;
    /**
     * These view fields hold only the views of the row built most recently, since getView
     * overwrites them on each call.
     */
    private TextView nameTxt;
    private LinearLayout mLL;
    private Handler mHandler;
    private View view;
    public ArrayList<CircleCatBeans> mDatas = new ArrayList<CircleCatBeans>();
    String defalutColor = "blue";
    private CircleAdapter circleAdapter;
    private String eventid;
    /**
     * Index of the last chosen category; getResult reloads this one.
     */
    private int positionClicked = 0;
    /**
     * Loads the given category's circles into the shared list and refreshes CircleAdapter. It does
     * not change any isClicked flag, so this list's highlight stays as it was. The index must be
     * within mDatas.
     */
    public void setPositionClicked(int positionClicked) {
        this.positionClicked = positionClicked;
        CircleAdapter.mDatas1.clear();
        CircleAdapter.mDatas1.addAll(mDatas.get(positionClicked).getLists());
        circleAdapter.notifyDataSetChanged();
    }


    private LocalViewHotProductsView mLcView;
    private ImageView img;
    public CircleCatAdapter(Context mContext,Handler handler,CircleAdapter circleAdapter,String eventid) {
        this.mContext = mContext;
        this.mHandler = handler;
        this.circleAdapter = circleAdapter;
        this.eventid = eventid;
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
        // Inflates a new row on every call, so the colours below always come from the bean's
        // isClicked flag.
        convert = LayoutInflater.from(mContext).inflate(R.layout.life_item, null);
        nameTxt = (TextView) convert.findViewById(R.id.name_tv);
        mLL = (LinearLayout) convert.findViewById(R.id.ll);
        view = convert.findViewById(R.id.view1);
        final CircleCatBeans bean = mDatas.get(position);
        nameTxt.setText(bean.getTitle());
        // The chosen tab gets a white background with orange text and bar. The other tabs get a
        // bar in the same light grey as their background, so the bar does not show.
        if (mDatas.get(position).isClicked()) {
            mLL.setBackgroundColor(Color.parseColor("#ffffff"));
            nameTxt.setTextColor(Color.parseColor("#fda12a"));
            view.setBackgroundColor(Color.parseColor("#fda12a"));
            
        } else {
            mLL.setBackgroundColor(Color.parseColor("#fafafa"));
            nameTxt.setTextColor(Color.parseColor("#333333"));
            view.setBackgroundColor(Color.parseColor("#fafafa"));
        }
        
        convert.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // Sets isClicked on the tapped category only; with three tabs and position 1, the
                // flags become false, true, false.
                for (int i = 0; i < mDatas.size(); i++) {
                    if (i == position) {
                        mDatas.get(i).setClicked(true);
                    } else {
                        mDatas.get(i).setClicked(false);
                    }
                    
                }
                positionClicked = position;
                CircleAdapter.mDatas1.clear();
                CircleAdapter.mDatas1.addAll(bean.getLists());
                circleAdapter.notifyDataSetChanged();
                notifyDataSetChanged();
                // A category whose circles are not loaded yet triggers a request with the
                // category's id, the event id and the app's region, and tells the activity which
                // tab the request belongs to.
                if (bean.getLists() == null || bean.getLists().size() == 0) {
                    ((CircleActivity) mContext).showProgress();
                    HttpInterface.getIndexGroupsCatList(mContext, mHandler, 1,
                            1, eventid,
                            bean.getId_N(), YidongApplication.App.getRegion(), "");
                    ((CircleActivity) mContext).setPosition(position);
                }
            }
        });
        return convert;
    }
    
    public void getResult(int requestCode, int resultCode, Intent data){
        // Only request code 0 triggers a reload; that is the code CircleAdapter and
        // CircleListAdapter use when starting screens. Other codes are ignored.
        if(requestCode == 0){
            ((CircleActivity) mContext).showProgress();
            // Uses positionClicked, which setPositionClicked and tapping a tab both update.
            final CircleCatBeans bean = mDatas.get(positionClicked);
            HttpInterface.getIndexGroupsCatList(mContext, mHandler, 1,
                    1, eventid,
                    bean.getId_N(), YidongApplication.App.getRegion(), "");
            ((CircleActivity) mContext).setPosition(positionClicked);
        }
    }
    
    public static class MyHolder {
        ImageView iconImg;
        TextView  nameTxt;
        RelativeLayout mainItemBackGd;
        RelativeLayout mainItemBackGd1;
    }
}
