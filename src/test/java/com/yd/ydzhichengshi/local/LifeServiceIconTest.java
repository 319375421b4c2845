package com.yd.ydzhichengshi.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.elfin.jsonparse.JsonObjectParse;
import com.yd.ydzhichengshi.R;
import com.yd.ydzhichengshi.Replies;
import com.yd.ydzhichengshi.activity.LandActivity;
import com.yd.ydzhichengshi.activity.LifeServiceActivity;
import com.yd.ydzhichengshi.activity.MyWebViewActivity;
import com.yd.ydzhichengshi.beans.ServiceBean;
import com.yd.ydzhichengshi.beans.UserBean;
import com.yd.ydzhichengshi.model.YidongApplication;

import stubserver.StubServer;

/** The life navigation's icon mode: categories on the left, their services on the right. */
@RunWith(RobolectricTestRunner.class)
public class LifeServiceIconTest {

	@Before
	public void setUp() {
		LocalStart.launch();
	}

	/** Opens the navigation as Discover's 生活服务 (sate "1", adding) or a home grid cell (sate "0") does. */
	private static LifeServiceActivity open(String sate) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LifeServiceActivity.class);
		LifeServiceActivity nav = Robolectric.buildActivity(LifeServiceActivity.class,
				intent.putExtra("sate", sate).putExtra("position", 0)).setup().get();
		Replies.await(() -> list(nav, R.id.gridview).getAdapter().getCount() > 0);
		return nav;
	}

	/** The category list is R.id.gridview, the service grid R.id.gridViews. */
	private static AdapterView<?> list(LifeServiceActivity nav, int id) {
		return (AdapterView<?>) nav.findViewById(id);
	}

	private static String service(LifeServiceActivity nav, int cell) {
		return ((ServiceBean) list(nav, R.id.gridViews).getAdapter().getItem(cell)).getTitle();
	}

	@Test
	public void aCategoryShowsItsServicesAndAServiceIsAdded() throws Exception {
		// Logged in as the stored user.
		YidongApplication.App.setCurrentBean((UserBean) new JsonObjectParse(StubServer.start()
				.find("login_users", "uid", "1001").toString(), UserBean.class).getObj());
		LifeServiceActivity nav = open("1");
		TextView added = (TextView) nav.findViewById(R.id.add);
		Replies.await(() -> added.getText().toString().equals("已添加(1)"));
		assertEquals(2, list(nav, R.id.gridview).getAdapter().getCount());
		assertEquals("公交查询", service(nav, 0));

		LocalStart.tapRow(list(nav, R.id.gridview), 1);
		assertEquals("社保查询", service(nav, 0));
		LocalStart.tapRow(list(nav, R.id.gridViews), 0);
		Replies.await(() -> added.getText().toString().equals("已添加(2)"));
		assertEquals("亲，您已订阅成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void addingAsksToLogInAndBrowsingOpensTheService() {
		LifeServiceActivity nav = open("1");
		LocalStart.tapRow(list(nav, R.id.gridViews), 0);
		assertEquals(LifeServiceActivity.class.getName(),
				LocalStart.opened(nav, LandActivity.class).getStringExtra("login_success_activity"));
		assertTrue(nav.isFinishing());

		LifeServiceActivity browse = open("0");
		browse.findViewById(R.id.local).performClick();
		LocalStart.tapRow(list(browse, R.id.gridview), 0);
		LocalStart.tapRow(list(browse, R.id.gridViews), 1);
		assertEquals("http://127.0.0.1/h5/pay.html",
				LocalStart.opened(browse, MyWebViewActivity.class).getStringExtra("ZXing_Result"));
	}
}
