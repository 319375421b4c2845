/*
 * Shows a shop's products as a paged list that restarts whenever its filter changes. The brand
 * column, the category dropdown and the sub-category popup only change brandid or classid and then
 * empty the list. A DataSetObserver on the product adapter sees the empty list and posts load,
 * which fetches the current page. Each load is tagged with the count in shown, so a reply asked
 * for before the last emptying is dropped. Scrolling to the end of the list asks for the next page
 * only while the last page was full.
 */
package com.yd.ydzhichengshi.activity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.elfin.jsonparse.JsonObjectParse;
import com.yd.ydzhichengshi.adapter.BrandListAdapter;
import com.yd.ydzhichengshi.adapter.BusinessCatAdapter;
import com.yd.ydzhichengshi.adapter.ClasPopLeftAdapter;
import com.yd.ydzhichengshi.adapter.CommodityAdapter;
import com.yd.ydzhichengshi.adapter.CommodiyCatRightAdapter;
import com.yd.ydzhichengshi.beans.CommodityCategoryBean;
import com.yd.ydzhichengshi.beans.CustomerNavigationBean;
import com.yd.ydzhichengshi.beans.LifeCatBean;
import com.yd.ydzhichengshi.beans.LifeCatDetailBean;
import com.yd.ydzhichengshi.beans.LifeProductBean;
import com.yd.ydzhichengshi.beans.ShopBrandBean;
import com.yd.ydzhichengshi.http.HttpInterface;
import com.yd.ydzhichengshi.model.BaseActivity;
import com.yd.ydzhichengshi.model.YidongApplication;

/**
 * 商品: the products of the shop navigation entry, narrowed by brand (the brand column), by
 * category (the dropdown) or by sub-category (the 细分 popup), a page at a time. BrandListAdapter
 * sets the brand, class and page and empties the list when a brand is picked; the emptied list
 * asks for its first page again.
 */
public class CommodityActivity extends BaseActivity {

	/**
	 * A page is full at 10 products: a reply of 10 sets more, and a reply of fewer ends the
	 * paging.
	 */
	private static final int PAGE_SIZE = 10;

	/**
	 * The filters and page that load sends, which BrandListAdapter writes too; an empty classid
	 * lists every category.
	 */
	public String brandid = "";
	public String classid = "";
	public int currentPage = 1;

	private String eventid;
	private boolean loading;
	/** The last page was full, so the end of the list asks for the next. */
	private boolean more;
	/** Times the list was emptied for another brand or category; a page asked for before the last is dropped. */
	private int shown;
	private CommodityAdapter commodityAdapter;
	private BrandListAdapter brandAdapter;
	private BusinessCatAdapter catAdapter;
	private ClasPopLeftAdapter clasAdapter;
	/** The sub-categories of each category of the popup's left column. */
	private ArrayList<ArrayList<CommodityCategoryBean>> catalogs = new ArrayList<ArrayList<CommodityCategoryBean>>();
	private PopupWindow clasPop;
	private int rowHeight;

