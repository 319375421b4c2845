package com.yd.ydzhichengshi.adapter;

import android.content.Context;

import com.yd.ydzhichengshi.beans.MyCouponsBeans;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's used coupons (tab 1 of MyCouponsActivity), shown as MyCouponAdapter shows them.
 */
public class MyCoupon2Adapter extends MyCouponAdapter {

	/**
	 * Private, so this class has its own getmDatas(). Static methods are not overridden, so
	 * callers name the class whose list they want.
	 */
	private static ArrayList<MyCouponsBeans> mDatas = new ArrayList<MyCouponsBeans>();

	public MyCoupon2Adapter(Context context, String tag) {
		super(context, tag);
	}

	public static ArrayList<MyCouponsBeans> getmDatas() {
		return mDatas;
	}

	@Override
	protected List<MyCouponsBeans> datas() {
		return mDatas;
	}
}
