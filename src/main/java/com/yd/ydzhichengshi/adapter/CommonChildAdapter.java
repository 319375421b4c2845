/*
 * Lays out service sorts as a grid of titled cells, each ServiceSortBean's name in a cell a
 * quarter of the screen wide. Tapping a cell checks the network, showing a toast from the
 * BaseActivity context if it is down, and otherwise opens LifeServiceActivity in state "0" with
 * the tapped index as "position". mDatas starts empty and is filled by callers.
 */
package com.yd.ydzhichengshi.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yd.ydzhichengshi.activity.LifeServiceActivity;
import com.yd.ydzhichengshi.activity.R;
import com.yd.ydzhichengshi.beans.ServiceSortBean;
import com.yd.ydzhichengshi.model.BaseActivity;
import com.yd.ydzhichengshi.model.YidongApplication;
import com.yd.ydzhichengshi.tools.MyUtil;

import java.util.ArrayList;

public class CommonChildAdapter extends BaseAdapter {
private LayoutInflater inflater;
private Context mContext;
/**
 * Its order has to match the sort order LifeServiceActivity uses, since a tap sends only the
 * index.
 */
public ArrayList<ServiceSortBean> mDatas;
public boolean isAdd;
private Handler mHandler;
private int groupPosition;

	public CommonChildAdapter(Context context, Handler handler) {
		mDatas=new ArrayList<ServiceSortBean>();
		this.mHandler = handler;
		mContext = context;
		this.groupPosition=groupPosition;
		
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

ParentListItem parentListItem=null;

if(convertView==null){
   parentListItem=new ParentListItem();

   inflater=LayoutInflater.from(mContext);
   convertView=inflater.inflate(R.layout.common_list_item, null,false);

   parentListItem.tv_1=(TextView)convertView.findViewById(R.id.title);
	// The cell size is worked out only when a row is first inflated; recycled cells keep their
	// first size even if the display changes.
	WindowManager wm = (WindowManager) (mContext).getSystemService(Context.WINDOW_SERVICE);
	Display display = wm.getDefaultDisplay();
	int w = display.getWidth();
	int h = display.getHeight();

	// each cell is a quarter of the screen width wide and half as tall
	convertView.setLayoutParams(new AbsListView.LayoutParams(w/4, w/8));

   convertView.setTag(parentListItem);

} else{
   parentListItem=(ParentListItem)convertView.getTag();
}
final ServiceSortBean bean = mDatas.get(position);
parentListItem.tv_1.setText(bean.getSortname());

   convertView.setOnClickListener(new View.OnClickListener() {
	@Override
	public void onClick(View v) {
		// With no network the tap stops here after a toast and no activity starts.
		if (!MyUtil.checkNet(mContext)) {
			((BaseActivity) mContext).makeToast(mContext
					.getResources().getString(
							R.string.net_error));
			return;
		}
		
		Intent intent = new Intent(mContext, LifeServiceActivity.class).putExtra("sate", "0");
		if(YidongApplication.App.getCurrentBean()!=null){
			// Both branches send the same value: the tapped sort's index.
			intent.putExtra("position", position);
		}else{
			intent.putExtra("position", position);
		}
		Log.w("groupPosition---click", position+"");
		mContext.startActivity(intent);
		}
	});
return convertView;
}
public class ParentListItem{
      TextView tv_1;
}
}
