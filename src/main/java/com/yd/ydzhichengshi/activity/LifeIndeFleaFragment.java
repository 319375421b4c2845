/*
 * Shows a horizontal strip of flea-market categories and, below it, the posts of the circle
 * returned for the selected category. Loading is chained through one Handler: getGroupCat asks for
 * the categories with tag 107. That reply builds the category adapter, appends an extra "all"
 * entry and calls getGroupListContent, which asks for circles with tag 78. The tag-78 reply fills
 * the ListView with the first circle's posts. Every request uses the bid of entry 1 in the
 * application's mLocal list, so that list must hold at least two entries before the fragment is
 * created.
 */
package com.yd.ydzhichengshi.activity;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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

public class LifeIndeFleaFragment extends Fragment implements OnClickListener {

	private ListView mListView;
	private HorizontalListView gridview_cat;
	private LifeIndexCatAdapter mAdapter;
	/**
	 * The index of the highlighted category in mAdapter; it starts at 0, the first category.
	 */
	private int oldPosition;
	private TextView tv_cat_more;
	private int pageIndex = 1;
	private int pageSize = 10;
	private int selectPosition = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.item_lifeindex, null);
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Log.w("fragment", "LifeIndeFleaFragment");
		mListView = (ListView) getView().findViewById(R.id.lv_listview);
		gridview_cat = (HorizontalListView) getView().findViewById(R.id.gridview_cat);
		tv_cat_more = (TextView) getView().findViewById(R.id.tv_cat_more);
		getGroupCat();

		gridview_cat.setmOnItemClicked(new LifeIndexOnItemClickListeners(getActivity(), mHandler, getClass().getName(), this));
		tv_cat_more.setOnClickListener(this);
	}

	public void getGroupCat() {
		HttpInterface.getGroupsCatList(getActivity(), mHandler, 1, 107, ((CustomerNavigationBean)YidongApplication.App.getmLocal().get(1)).getBid_N());
		
	}
	/**
	 * Evaluated when the fragment object is constructed, not when views exist. It is handed to
	 * TiaoZaoAdapter for every post list.
	 */
	String eventid = ((CustomerNavigationBean)YidongApplication.App.getmLocal().get(1)).getBid_N();

	/**
	 * Shows the host's progress indicator only and sends no request, unlike the two-argument
	 * overload.
	 */
	public void getGroupListContent() {
		((LifeIndexActivity) getActivity()).showProgress();
	}

	public void getRefeshContent() {
		// Nothing to refresh until the tag-107 reply has built the category adapter.
		if (mAdapter == null)
			return;
		// Re-requests the circles of the currently highlighted category, without showing progress.
		NewsCatBean bean = (NewsCatBean) mAdapter.getItem(selectPosition);
		mAdapter.setSelection(selectPosition);
		mAdapter.notifyDataSetChanged();
		HttpInterface.getCircleList(getActivity(), mHandler, 1, 78, ((CustomerNavigationBean)YidongApplication.App.getmLocal().get(1)).getBid_N(),
				bean.getId_N(), "", YidongApplication.App.getRegion());
	}

	/**
	 * Records and highlights the chosen position, then requests that category's circles. The
	 * progress shown here is closed in the tag-78 branch of mHandler.
	 */
	public void getGroupListContent(String id_N, int selectP) {
		selectPosition = selectP;
		mAdapter.setSelection(selectPosition);
		mAdapter.notifyDataSetChanged();
		((LifeIndexActivity) getActivity()).showProgress();
		HttpInterface.getCircleList(getActivity(), mHandler, 1, 78, ((CustomerNavigationBean)YidongApplication.App.getmLocal().get(1)).getBid_N(), id_N, "", YidongApplication.App.getRegion());
	}

	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Bundle data = msg.getData();
			String content = data.getString("msg");
			// Null or empty replies are dropped before any branch runs.
			if (content == null || content.equals(""))
				return;
			switch (msg.what) {
			case 78:
				// The reply can arrive after the fragment has left its activity, and every step
				// below needs that activity.
				if (getActivity() == null)
					break;
				try {
					((LifeIndexActivity) getActivity()).closeProgress();
					JSONArray arrays = new JSONArray(content);
					if (arrays.length() > 0) {
						ArrayList<CircleBeans> mDatas = new ArrayList<CircleBeans>();
						for (int i = 0; i < arrays.length(); i++) {
							JSONObject json = (JSONObject) arrays.get(i);
							CircleBeans gBean = (CircleBeans) new JsonObjectParse(json.toString(), CircleBeans.class).getObj();
							// Circles without a non-empty "bbslist" keep whatever post list the
							// parsed bean already had.
							if (json.has("bbslist")) {
								JSONArray itemArray = json.getJSONArray("bbslist");
								if (itemArray.length() > 0) {
									ArrayList<GroupListBean> groupList = new ArrayList<GroupListBean>();
									for (int j = 0; j < itemArray.length(); j++) {
										JSONObject itemJson = itemArray.getJSONObject(j);
										GroupListBean itemBean = (GroupListBean) new JsonObjectParse(itemJson.toString(), GroupListBean.class).getObj();
										groupList.add(itemBean);
									}
									gBean.setGroupListBean(groupList);
								}
							}
							mDatas.add(gBean);
						}
						// The reply holds the circles of the category asked for; the first one's
						// posts are listed.
						ArrayList<GroupListBean> groupListBean = mDatas.get(0).getGroupListBean();
						TiaoZaoAdapter ccAdapter = new TiaoZaoAdapter(groupListBean, getActivity(), eventid);
						mListView.setAdapter(ccAdapter);
					} else {
						// An empty array clears the list and shows a no-data toast.
						mListView.setAdapter(null);
						Toast.makeText(getActivity(), "暂无数据", Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e) {
					// malformed response is ignored
				}
				break;
			case 107:
				try {
					JSONArray array = new JSONArray(content);
					ArrayList<NewsCatBean> mDatas = new ArrayList<NewsCatBean>();
					for (int i = 0; i < array.length(); i++) {
						JSONObject jsonObject = array.getJSONObject(i);
						NewsCatBean newsCatBean = (NewsCatBean) new JsonObjectParse(jsonObject.toString(), NewsCatBean.class).getObj();
						// Every category must carry a "catalog" array. If one does not,
						// getJSONArray throws and the whole reply is discarded, leaving the strip
						// without an adapter.
						JSONArray jsonArray = jsonObject.getJSONArray("catalog");

						for (int j = 0; j < jsonArray.length(); j++) {
							JSONObject jsonObject2 = jsonArray.getJSONObject(j);
							NewsCateLongBean newsCatLongBean = (NewsCateLongBean) new JsonObjectParse(jsonObject2.toString(), NewsCateLongBean.class).getObj();
							newsCatBean.getmBeans().add(newsCatLongBean);
						}
						mDatas.add(newsCatBean);
					}
					mAdapter = new LifeIndexCatAdapter(mDatas, getActivity());
					// Set before the adapter is attached so the first draw already shows the
					// highlight.
					mAdapter.setSelection(selectPosition);
					NewsCatBean qBean = new NewsCatBean();
					qBean.setTitle("全部");
					// The "all" entry carries only a title and sits after every server category.
					mAdapter.getmDatas().add(qBean);
					gridview_cat.setAdapter(mAdapter);
					NewsCatBean bean = (NewsCatBean) mAdapter.getItem(0);
					// This call chains the second request. On first load selectPosition is 0, so
					// item 0 is both the one requested and the one highlighted.
					getGroupListContent(bean.getId_N(), selectPosition);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_cat_more:
			// Reloads the posts for the category already highlighted.
			getRefeshContent();
			break;
		default:
			break;
		}
	}

}
