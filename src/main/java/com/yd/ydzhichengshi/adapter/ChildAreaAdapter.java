package com.yd.ydzhichengshi.adapter;

import java.util.ArrayList;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yd.ydzhichengshi.activity.R;
import com.yd.ydzhichengshi.beans.DiQuBean;

/**
 * The districts of a province (a row of AreaAdapter), one cell each. The blank district that
 * AreaAdapter puts first stands for the whole province and reads "全部". A tap hands the host's
 * handler message 21 with "province-district" under "msg" ("province-" for the whole province).
 */
public class ChildAreaAdapter extends BaseAdapter {

	public ArrayList<DiQuBean> mDatas = new ArrayList<DiQuBean>();
	private Context mContext;
	Handler mHandler;
	/** The province the districts belong to. */
	String prov;

	public ChildAreaAdapter(Context context, Handler handler, String prov) {
		mContext = context;
		mHandler = handler;
		this.prov = prov;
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
		// A recycled view keeps its old text and listener, so both are set again on every call
		// below.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_child_area, null);
		}
		final String diqu = mDatas.get(position).getDiqu();
		((TextView) convertView.findViewById(R.id.name)).setText(diqu == null || diqu.length() == 0 ? "全部" : diqu);
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// obtainMessage binds the message to mHandler, so sendToTarget delivers it there
				// and nowhere else.
				Message msg = mHandler.obtainMessage(21);
				Bundle data = new Bundle();
				// A null district becomes "", so province P with district D sends "P-D" and the
				// blank one sends "P-", never "P-null".
				data.putString("msg", prov + "-" + (diqu == null ? "" : diqu));
				msg.setData(data);
				msg.sendToTarget();
			}
		});
		return convertView;
	}
}
