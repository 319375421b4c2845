package com.yd.ydzhichengshi.adapter;

import java.util.ArrayList;


import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yd.ydzhichengshi.activity.R;
import com.yd.ydzhichengshi.beans.SmsListBean;
import com.yd.ydzhichengshi.http.HttpInterface;

/**
 * The community notices ("便民信息") of MessageActivity: one row a notice, with its title, text
 * and date. It also sends the request for a page of them.
 */
public class MessageAdapter extends BaseAdapter {

	public ArrayList<SmsListBean> mDatas = new ArrayList<SmsListBean>();
	private Context mContext;

	public MessageAdapter(Context context) {
		this.mContext = context;
	}

	/**
	 * Asks for a page of the notices of a category; the reply (an array) reaches the handler as
	 * what.
	 */
	public void getSMSList(Context context, Handler handler, int method, int what, String catid, int page,
			int pagesize) {
		// Passes the request straight through and leaves mDatas untouched; the caller fills it
		// from the reply and refreshes.
		HttpInterface.getSMSList(context, handler, method, what, catid, page, pagesize);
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_message, null);
		}
		// Title, text and date are shown exactly as the bean gives them, with no formatting.
		SmsListBean bean = mDatas.get(position);
		((TextView) convertView.findViewById(R.id.title)).setText(bean.getTitle());
		((TextView) convertView.findViewById(R.id.content)).setText(bean.getContent());
		((TextView) convertView.findViewById(R.id.time)).setText(bean.getCreatedate_D());
		return convertView;
	}
}
