/*
 * Lists top-level store categories, each shown as a title and an icon looked up by drawable name
 * from the category id. Tapping a row first checks the network. When offline it shows a toast
 * through BaseActivity; otherwise it opens YellowPagerActivity with the category's title, id and
 * position, using a zoom transition. The context must therefore be a BaseActivity for the toast
 * and an Activity for navigation.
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
import com.yd.ydzhichengshi.model.BaseActivity;
import com.yd.ydzhichengshi.tools.MyUtil;

import java.util.ArrayList;

public class YellowCatListAdapter extends BaseAdapter {
    private LayoutInflater inflater;

    /**
     * Starts empty for the one-argument constructor; the other constructor and the setter replace
     * the reference with the caller's list, so later changes to that list show up here.
     */
    private ArrayList<StoreGetBean> mDatas = new ArrayList<StoreGetBean>();
    private Context mContext;


    public YellowCatListAdapter(Context context) {
        this.mContext = context;
        inflater = LayoutInflater.from(context);
    }

    public YellowCatListAdapter(Context context, ArrayList<StoreGetBean> mDatas) {
        this.mContext = context;
        this.mDatas = mDatas;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Returns the live backing list, not a copy; after changing it the caller must call
     * notifyDataSetChanged for the rows to refresh.
     */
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
    public View getView(final int position, View convertentview, ViewGroup arg2) {
        ViewHolder mHolder;
        // A view without a tag is inflated again, so only views carrying a ViewHolder are reused.
        if (convertentview == null ||
                convertentview.getTag() == null) {
            mHolder = new ViewHolder();
            convertentview = inflater.inflate(R.layout.shop_cat, null, false);
            mHolder.txView = (TextView) convertentview.findViewById(R.id.tv_name);
            mHolder.img = (ImageView) convertentview.findViewById(R.id.iv_icon);
            convertentview.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertentview.getTag();
        }

        final StoreGetBean storeGetBean = mDatas.get(position);

        // Category icons are drawables named "icon_<id>"
        int resId = this.mContext.getResources().getIdentifier("icon_" + storeGetBean.getId(),
                "drawable", mContext.getPackageName());
        mHolder.txView.setText(storeGetBean.getTitle());
        // getIdentifier returns 0 when no drawable has that name. For example, id "12" looks for
        // icon_12 and falls back to the generic background if it is missing.
        if (resId > 0) {
            mHolder.img.setBackgroundResource(resId);
        } else {
            mHolder.img.setBackgroundResource(R.drawable.icon_backgroundimg);
        }

        convertentview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Offline taps only show the network error toast and do not navigate.
                if (!MyUtil
                        .checkNet(mContext))
                    ((BaseActivity) mContext).makeToast(mContext.getResources()
                            .getString(R.string.net_error));
                else {
                    Intent intent = new Intent(mContext, YellowPagerActivity.class);
                    intent.putExtra("catname", storeGetBean.getTitle());
                    intent.putExtra("sort_id", storeGetBean.getId());
                    // The class id is sent empty under the key "calss_id", spelled as the
                    // receiving screen reads it.
                    intent.putExtra("calss_id", "");
                    // The adapter position of the tapped row is passed along with the category.
                    intent.putExtra("position", position);

                    ((Activity) mContext).startActivity(intent);

                    ((Activity) mContext).overridePendingTransition(
                            R.anim.zoomin, R.anim.zoomout);
                }
            }
        });

        return convertentview;
    }

    private class ViewHolder {
        /**
         * Typed as View, because only setBackgroundResource, which any View has, is used on it.
         */
        View img;
        TextView txView;
    }

}
