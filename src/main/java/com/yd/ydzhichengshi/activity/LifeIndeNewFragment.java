/*
 * Shows news categories and a news list for the chosen one. On activity creation it requests
 * categories with the fixed eventid "1", and the reply arrives in mHandler as case 34. That case
 * builds category beans with their nested "catalog" entries and sets up mAdapter. If the list is
 * not empty, it then requests news (case 6) for the entry at selectPosition. Case 6 refills the
 * one HotNewList2Adapter created in onActivityCreated from the reply's "newslist".
 * getRefeshContent and getAllNewsContent send the same news request, for the selected category or
 * with an empty sort id.
 */
package com.yd.ydzhichengshi.activity;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.elfin.jsonparse.JsonObjectParse;
import com.yd.ydzhichengshi.adapter.HotNewList2Adapter;
import com.yd.ydzhichengshi.adapter.LifeIndexCatAdapter;
import com.yd.ydzhichengshi.beans.NewsCatBean;
import com.yd.ydzhichengshi.beans.NewsCateLongBean;
import com.yd.ydzhichengshi.beans.NewsListBean;
import com.yd.ydzhichengshi.controls.LifeIndexOnItemClickListeners;
import com.yd.ydzhichengshi.http.HttpInterface;
import com.yd.ydzhichengshi.model.YidongApplication;
import com.yd.ydzhichengshi.widget.HorizontalListView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LifeIndeNewFragment extends Fragment implements View.OnClickListener {
	private HorizontalListView gridview_cat;
	private ListView lv_listview;
	private LifeIndexCatAdapter mAdapter;
	/**
	 * Sent unchanged with both the category and the news requests.
	 */
	private String eventid = "1";
	/**
	 * Nothing in this class changes pageIndex or pageSize, so every news request asks for page 1
	 * with 10 items.
	 */
	private int pageIndex = 1;
	private int pageSize = 10;
	private int selectPosition = 0;
	/**
	 * A single adapter reused by every case 6 reply. Its mDatas list is cleared and refilled
	 * rather than replaced.
	 */
	private HotNewList2Adapter newListAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		return inflater.inflate(R.layout.item_lifeindex, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Log.w("fragment", "LifeIndeNewFragment");
		lv_listview = (ListView) getView().findViewById(R.id.lv_listview);
		gridview_cat = (HorizontalListView) getView().findViewById(
				R.id.gridview_cat);
		// Created before the category request, so case 6 always finds an adapter to fill.
		newListAdapter = new HotNewList2Adapter(getActivity());
		getNewsCat();
		gridview_cat
				.setmOnItemClicked(new LifeIndexOnItemClickListeners(getActivity(), mHandler, getClass().getName(),
						this));
	}

	private void getNewsCat() {
		HttpInterface.getNewsCat(getActivity(), mHandler, 1, 34, eventid);
	}

	/**
	 * The position is stored first so that later refreshes use the same category. mAdapter must be
	 * set, meaning the category reply has arrived. The host must be a LifeIndexActivity to show
	 * progress.
	 */
	public void getNewsContent(String sortid, int position) {
		selectPosition = position;
		mAdapter.setSelection(selectPosition);
		mAdapter.notifyDataSetChanged();
		((LifeIndexActivity) getActivity()).showProgress();
		HttpInterface.getClassNewsList(getActivity(), mHandler, 1, 6,
				eventid, pageIndex, pageSize, sortid, "",
				YidongApplication.App.getRegion());
	}

	/**
	 * Re-requests news for the entry at selectPosition, taking the sort value from getId(). It
	 * shows no progress indicator and needs mAdapter to have been set by the category reply.
	 */
	public void getRefeshContent() {
		NewsCatBean bean = (NewsCatBean) mAdapter.getItem(selectPosition);
		mAdapter.setSelection(selectPosition);
		mAdapter.notifyDataSetChanged();
		HttpInterface.getClassNewsList(getActivity(), mHandler, 1, 6,
				eventid, pageIndex, pageSize, bean.getId(), "",
				YidongApplication.App.getRegion());
	}
	/**
	 * Resets the highlight to position 0 and passes an empty sort id instead of a category id.
	 */
	public void getAllNewsContent() {
		selectPosition=0;
		mAdapter.setSelection(selectPosition);
		mAdapter.notifyDataSetChanged();
		((LifeIndexActivity) getActivity()).showProgress();
		HttpInterface.getClassNewsList(getActivity(), mHandler, 1, 6,
				eventid, pageIndex, pageSize, "", "",
				YidongApplication.App.getRegion());
	}

	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle data = msg.getData();
			// Each reply carries its JSON text under "msg". A null or empty text is ignored before
			// the switch.
			String content = data.getString("msg");
			if (content == null || content.equals("")) {
				return;
			}
			switch (msg.what) {
			/**
			 * 资讯分类
			 */
			case 34:

				try {
					JSONArray array = new JSONArray(content);
					ArrayList<NewsCatBean> mDatas = new ArrayList<NewsCatBean>();
					for (int i = 0; i < array.length(); i++) {
						JSONObject jsonObject = array.getJSONObject(i);
						NewsCatBean newsCatBean = (NewsCatBean) new JsonObjectParse(
								jsonObject.toString(), NewsCatBean.class)
								.getObj();
						JSONArray jsonArray = jsonObject
								.getJSONArray("catalog");
						for (int j = 0; j < jsonArray.length(); j++) {
							JSONObject jsonObject2 = jsonArray.getJSONObject(j);
							NewsCateLongBean newsCatLongBean = (NewsCateLongBean) new JsonObjectParse(
									jsonObject2.toString(),
									NewsCateLongBean.class).getObj();
							newsCatBean.getmBeans().add(newsCatLongBean);
						}
						mDatas.add(newsCatBean);
					}

					// Unlike the forum fragment, no "all" entry is added, so news is only
					// requested when the category array is not empty.
					mAdapter = new LifeIndexCatAdapter(mDatas, getActivity());
					gridview_cat.setAdapter(mAdapter);
					if (!mDatas.isEmpty()) {
						NewsCatBean bean = (NewsCatBean) mAdapter
								.getItem(selectPosition);
						getNewsContent(bean.getId_N(), selectPosition);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;

				case 6:
					try {
						((LifeIndexActivity) getActivity()).closeProgress();
						// The news reply is parsed as a JSON object holding a "newslist" array,
						// unlike the category reply, which is a bare array.
						JSONObject jObj = new JSONObject(content);
						if (jObj.has("newslist")) {
							JSONArray jsonArray = jObj.getJSONArray("newslist");
							// An empty "newslist" clears the previous items and reattaches the adapter.
							newListAdapter.mDatas.clear();
							if (jsonArray.length() > 0) {
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject json = jsonArray.getJSONObject(i);
									NewsListBean newBean = (NewsListBean) new JsonObjectParse(
											json.toString(),
											NewsListBean.class).getObj();
									newListAdapter.mDatas.add(newBean);
								}
								// Only needed when items were added. The adapter is reattached
								// below in either case.
								newListAdapter.notifyDataSetChanged();
							}
							lv_listview.setAdapter(newListAdapter);
						} else {
							// A reply without "newslist" detaches the adapter, but the items from
							// the earlier reply remain in newListAdapter.mDatas.
							lv_listview.setAdapter(null);
						}
					} catch (JSONException e) {
					}
				break;}
		};
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// No view ids are handled, so clicks do nothing.
		default:
			break;
		}
	}
}
