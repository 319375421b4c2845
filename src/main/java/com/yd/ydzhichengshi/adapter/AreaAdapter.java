/*
 * Binds a list of provinces. Each row shows the province name, a preview of up to three of its
 * region names, and a nested grid of all its regions that the user can slide open or closed by
 * tapping the row. The province list is a static field, so all instances and any outside code
 * share one list, which callers fill before the list binds. Each bind builds a fresh child grid
 * adapter that holds a blank leading entry followed by the province's regions, and shows the grid
 * expanded. Row taps then toggle the grid through setVisibleGrid and setGoneGrid and swap the
 * arrow icon.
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
import com.yd.ydzhichengshi.beans.AreaBean;
import com.yd.ydzhichengshi.beans.DiQuBean;

import java.util.ArrayList;

public class AreaAdapter extends BaseAdapter {
	/**
	 * Static, so every instance shares this one list; the adapter itself only reads it.
	 */
	public static ArrayList<AreaBean> mDatas = new ArrayList<AreaBean>();
	private Context mContext;
	Handler mHandler;

	public AreaAdapter(Context context, Handler mHandler) {
		this.mContext = context;
		this.mHandler = mHandler;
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
	public View getView(int position, View convertView, ViewGroup arg2) {
		ViewHolder mHolder;
		if (convertView == null) {
			mHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_shopcircle, null);
			mHolder.name = (TextView) convertView.findViewById(R.id.name);
			mHolder.info = (TextView) convertView.findViewById(R.id.info);
			mHolder.img = (ImageView) convertView.findViewById(R.id.img);
			mHolder.parent_lv = (GridView) convertView
					.findViewById(R.id.parent_lv);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		AreaBean bean = mDatas.get(position);
		mHolder.name.setText(bean.getProv());
		String diqu = "";
		// Each of the first three regions is put in front of the text so far, so regions A, B, C,
		// D give "C、B、A、". Later regions are skipped, and the separator trails the text.
		for (int i = 0; i < bean.getRegions().size(); i++) {

			if (i < 3) {
				diqu = bean.getRegions().get(i).getDiqu() + "、" + diqu;
				mHolder.info.setText(diqu);
			}
		}

		ChildAreaAdapter  cAdapter = new ChildAreaAdapter(mContext, mHandler, bean.getProv());
		// An empty DiQuBean goes in at index 0 ahead of the regions, so region i of the province
		// sits at grid index i + 1.
		cAdapter.mDatas.add(0, new DiQuBean());
		cAdapter.mDatas.addAll(bean.getRegions());
		mHolder.parent_lv.setAdapter(cAdapter);

		
	
		// Every bind shows the grid with the slide-in animation, whatever expanded state the row
		// had before.
		setVisibleGrid(mHolder.parent_lv);
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The tag is the holder stored when the row was inflated, so it refers to this
				// row's own grid and arrow.
				ViewHolder holder = (ViewHolder) v.getTag();

				if (holder.parent_lv != null) {
					// An up arrow marks an open grid and a down arrow a closed one.
					if (holder.parent_lv.getVisibility() == View.GONE) {
						setVisibleGrid(holder.parent_lv);
						holder.img.setImageDrawable(mContext.getResources()
								.getDrawable(R.drawable.up));
					} else {
						setGoneGrid(holder.parent_lv);
						holder.img.setImageDrawable(mContext.getResources()
								.getDrawable(R.drawable.down));
					}
				}

			}
		});
		return convertView;
	}

	
	/**
	 * 控制展开
	 * @param v
	 */
	void setVisibleGrid(View v){
		// Slides the view down from one full height of itself above its place (Y from -1.0 to 0.0,
		// relative to itself) over 500 ms. Visibility is set at once while the animation plays.
		TranslateAnimation slideUp = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f , Animation.RELATIVE_TO_SELF, 0.0f ,// XType and YType
                Animation.RELATIVE_TO_SELF, -1.0f , Animation.RELATIVE_TO_SELF, 0.0f);
		
		slideUp.setDuration(500);		
		v.startAnimation(slideUp);
		v.setVisibility(View.VISIBLE);
	}

	/**
	 * 控制收缩
	 * @param v
	 */
	void setGoneGrid(View v){
		// The reverse slide, Y from 0.0 to -1.0 of its own height over 500 ms, is followed at once
		// by GONE, so the view stops taking layout space.
		TranslateAnimation slideHiddenUp = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f , Animation.RELATIVE_TO_SELF, 0.0f ,// XType and YType
                Animation.RELATIVE_TO_SELF, 0.0f , Animation.RELATIVE_TO_SELF, -1.0f);
		
		slideHiddenUp.setDuration(500);		
		v.startAnimation(slideHiddenUp);
		v.setVisibility(View.GONE);
		
	}
	
	
	class ViewHolder {
		TextView name;
		TextView info;
		ImageView img;
		GridView parent_lv;

	}
}
