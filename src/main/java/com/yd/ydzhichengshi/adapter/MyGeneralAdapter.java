package com.yd.ydzhichengshi.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.yd.ydzhichengshi.activity.MyWebViewActivity;
import com.yd.ydzhichengshi.activity.R;
import com.yd.ydzhichengshi.beans.ServiceBean;
import com.yd.ydzhichengshi.beans.UserBean;
import com.yd.ydzhichengshi.http.HttpInterface;
import com.yd.ydzhichengshi.model.YidongApplication;
import com.yd.ydzhichengshi.tools.MyUtil;

import java.util.ArrayList;

/**
 * The services the user subscribed to, as icon-and-title cells of MyGeneralActivity's grid: a tap
 * opens the service's page, 删除 asks the server to drop it (the reply, 69, reaches the screen,
 * which reloads). The screen ends the list with a blank ServiceBean, which shows as an empty cell.
 * CustomAdapter and MyGroupsAdapter show the other two tabs the same way.
 */
public class MyGeneralAdapter extends BaseAdapter {

	/**
	 * Unlike the other lists here this one is per instance, so each tab's adapter holds its own
	 * items.
	 */
	public ArrayList<ServiceBean> mDatas = new ArrayList<ServiceBean>();
	protected Context mContext;
	protected Handler mHandler;

	public MyGeneralAdapter(Context context, Handler handler) {
		this.mContext = context;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_my_general, null);
		}
		final ServiceBean bean = mDatas.get(position);
		ImageView icon = (ImageView) convertView.findViewById(R.id.general_icon);
		TextView title = (TextView) convertView.findViewById(R.id.general_title);
		// The blank bean at the end was made by the screen, not parsed: its fields are null.
		boolean blank = bean.getTitle() == null;
		// Icon, title, delete and add are reset for both kinds of cell, because a recycled view
		// may have shown the other kind.
		icon.setVisibility(blank ? View.INVISIBLE : View.VISIBLE);
		// Cleared first, so a recycled cell shows no old icon while the new one loads.
		icon.setImageDrawable(null);
		title.setText(blank ? "" : bean.getTitle());
		View delete = convertView.findViewById(R.id.general_delete);
		delete.setVisibility(blank ? View.GONE : View.VISIBLE);
		View add = convertView.findViewById(R.id.btn);
		add.setVisibility(blank && addsOwn() ? View.VISIBLE : View.GONE);
		// The screen's own click handler opens the form of an own service (its case R.id.btn).
		add.setOnClickListener((View.OnClickListener) mContext);
		if (blank) {
			// A recycled cell would still hold a real item's listener, so the blank cell drops it
			// and opens nothing.
			convertView.setOnClickListener(null);
			return convertView;
		}
		YidongApplication.AsyncImageLoader.ShowView(bean.getImgurl(), icon);
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mContext.startActivity(open(bean));
			}
		});
		delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checked before the request, so an offline tap gives a note and sends nothing.
				if (!MyUtil.checkNet(mContext)) {
					Toast.makeText(mContext, "网络出现异常，请稍后再试！", Toast.LENGTH_LONG).show();
					return;
				}
				// The user is read at tap time, not when the cell was built.
				UserBean user = YidongApplication.App.getCurrentBean();
				delete(user.getUid(), user.getUkey(), bean.getId_N());
			}
		});
		return convertView;
	}

	/** Whether the tab's last cell adds an own service. */
	protected boolean addsOwn() {
		return false;
	}

	/** The screen a tap on the item opens: the service's page. */
	protected Intent open(ServiceBean bean) {
		return new Intent(mContext, MyWebViewActivity.class).putExtra("ZXing_Result", bean.getLink())
				.putExtra("titlename", bean.getTitle()).putExtra("img", bean.getImgurl());
	}

	/** Asks the server to drop the subscribed service; the reply is 69. */
	protected void delete(String uid, String ukey, String id) {
		HttpInterface.getSubscribe(mContext, mHandler, 1, 69, uid, ukey, id, "DELETE");
	}
}
