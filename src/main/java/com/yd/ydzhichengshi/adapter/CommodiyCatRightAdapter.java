/*
 * Backs the right-hand list of a two-pane category picker, showing one title per
 * CommodityCategoryBean and colouring the row at rightselectedPosition orange while the others
 * stay grey. Callers change the highlight through setrightSelectedPosition, and the new colours
 * only show up the next time the list asks for its rows again. The constructor also stores the
 * group index in a static field and cuts the app colour down to its last seven characters, so the
 * app colour string must be at least seven characters long.
 */
package com.yd.ydzhichengshi.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yd.ydzhichengshi.activity.R;
import com.yd.ydzhichengshi.beans.CommodityCategoryBean;
import com.yd.ydzhichengshi.model.YidongApplication;

import java.util.ArrayList;

public class CommodiyCatRightAdapter extends BaseAdapter {
	Context mContext;
	
	public ArrayList<CommodityCategoryBean> list;
	/**
	 * Index of the highlighted row, starting at the first row; any value outside the list range
	 * leaves every row unhighlighted.
	 */
	public int rightselectedPosition = 0;
	/**
	 * The holder for the row being bound; it is replaced on each getView call, so it never holds
	 * state that outlasts one call.
	 */
	private ClasViewLfet vcf;
	int minimumHeight = 0;
	/**
	 * Static, so every instance shares it, and each constructor call overwrites whatever an
	 * earlier adapter stored.
	 */
	public static int groupposition;
	private String themeColor = "blue";

	/**
	 * Only stores the index and does not refresh the list, so the caller must ask the list to
	 * redraw for the change to show.
	 */
	public void setrightSelectedPosition(int rightselect) {
		rightselectedPosition = rightselect;
	}

	public CommodiyCatRightAdapter(Context con,
			ArrayList<CommodityCategoryBean> list, int groupposi, int minimumHeig) {
		mContext = con;
		groupposition = groupposi;
		minimumHeight = minimumHeig;
		this.list = list;
		// keep the last 7 characters of the app color, e.g. "#rrggbb"
		themeColor = YidongApplication.App.getColor().substring(
				YidongApplication.App.getColor().length() - 7,
				YidongApplication.App.getColor().length());
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommodityCategoryBean item = list.get(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.city_right, null);
			// Each newly inflated row is at least as tall as the height passed to the constructor;
			// recycled rows keep the height they already had.
			convertView.setMinimumHeight(minimumHeight);
			vcf = new ClasViewLfet();
			vcf.tv = (TextView) convertView.findViewById(R.id.tv_clas_right);
			vcf.view = convertView.findViewById(R.id.view);
			convertView.setTag(vcf);
		} else {
			vcf = (ClasViewLfet) convertView.getTag();
		}
		vcf.tv.setText(item.getTitle());

		// The selected row gets orange text and an orange indicator view, and other rows get dark
		// text with a light-grey indicator; both branches set both colours so a recycled row never
		// keeps the wrong ones.
		if (rightselectedPosition == position) {
			vcf.tv.setSelected(true);
			vcf.tv.setPressed(true);
			vcf.tv.setTextColor(Color.parseColor("#fda12a"));
			vcf.view.setBackgroundColor(Color.parseColor("#fda12a"));
		} else {
			vcf.tv.setTextColor(Color.parseColor("#333333"));
			vcf.view.setBackgroundColor(Color.parseColor("#eeeeee"));
		}

		return convertView;
	}

	class ClasViewLfet {
		TextView tv;
		View view;

	}
}