	@Override
	protected void initUI() {
		((TextView) findViewById(R.id.head_title)).setText("商品");
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The products, brands and categories are all those of the first shop navigation entry.
		eventid = ((CustomerNavigationBean) YidongApplication.App.getShop().get(0)).getBid_N();
		// The row height for both columns of the popup is a twelfth of the display height, e.g.
		// 160 px on a screen 1920 px tall.
		rowHeight = getWindowManager().getDefaultDisplay().getHeight() / 12;

		commodityAdapter = new CommodityAdapter(this);
		ListView list = (ListView) findViewById(R.id.listview);
		list.setAdapter(commodityAdapter);
		commodityAdapter.registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				// Emptied for another brand or category: ask again once the picker has set it.
				if (commodityAdapter.mDatas.isEmpty()) {
					// Bumping shown makes any reply still in flight stale. The load is posted
					// rather than run here, so it starts after the code that emptied the list has
					// finished setting the brand, class and page. An empty product reply never
					// calls notifyDataSetChanged, so an empty result does not start another load.
					shown++;
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							load();
						}
					});
				}
			}
		});
		list.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int first, int visible, int total) {
				// Fires once the last row is visible, e.g. total 10, first 4, visible 6. load
				// clears more and sets loading, so repeated scroll callbacks ask for only one page
				// until its reply comes.
				if (more && !loading && total > 0 && first + visible >= total) {
					currentPage++;
					load();
				}
			}
		});

		brandAdapter = new BrandListAdapter(this, commodityAdapter);
		((ExpandableListView) findViewById(R.id.brand_list)).setAdapter(brandAdapter);
		catAdapter = new BusinessCatAdapter(this);
		Spinner spinner = (Spinner) findViewById(R.id.cat_spinner);
		spinner.setAdapter(catAdapter);
		spinner.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				catAdapter.setSelectedPosition(position);
				pick(((LifeCatBean) catAdapter.getItem(position)).getId());
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		clasAdapter = new ClasPopLeftAdapter(this, rowHeight);
		findViewById(R.id.clas).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showClasPop(v);
			}
		});

		// Brands and categories are asked for only here, and their replies only append to the
		// adapters.
		brandAdapter.getShopBrandList(mHandler, eventid);
		brandAdapter.getCommodityCategoryList(mHandler, eventid);
		// The first page, with no brand or category chosen.
		load();
	}

	/** Asks for the current page of the products of the brand and category picked. */
	private void load() {
		loading = true;
		more = false;
		showProgress();
		// The reply goes through a handler of its own, which forwards it only if the list was not
		// emptied since. For example, page 2 is asked for with shown 0, then a brand is picked
		// (shown becomes 1) and page 1 is asked for; the late page-2 reply is dropped and never
		// mixed into the new list.
		final int asked = shown;
		HttpInterface.getShopProductList(this, new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (asked == shown) {
					mHandler.handleMessage(msg);
				}
			}
		}, 1, 2, eventid, brandid, classid, currentPage, PAGE_SIZE);
	}

	/** Lists the products of another category ("" for all) from their first page. */
	private void pick(String id) {
		// Picking the category already shown does nothing; otherwise the list is emptied and the
		// observer reloads it from page 1.
		if (!id.equals(classid)) {
			classid = id;
			currentPage = 1;
			commodityAdapter.mDatas.clear();
			commodityAdapter.notifyDataSetChanged();
		}
	}

	/** The categories on the left, the sub-categories of the one tapped on the right. */
	private void showClasPop(View anchor) {
		// The popup is built on the first tap and reused on later taps.
		if (clasPop == null) {
			View pop = LayoutInflater.from(this).inflate(R.layout.pop_cat, null);
			final ListView left = (ListView) pop.findViewById(R.id.left_cat);
			final ListView right = (ListView) pop.findViewById(R.id.right_cat);
			left.setAdapter(clasAdapter);
			left.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					clasAdapter.setSelectedPosition(position);
					clasAdapter.notifyDataSetChanged();
					// catalogs and the left adapter's bean are filled in the same loop of case 1,
					// so a row's position in the left column indexes its sub-categories.
					right.setAdapter(new CommodiyCatRightAdapter(CommodityActivity.this, catalogs.get(position), position,
							rowHeight));
				}
			});
			right.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					CommodiyCatRightAdapter adapter = (CommodiyCatRightAdapter) parent.getAdapter();
					adapter.setrightSelectedPosition(position);
					pick(((CommodityCategoryBean) adapter.getItem(position)).getId_N());
					clasPop.dismiss();
				}
			});
			pop.findViewById(R.id.all_cat).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					pick("");
					clasPop.dismiss();
				}
			});
			clasPop = new PopupWindow(pop, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			clasPop.setFocusable(true);
			clasPop.setOutsideTouchable(true);
		}
		clasPop.showAsDropDown(anchor);
	}

	@Override
	protected void myHandleMessage(Message msg) {
		super.myHandleMessage(msg);
		String content = msg.getData().getString("msg");
		try {
			switch (msg.what) {
			// The dropdown starts with 全部分类, so dropdown position i+1 is category i, while the
			// popup's left column and catalogs use position i.
			case 1: // the categories, each with its sub-categories
				JSONArray cats = new JSONArray(content);
				ArrayList<LifeCatBean> dropdown = new ArrayList<LifeCatBean>();
				LifeCatBean all = new LifeCatBean();
				all.setTitle("全部分类");
				dropdown.add(all);
				for (int i = 0; i < cats.length(); i++) {
					JSONObject cat = cats.getJSONObject(i);
					dropdown.add((LifeCatBean) new JsonObjectParse(cat.toString(), LifeCatBean.class).getObj());
					clasAdapter.bean.add((LifeCatDetailBean) new JsonObjectParse(cat.toString(), LifeCatDetailBean.class)
							.getObj());
					ArrayList<CommodityCategoryBean> catalog = new ArrayList<CommodityCategoryBean>();
					JSONArray items = cat.getJSONArray("catalog");
					for (int j = 0; j < items.length(); j++) {
						catalog.add((CommodityCategoryBean) new JsonObjectParse(items.getJSONObject(j).toString(),
								CommodityCategoryBean.class).getObj());
					}
					catalogs.add(catalog);
				}
				catAdapter.setList(dropdown);
				catAdapter.notifyDataSetChanged();
				clasAdapter.notifyDataSetChanged();
				break;
			case 58: // the brands
				JSONArray brands = new JSONArray(content);
				for (int i = 0; i < brands.length(); i++) {
					brandAdapter.brandDatas.add((ShopBrandBean) new JsonObjectParse(brands.getJSONObject(i).toString(),
							ShopBrandBean.class).getObj());
				}
				brandAdapter.notifyDataSetChanged();
				break;
			case 2: // a page of the products
				// Only a product page closes the progress that load showed, and it clears loading
				// before parsing.
				closeProgress();
				loading = false;
				JSONArray products = new JSONArray(content);
				for (int i = 0; i < products.length(); i++) {
					commodityAdapter.mDatas.add((LifeProductBean) new JsonObjectParse(products.getJSONObject(i)
							.toString(), LifeProductBean.class).getObj());
				}
				// For example, 10 products set more, so the next scroll to the end asks for page
				// currentPage+1, while 7 products end the paging. Only an empty first page is
				// reported; an empty later page just ends the list.
				more = products.length() == PAGE_SIZE;
				if (products.length() > 0) {
					commodityAdapter.notifyDataSetChanged();
				} else if (currentPage == 1) {
					makeToast("暂无商品");
				}
				break;
			}
		} catch (JSONException e) {
			// more stays false as load left it, so after a failed page the end of the list asks
			// for nothing more until the list is emptied for another filter.
			closeProgress();
			loading = false;
			makeToast("网络出现异常，请稍后再试！");
		}
	}

	@Override
	protected int getTitleType() {
		return 1;
	}

	@Override
	protected int getTitleLayout() {
		return 0;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_commodity;
	}
}
