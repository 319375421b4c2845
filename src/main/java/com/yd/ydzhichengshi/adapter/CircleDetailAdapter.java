/*
 * Feeds the reply list of a circle post. Each entry in the static mDatas becomes a floor row with
 * the poster's name, face and time, the post text and, when present, a quoted earlier article.
 * Tapping the face opens that user's posts in MyBBSActivity. Tapping the comment label opens
 * ReviewCircleActivity, or LandActivity when no user is logged in. Both paths pass the group and
 * navigation beans given to the constructor and then finish the hosting CircleDetailActivity, so
 * the context must be a CircleDetailActivity.
 */
package com.yd.ydzhichengshi.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yd.ydzhichengshi.activity.CircleDetailActivity;
import com.yd.ydzhichengshi.activity.LandActivity;
import com.yd.ydzhichengshi.activity.MyBBSActivity;
import com.yd.ydzhichengshi.activity.R;
import com.yd.ydzhichengshi.activity.ReviewCircleActivity;
import com.yd.ydzhichengshi.beans.CLists;
import com.yd.ydzhichengshi.beans.CustomerNavigationBean;
import com.yd.ydzhichengshi.beans.GroupListBean;
import com.yd.ydzhichengshi.model.YidongApplication;
import com.yd.ydzhichengshi.tools.MyUtil;

import java.util.ArrayList;

public class CircleDetailAdapter extends BaseAdapter {

    private Context                 context;
    /**
     * Group and navigation beans from the constructor, forwarded to the review or login screen.
     */
    private GroupListBean gBean;
    private CustomerNavigationBean cBean;

    /**
     * Leaves context, gBean and cBean unset. getView reads context, so rows need the
     * three-argument constructor.
     */
    public CircleDetailAdapter() {
    }
    public CircleDetailAdapter(Context context , GroupListBean gBean, CustomerNavigationBean cBean) {
        this.context = context;
        this.gBean = gBean;
        this.cBean = cBean;
    }

    /**
     * Static, so every instance of this adapter shows the same list of floors.
     */
    public static ArrayList<CLists> mDatas = new ArrayList<CLists>();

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
        if (convert == null || convert.getTag(R.layout.item_circledetail) == null) {
            holder = new ViewHolder();
            // 把ListView的XML文件转换过来的类
            convert = LayoutInflater.from(context).inflate(
                    R.layout.item_circledetail, null);

            holder.tv_tname = (TextView) convert.findViewById(R.id.tv_tname);// 楼主姓名
            holder.tv_ttime = (TextView) convert.findViewById(R.id.tv_ttime);// 论坛所发布主题的时间
            holder.tv_ttnumber = (TextView) convert.findViewById(R.id.tv_ttnumber);// 第几楼
            holder.tv_thuifu = (TextView) convert.findViewById(R.id.tv_thuifu);// 回复
            holder.tv_tcontent = (TextView) convert
                                                   .findViewById(R.id.tv_tcontent);// 所发布主题的内容
            holder.tv_tpinglun = (TextView) convert.findViewById(R.id.tv_tpinglun);// 评论
            holder.img_face = (ImageView) convert.findViewById(R.id.img_face);// 楼主头像
            holder.mArticlename = (TextView) convert.findViewById(R.id.articlename);
            holder.mArticletime = (TextView) convert.findViewById(R.id.articletime);
            holder.ll_thuifu = (RelativeLayout) convert.findViewById(R.id.ll_thuifu);
            convert.setTag(R.layout.item_circledetail);
        } else {
            holder = (ViewHolder) convert.getTag(R.layout.item_circledetail);
        }

        final CLists bean = mDatas.get(position);
        
        holder.tv_tname.setText(bean.getUsername());
        holder.tv_ttime.setText(MyUtil.getInterval(bean.getCreatedate()));
        // Floors count from one: position 0 shows 第1楼 and position 4 shows 第5楼.
        holder.tv_ttnumber.setText("第" + (position+1) + "楼");
        holder.mArticlename.setText(bean.getArticleUser());
        // The quoted author's name takes the app-wide colour string, which Color.parseColor must
        // be able to parse.
        holder.mArticlename.setTextColor(Color.parseColor(YidongApplication.App.getColor()));
        // An empty article time leaves the time view as the layout inflated it.
        if(bean.getArticleTime().length() > 0){
            holder.mArticletime.setText(MyUtil.getInterval(bean.getArticleTime()));
        }
        // The quote block appears only when there is article text. Otherwise it is hidden with
        // GONE, so it takes no space.
        if(bean.getArticleText().length() > 0){
            holder.ll_thuifu.setVisibility(View.VISIBLE);
            holder.tv_thuifu.setText(bean.getArticleText());
        }else{
            holder.ll_thuifu.setVisibility(View.GONE);
        }
        // Hands the poster's face address and the image view to the app's AsyncImageLoader.
        YidongApplication.AsyncImageLoader.ShowView(bean.getUserface(), holder.img_face);
        holder.img_face.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // Passes the poster's uid together with sate set to 1.
                Intent intentbbs = new Intent(context, MyBBSActivity.class);
                intentbbs.putExtra("uid", bean.getUid());
                intentbbs.putExtra("sate", "1");
                context.startActivity(intentbbs);
                
            }
        });
        String tString = bean.getNote();
        holder.tv_tcontent.setText(tString);
        holder.tv_tpinglun.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Both branches pass gBean and cBean, open the next screen with the zoom
                // transition and finish this CircleDetailActivity, so the detail screen is no
                // longer on the back stack.
                if(YidongApplication.App.getCurrentBean() != null){
                    Intent intent = new Intent(context,
                            ReviewCircleActivity.class);
                    Bundle b = new Bundle();
                    b.putSerializable("gBean", gBean);
                    b.putSerializable("cBean", cBean);
                    intent.putExtras(b);
                    // The review screen also gets the poster's name and this floor's id.
                    intent.putExtra("name", bean.getUsername());
                    intent.putExtra("id", bean.getId());
                    context.startActivity(intent);
                    ((CircleDetailActivity) context).overridePendingTransition(R.anim.zoomin,
                            R.anim.zoomout);
                    ((CircleDetailActivity) context).finish();
                }else{
                    Intent intent = new Intent(context, LandActivity.class);
                     Bundle b = new Bundle();
                    b.putSerializable("gBean", gBean);
                    b.putSerializable("cBean", cBean);
                    intent.putExtras(b);
                    // Names CircleDetailActivity in login_success_activity.
                    intent.putExtra("login_success_activity", CircleDetailActivity.class.getName());
                    context.startActivity(intent);
                    ((CircleDetailActivity) context).overridePendingTransition(R.anim.zoomin,
                            R.anim.zoomout);
                    ((CircleDetailActivity) context).finish();
                    
                }
            }
        });
        return convert;
    }

    private class ViewHolder {
        public TextView  tv_tname;
        public TextView  tv_ttime;
        public TextView  tv_ttnumber;
        public TextView  tv_thuifu;
        public TextView  tv_tcontent;
        public TextView  tv_tpinglun;
        public TextView mArticlename;
        public TextView mArticletime;
        public RelativeLayout ll_thuifu;
        public ImageView img_face;
    }
}
