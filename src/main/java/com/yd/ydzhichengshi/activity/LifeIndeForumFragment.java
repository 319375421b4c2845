/*
 * Shows a row of forum categories and a list of posts for the chosen one. On activity creation it
 * sends a category request, whose reply arrives in mHandler under case 107. That case turns the
 * JSON array into category beans, appends an extra "全部" entry, sets up the adapter and sends a
 * circle request for the entry at selectPosition. The circle reply, case 74, lists the posts of
 * the first circle returned. mAdapter and selectPosition are shared by the handler and the request
 * methods, so the category reply must arrive before any content request.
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
import android.widget.TextView;
import android.widget.Toast;

import com.elfin.jsonparse.JsonObjectParse;
import com.yd.ydzhichengshi.adapter.LifeIndexCatAdapter;
import com.yd.ydzhichengshi.adapter.TiaoZaoAdapter;
import com.yd.ydzhichengshi.beans.CircleBeans;
import com.yd.ydzhichengshi.beans.CustomerNavigationBean;
import com.yd.ydzhichengshi.beans.GroupListBean;
import com.yd.ydzhichengshi.beans.NewsCatBean;
import com.yd.ydzhichengshi.beans.NewsCateLongBean;
import com.yd.ydzhichengshi.controls.LifeIndexOnItemClickListeners;
import com.yd.ydzhichengshi.http.HttpInterface;
import com.yd.ydzhichengshi.model.YidongApplication;
import com.yd.ydzhichengshi.widget.HorizontalListView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LifeIndeForumFragment extends Fragment implements View.OnClickListener {
	private HorizontalListView gridview_cat;
	private ListView lv_listview;
	protected LifeIndexCatAdapter mAdapter;
	private TextView tv_cat_more;
	private int pageIndex = 1;
	private int pageSize = 10;
	/**
	 * Index into mAdapter of the highlighted category. It starts at 0, so the first category reply
	 * selects the first entry.
	 */
	private int selectPosition = 0;

	/**
	 * Read once, when the fragment is constructed, from the first entry of getmLocal(). It is
	 * passed to every TiaoZaoAdapter built in case 74.
	 */
	String eventid = ((CustomerNavigationBean) YidongApplication.App.getmLocal().get(0)).getBid_N();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		return inflater.inflate(R.layout.item_lifeindex, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Log.w("fragment", "LifeIndeForumFragment");
		// Views are looked up here rather than in onCreateView because getView() only returns the
		// inflated layout after onCreateView has returned.
		lv_listview = (ListView) getView().findViewById(R.id.lv_listview);
		tv_cat_more = (TextView) getView().findViewById(R.id.tv_cat_more);
		gridview_cat = (HorizontalListView) getView().findViewById(
				R.id.gridview_cat);
		getFourmCat();
		// The listener receives the activity, the handler, this class's name and this fragment.
		gridview_cat
				.setmOnItemClicked(new LifeIndexOnItemClickListeners(
						getActivity(), mHandler, getClass().getName(), this));
		tv_cat_more.setOnClickListener(this);
	}

	/**
	 * The 107 passed here matches the handler's category case.
	 */
	public void getFourmCat() {
		HttpInterface
				.getGroupsCatList(getActivity(), mHandler, 1, 107,
						((CustomerNavigationBean) YidongApplication.App.getmLocal().get(0)).getBid_N());
	}

	/**
	 * Reloads the posts for the current selectPosition. Does nothing if the category reply has
	 * not yet arrived, as mAdapter does not exist then.
	 */
	public void getRefeshContent() {
		if (mAdapter == null) {
			return;
		}
		NewsCatBean bean = (NewsCatBean) mAdapter.getItem(selectPosition);
		mAdapter.setSelection(selectPosition);
		mAdapter.notifyDataSetChanged();
		HttpInterface.getCircleList(getActivity(), mHandler, 1, 74,
				((CustomerNavigationBean) YidongApplication.App.getmLocal().get(0)).getBid_N(),
				bean.getId_N(), "", YidongApplication.App.getRegion());
	}

	/**
	 * Records the position before requesting, so a later getRefeshContent reloads the same
	 * category. mAdapter must already exist. The host must be a LifeIndexActivity, whose progress
	 * indicator case 74 closes.
	 */
	public void getFourmContent(String id_N, int position) {
		selectPosition = position;
		mAdapter.setSelection(selectPosition);
		mAdapter.notifyDataSetChanged();
		((LifeIndexActivity) getActivity()).showProgress();
		HttpInterface.getCircleList(getActivity(), mHandler, 1, 74,
				((CustomerNavigationBean) YidongApplication.App.getmLocal().get(0)).getBid_N(), id_N, "",
				YidongApplication.App.getRegion());
	}

	Handler mHandler = new Handler() {
		// Each reply carries its JSON text under "msg" in the message data. A null or empty text
		// returns before any parsing.
		public void handleMessage(Message msg) {
			Bundle data = msg.getData();

			String content = data.getString("msg");
			if (content == null || content.equals("")) {
				return;
			}
			switch (msg.what) {
			/**
			 * 论坛分类
			 */
			case 107:

				try {
					JSONArray array = new JSONArray(content);
					ArrayList<NewsCatBean> mDatas = new ArrayList<NewsCatBean>();
					for (int i = 0; i < array.length(); i++) {
						JSONObject jsonObject = array.getJSONObject(i);
						NewsCatBean newsCatBean = (NewsCatBean) new JsonObjectParse(
								jsonObject.toString(), NewsCatBean.class)
								.getObj();
						// getJSONArray throws if an entry has no "catalog" key. That aborts the
						// whole parse and leaves mAdapter as it was.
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

					// The "全部" entry goes after the server categories, so it is last. For example,
					// three categories give positions 0 to 2, and "全部" sits at 3 with no id set.
					mAdapter = new LifeIndexCatAdapter(mDatas, getActivity());
					NewsCatBean qBean = new NewsCatBean();
					qBean.setTitle("全部");
					mAdapter.getmDatas().add(qBean);
					gridview_cat.setAdapter(mAdapter);

					// On the first load this is position 0, the first server category. If the
					// array was empty, position 0 is the "全部" entry instead.
					NewsCatBean bean = (NewsCatBean) mAdapter
							.getItem(selectPosition);
					getFourmContent(bean.getId_N(), selectPosition);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 74:
				try {
					// Any exception from the cast or from a detached activity is swallowed, so the
					// list is still updated.
					try {
						((LifeIndexActivity) getActivity()).closeProgress();
					} catch (Exception e) {
					}
					JSONArray arrays = new JSONArray(content);
					if (arrays.length() > 0) {
						ArrayList<CircleBeans> mDatas = new ArrayList<CircleBeans>();
						for (int i = 0; i < arrays.length(); i++) {
							JSONObject json = (JSONObject) arrays.get(i);
							CircleBeans gBean = (CircleBeans) new JsonObjectParse(
									json.toString(), CircleBeans.class).getObj();
							// Circles without "bbslist", or with an empty one, are added with
							// whatever GroupListBean the parser produced.
							if (json.has("bbslist")) {

								JSONArray itemArray = json
										.getJSONArray("bbslist");
								if (itemArray.length() > 0) {
									ArrayList<GroupListBean> groupList = new ArrayList<GroupListBean>();
									for (int j = 0; j < itemArray.length(); j++) {
										JSONObject itemJson = itemArray
												.getJSONObject(j);
										GroupListBean itemBean = (GroupListBean) new JsonObjectParse(
												itemJson.toString(),
												GroupListBean.class).getObj();
										groupList.add(itemBean);
									}
									gBean.setGroupListBean(groupList);
								}
							}
							mDatas.add(gBean);

						}

						// The reply holds the circles of the category asked for; the first one's
						// posts are listed.
						ArrayList<GroupListBean> groupListBean = mDatas
								.get(0).getGroupListBean();
						TiaoZaoAdapter ccAdapter = new TiaoZaoAdapter(
								groupListBean, getActivity(), eventid);
						lv_listview.setAdapter(ccAdapter);
					} else {
						// An empty reply array clears the post list and shows a toast.
						lv_listview.setAdapter(null);
						Toast.makeText(getActivity(), "暂无数据", Toast.LENGTH_LONG)
								.show();
					}

				} catch (JSONException e) {
				}
				break;
			}
		};
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// Tapping the "more" text reloads the currently selected category without showing
		// progress.
		case R.id.tv_cat_more:
			getRefeshContent();
			break;
		default:
			break;
		}
	}
}
