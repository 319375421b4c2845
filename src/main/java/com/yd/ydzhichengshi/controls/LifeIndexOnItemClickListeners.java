/*
 * Routes taps on a list of NewsCatBean categories for one of three life-index fragments (news,
 * flea market or forum). The constructor used decides which fragment field is set, and forName
 * picks which branch onItemClick takes. Tapping the last item opens a full-list activity, and
 * tapping any other item asks that fragment to load the tapped category's content.
 */
package com.yd.ydzhichengshi.controls;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import com.yd.ydzhichengshi.activity.CircleActivity;
import com.yd.ydzhichengshi.activity.LifeIndeFleaFragment;
import com.yd.ydzhichengshi.activity.LifeIndeForumFragment;
import com.yd.ydzhichengshi.activity.LifeIndeNewFragment;
import com.yd.ydzhichengshi.activity.NewsActivity;
import com.yd.ydzhichengshi.beans.CustomerNavigationBean;
import com.yd.ydzhichengshi.beans.NewsCatBean;
import com.yd.ydzhichengshi.model.YidongApplication;

public class LifeIndexOnItemClickListeners implements AdapterView.OnItemClickListener {
	/**
	 * Only the fragment passed to the chosen constructor is non-null, so forName must name that
	 * same fragment's class or the branch will call a null field.
	 */
	Context mContext;
	Handler mHandler;
	String forName;
	LifeIndeNewFragment newsFragment;
	LifeIndeForumFragment fourmFragment;
	LifeIndeFleaFragment fleaFragment;

	public LifeIndexOnItemClickListeners(Context mContext, Handler mHandler,
			String forName, LifeIndeNewFragment newsFragment) {
		this.mContext = mContext;
		this.mHandler = mHandler;
		this.forName = forName;
		this.newsFragment = newsFragment;
	}

	public LifeIndexOnItemClickListeners(Context mContext, Handler mHandler,
			String forName, LifeIndeForumFragment fourmFragment) {
		this.mContext = mContext;
		this.mHandler = mHandler;
		this.forName = forName;
		this.fourmFragment = fourmFragment;
	}

	public LifeIndexOnItemClickListeners(Context mContext, Handler mHandler,
			String forName, LifeIndeFleaFragment fleaFragment) {
		this.mContext = mContext;
		this.mHandler = mHandler;
		this.forName = forName;
		this.fleaFragment = fleaFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View arg1, int position,
			long arg3) {
		NewsCatBean bean = (NewsCatBean) adapterView.getAdapter().getItem(
				position);
		// A category already marked as clicked is ignored, so tapping the current selection
		// triggers no reload.
		if (bean.isClicked()) {

		} else {
			if (forName.equals(LifeIndeNewFragment.class.getName())) {
				// The last position opens the news activity instead of loading inline; with five
				// items, position 4 launches NewsActivity and positions 0 to 3 call
				// getNewsContent.
				if (position == adapterView.getAdapter().getCount() - 1) {
					Intent intent = new Intent(mContext, NewsActivity.class);
					Bundle b = new Bundle();
					b.putSerializable("data", YidongApplication.App.getNews());
					intent.putExtras(b);
					intent.putExtra("name", "新闻");
					intent.putExtra("classid", "");
					intent.putExtra("id", "");
					mContext.startActivity(intent);
				} else {
					newsFragment.getNewsContent(bean.getId(), position);
				}
			} else if (forName.equals(LifeIndeFleaFragment.class.getName())) {
				if (position == adapterView.getAdapter().getCount() - 1) {
					Intent intent = new Intent(mContext, CircleActivity.class);
					Bundle b1 = new Bundle();
					b1.putSerializable("data", YidongApplication.App.getmLocal());
					b1.putSerializable("name", "集市");
					b1.putSerializable("position", 0);
					// The flea branch reads entry 1 of the app's local navigation list and the
					// forum branch reads entry 0, so that list needs at least two
					// CustomerNavigationBean entries.
					b1.putString("eventid", ((CustomerNavigationBean) YidongApplication.App.getmLocal()
							.get(1)).getBid_N());
					intent.putExtras(b1);
					mContext.startActivity(intent);
				} else {
					fleaFragment.getGroupListContent(bean.getId_N(), position);
				}
			} else {
				if (position == adapterView.getAdapter().getCount() - 1) {
					Intent intent = new Intent(mContext, CircleActivity.class);
					Bundle b1 = new Bundle();
					b1.putSerializable("data", YidongApplication.App.getmLocal());
					b1.putSerializable("name", "论坛");
					b1.putSerializable("position", 0);
					b1.putString("eventid", ((CustomerNavigationBean) YidongApplication.App.getmLocal()
							.get(0)).getBid_N());
					intent.putExtras(b1);
					mContext.startActivity(intent);
				} else {
					fourmFragment.getFourmContent(bean.getId_N(), position);
				}
			}
		}
	}
}
