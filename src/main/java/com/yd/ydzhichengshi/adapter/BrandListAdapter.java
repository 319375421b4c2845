/*
 * Feeds a brand filter column on the commodity screen as an expandable list that uses groups only,
 * with no children. Tapping a brand makes it the one highlighted brand. It then empties the
 * commodity adapter and resets the hosting activity's brand, category and page fields. The two
 * request helpers pass a Handler and an event id on to HttpInterface.
 */
package com.yd.ydzhichengshi.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.yd.ydzhichengshi.activity.CommodityActivity;
import com.yd.ydzhichengshi.activity.R;
import com.yd.ydzhichengshi.beans.ShopBrandBean;
import com.yd.ydzhichengshi.http.HttpInterface;
import com.yd.ydzhichengshi.model.YidongApplication;

import java.util.ArrayList;

public class BrandListAdapter extends BaseExpandableListAdapter {

	public ArrayList<ShopBrandBean> brandDatas = new ArrayList<ShopBrandBean>();	
	CommodityActivity mContext;
	CommodityAdapter commodityAdapter;
	
	public BrandListAdapter(Context context,CommodityAdapter commodityAdapter) {
		// The context must be a CommodityActivity, because the click handler writes that
		// activity's fields; any other context fails this cast.
		this.mContext = (CommodityActivity) context;	
		this.commodityAdapter = commodityAdapter;
	}
	
	@Override
	public boolean hasStableIds() {
		return true;
	}
	
	
	public void getCommodityCategoryList(Handler mHandler,String eventid){
		HttpInterface.getShopCategoryList(mContext, mHandler, 1,
				1, eventid);
	}
	
	public void getShopBrandList(Handler mHandler,String eventid){
		HttpInterface.getShopBrand(mContext, mHandler, 1,
				58, eventid);
	}
	
	public void getCommodity(){
	}

	/**
	 * Groups have no children (getChildrenCount returns 0), so these child methods return
	 * placeholder values.
	 */
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		return null;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return brandDatas.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return brandDatas.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	 @Override
	public View getGroupView(final int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		
		// A new row is inflated on every call and convertView is ignored, so each group view and
		// its listener are fresh.
		View itemView = LayoutInflater.from(mContext).inflate(R.layout.vertical_item, null);
		final TextView tv = (TextView)itemView.findViewById(R.id.name);
		tv.setText(brandDatas.get(groupPosition).getBrandname());	
		
		
		// The selected brand gets white text on the app-wide color, which must be a string
		// Color.parseColor accepts. The others get dark gray text on light gray.
		if(brandDatas.get(groupPosition).isClicked()){
			tv.setTextColor(Color.parseColor("#ffffff"));
			String color = YidongApplication.App.getColor().substring(
					YidongApplication.App.getColor().length() - 7,
					YidongApplication.App.getColor().length());
			tv.setBackgroundColor(Color.parseColor(YidongApplication.App.getColor()));
		}else{
			tv.setTextColor(Color.parseColor("#4a4a4a"));
			tv.setBackgroundColor(Color.parseColor("#d6d9dd"));
		}
		
		itemView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Clears every flag first, so at most one brand stays selected.
				for(int i = 0;i < brandDatas.size();i++){
					if(brandDatas.get(i).isClicked()){
						brandDatas.get(i).setClicked(false);
					}
				}		
				
				// After the loop every flag is false, so this branch always marks the tapped
				// brand. Tapping the brand that is already selected keeps it selected instead of
				// turning it off.
				if(brandDatas.get(groupPosition).isClicked()){
					brandDatas.get(groupPosition).setClicked(false);
				}else{
					brandDatas.get(groupPosition).setClicked(true);
				}
				// Redraws the column so the old highlight goes and the new one shows.
				BrandListAdapter.this.notifyDataSetChanged();
				
				// The commodity list is emptied at once. The activity then switches to the tapped
				// brand, drops any category filter and starts again at page 1.
				mContext.showProgress();
				commodityAdapter.mDatas.clear();
				commodityAdapter.notifyDataSetChanged();
				mContext.brandid= brandDatas.get(groupPosition).getBrandid();
				mContext.classid = "";
				mContext.currentPage = 1;				
				
			}
		});	
		
		return itemView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
