package com.yd.ydzhichengshi.activity;

import android.app.Activity;
import android.content.Intent;

import com.yd.ydzhichengshi.model.BaseActivity;
import com.yd.ydzhichengshi.model.YidongApplication;

/**
 * 启动页: gets the app of the region (its access id and key, app id and token, style and
 * navigation; see BaseActivity.getAssidModel), then opens the index screen.
 */
public class LoadingActivity extends BaseActivity {

	@Override
	protected void initUI() {
		// The region the user chose last, kept from the run before; the app's own city before any.
		getAssidModel(YidongApplication.App.getKeptRegion());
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
		return R.layout.activity_loading;
	}

	/** The app of the region is known: open the index screen. */
	@Override
	protected void onRegionApp() {
		getIndex(this);
	}

	/**
	 * Opens the index screen that the app's layout names, and closes the given screen: "2" the life
	 * index, "3|17" and "3|18" the index of the Lindex17 cells, "3|19" the news index, another "3|"
	 * the list index, "4" the search screen (whose Back then leaves the app), "5" the local
	 * businesses, "6" the local index; "1" or any other the home page, the bottom bar's tab 0.
	 */
	public static void getIndex(Activity activity) {
		// which is reset to 0 before any index opens, whatever the layout.
		YidongApplication.App.which = 0;
		// getlayout() must not be null, because equals and startsWith are called on it.
		String layout = YidongApplication.App.getlayout();
		Class<?> index = LocalHomePageActivity.class;
		// The exact "3|" layouts are checked before the startsWith("3|") catch-all; otherwise they
		// would open ListActivity. For example, "3|20" opens ListActivity.
		if (layout.equals("2")) {
			index = LifeIndexActivity.class;
		} else if (layout.equals("3|17") || layout.equals("3|18")) {
			index = LindexActivity.class;
		} else if (layout.equals("3|19")) {
			index = Lindex19Activity.class;
		} else if (layout.startsWith("3|")) {
			index = ListActivity.class;
		} else if (layout.equals("4")) {
			index = SearchActivity.class;
		} else if (layout.equals("5")) {
			index = LocalBusinessActivity.class;
		} else if (layout.equals("6")) {
			index = LocalIndex.class;
		}
		activity.startActivity(new Intent(activity, index));
		// The given screen is closed so that Back from the index does not return to it.
		activity.finish();
	}
}
