package com.yd.ydzhichengshi.adapter;

import android.content.Context;
import android.os.Handler;

import com.yd.ydzhichengshi.beans.MyCommentBeans;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's comments on commodities (tid "3") in MyCommentActivity, shown as MyCommentAdapter shows them.
 */
public class MyCommodityCommentAdapter extends MyCommentAdapter {

	/**
	 * Hides the parent's static list. The parent reads through datas(), so this list is the one
	 * shown.
	 */
	public static ArrayList<MyCommentBeans> mDatas = new ArrayList<MyCommentBeans>();

	public MyCommodityCommentAdapter(Context context, Handler handler) {
		super(context, handler);
	}

	@Override
	protected List<MyCommentBeans> datas() {
		return mDatas;
	}
}
