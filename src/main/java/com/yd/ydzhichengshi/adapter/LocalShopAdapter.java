/*
 * Binds LifeBean shops to rows showing an image, a name and a description with its HTML stripped,
 * and routes each tap by the bean's source URL. Beans with an empty fromurl open
 * CatDetailActivity, but only when the network check passes. That intent carries the application's
 * current navigation and sync data along with the bean's company fields. Beans with a URL open it
 * in MyWebViewActivity. The row holder is cached in the view tag, and the context must be an
 * Activity, and a BaseActivity for the offline toast.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.yd.ydzhichengshi.activity.CatDetailActivity;
import com.yd.ydzhichengshi.activity.MyWebViewActivity;
import com.yd.ydzhichengshi.activity.R;
import com.yd.ydzhichengshi.beans.LifeBean;
import com.yd.ydzhichengshi.model.BaseActivity;
import com.yd.ydzhichengshi.model.YidongApplication;
import com.yd.ydzhichengshi.tools.MyUtil;
import com.yd.ydzhichengshi.widget.ReduceHtml2Text;

import java.util.ArrayList;

public class LocalShopAdapter extends BaseAdapter {
	public ArrayList<LifeBean> mDatas = new ArrayList<LifeBean>();
	private Context mContext;

	public LocalShopAdapter(Context mContext) {
		this.mContext = mContext;
	}

	public LocalShopAdapter(ArrayList<LifeBean> mDatas, Context mContext) {
		this.mDatas = mDatas;
		this.mContext = mContext;
	}

	public ArrayList<LifeBean> getmDatas() {
		return mDatas;
	}

	public void setmDatas(ArrayList<LifeBean> mDatas) {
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
	public View getView(int position, View convertentView, ViewGroup arg2) {
		ViewHolder holder = null;
		// Views are looked up once per inflated row and then reused through the ViewHolder stored
		// in the tag.
		if (convertentView == null || convertentView.getTag() == null) {
			holder = new ViewHolder();
			convertentView = LayoutInflater.from(mContext).inflate(
					R.layout.item_localshop, null);
			holder.img = (ImageView) convertentView.findViewById(R.id.img);
			holder.tvName = (TextView) convertentView.findViewById(R.id.tvName);
			holder.tvTitle = (TextView) convertentView
					.findViewById(R.id.tvTitle);
			holder.tvContent = (TextView) convertentView
					.findViewById(R.id.tvContent);
			holder.lltx = ((LinearLayout) convertentView.findViewById(R.id.lltx));
			convertentView.setTag(holder);
		} else {
			holder = (ViewHolder) convertentView.getTag();
		}
		// setAlpha takes 0 to 255, so 80 makes the caption background about a third opaque. It
		// runs on every bind, including for reused rows.
		holder.lltx.getBackground().setAlpha(80);
		final LifeBean bean = mDatas.get(position);
		holder.tvName.setText(bean.getCname());
		holder.tvTitle.setText(bean.getCname());
		// The image view is tagged with its URL, and a new xUtils BitmapUtils is created on each
		// bind to load that URL into it.
		holder.img.setTag(bean.getImgurl());
		BitmapUtils bitmaputils = new BitmapUtils(mContext);
		bitmaputils.display(holder.img, bean.getImgurl());
		holder.tvContent.setText(ReduceHtml2Text.removeHtmlTag(bean
				.getContent()));
		// equals needs a non-null fromurl, and only the exact empty string selects the detail
		// screen.
		if (bean.getFromurl().equals("")) {
			convertentView.setOnClickListener(new android.view.View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if (!MyUtil.checkNet(mContext)) {
								((BaseActivity) mContext)
										.makeToast(mContext.getResources()
												.getString(R.string.net_error));
							} else {
								Intent intent = new Intent(mContext,
										CatDetailActivity.class);
								Bundle b = new Bundle();
								b.putSerializable("currentNavigaiton",
										YidongApplication.App.getCurrentNavigation());
								b.putSerializable("data",
										YidongApplication.App.getSysnBean());
								intent.putExtras(b);

								intent.putExtra("eventid", bean.getBid());
								intent.putExtra("title", bean.getCname());
								// The company id is sent twice, as id and as bid_N, while eventid
								// carries the bean's bid.
								intent.putExtra("id", bean.getCompanyid());
								intent.putExtra("score", bean.getScore());
								intent.putExtra("bid_N", bean.getCompanyid());
								((Activity) mContext).startActivity(intent);
								((Activity) mContext).overridePendingTransition(
										R.anim.zoomin, R.anim.zoomout);
							}
						}
					});
		} else {
			convertentView.setOnClickListener(new View.OnClickListener() {
				// The intent is kept in a listener field and replaced on each tap. This path sends
				// only the URL and the company name as the title, with no image extra.
				Intent intent = null;

				@Override
				public void onClick(View v) {
					intent = new Intent(mContext, MyWebViewActivity.class);
					intent.putExtra("ZXing_Result", bean.getFromurl());
					intent.putExtra("titlename", bean.getCname());
					((Activity) mContext).startActivity(intent);
					((Activity) mContext).overridePendingTransition(
							R.anim.zoomin, R.anim.zoomout);
				}
			});
		}

		return convertentView;
	}

	class ViewHolder {
		ImageView img;
		TextView tvName, tvTitle, tvContent;
		LinearLayout lltx;
	}
}
