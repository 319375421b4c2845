package com.yd.ydzhichengshi.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;
import android.widget.TextView;

import com.elfin.jsonparse.JsonObjectParse;
import com.yd.ydchatui.activity.ChatMainActivity;
import com.yd.ydzhichengshi.R;
import com.yd.ydzhichengshi.Replies;
import com.yd.ydzhichengshi.activity.BusinessCenterActivity;
import com.yd.ydzhichengshi.activity.PersonalCenterActivity;
import com.yd.ydzhichengshi.beans.BussinessBean;
import com.yd.ydzhichengshi.beans.CustomerNavigationBean;
import com.yd.ydzhichengshi.beans.LoadingBean;
import com.yd.ydzhichengshi.beans.UserBean;
import com.yd.ydzhichengshi.controls.ChatManager;
import com.yd.ydzhichengshi.model.YidongApplication;

import stubserver.StubServer;

/** The personal centre, the merchant centre and a forum post, opened as their openers open them. */
@RunWith(RobolectricTestRunner.class)
public class CentresTest {

	private JSONObject store;
	private YidongApplication app;

	@Before
	public void setUp() throws JSONException {
		// As the start-up leaves the app for the default city.
		store = StubServer.start().store();
		JSONObject style = store.getJSONArray("apps").getJSONObject(0).getJSONObject("style");
		app = YidongApplication.App;
		app.setRegion(style.getString("region"));
		app.setColor(style.getString("color"));
		app.setStyleBean((LoadingBean) new JsonObjectParse(style.toString(), LoadingBean.class).getObj());
		fill(app.getmLocal(), style.getJSONArray("local"));
	}

	private static void fill(ArrayList<CustomerNavigationBean> list, JSONArray items) throws JSONException {
		list.clear();
		for (int i = 0; i < items.length(); i++) {
			list.add((CustomerNavigationBean) new JsonObjectParse(items.getJSONObject(i).toString(),
					CustomerNavigationBean.class).getObj());
		}
	}

	/** Logs the user in as the log-in screen leaves it. */
	private void logInUser() throws JSONException {
		JSONObject user = new JSONObject(store.getJSONArray("login_users").getJSONObject(0).toString());
		user.remove("password");
		app.setCurrentBean((UserBean) new JsonObjectParse(user.toString(), UserBean.class).getObj());
		app.setUid(user.getString("uid"));
	}

	private static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void thePersonalCentreShowsTheUsersBalancePointsAndRebate() throws JSONException {
		logInUser();
		PersonalCenterActivity activity = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();

		Replies.await(() -> text(activity, R.id.wallet).equals("50.00") && text(activity, R.id.rebate).length() > 0);
		assertEquals("120", text(activity, R.id.integral));
		assertEquals("5%", text(activity, R.id.rebate));
		assertEquals("张三", text(activity, R.id.nickname));
	}

	@Test
	public void theMerchantCentrePublishesTheMerchantAndOpensItsConversations() throws JSONException {
		JSONObject company = new JSONObject(store.getJSONArray("login_companies").getJSONObject(0).toString());
		company.remove("password");
		app.setBsBean((BussinessBean) new JsonObjectParse(company.toString(), BussinessBean.class).getObj());
		app.setUid(company.getString("uuid"));
		app.setSecret(company.getString("secret"));
		BusinessCenterActivity activity = Robolectric.buildActivity(BusinessCenterActivity.class).setup().get();
		assertEquals("合肥好味餐厅", text(activity, R.id.nickname));
		assertEquals("230000", text(activity, R.id.postno));

		activity.findViewById(R.id.release).performClick();
		Replies.await(() -> shadowOf(app).getLatestPopupWindow() != null);
		TextView status = (TextView) shadowOf(app).getLatestPopupWindow().getContentView()
				.findViewById(R.id.btn_take_photo);
		assertEquals("合肥好味餐厅的信息发布成功", status.getText().toString());

		// The merchant's chat account, as its registration made it.
		new ChatManager(activity).toRegionChat("c2001");
		activity.findViewById(R.id.ll_myems).performClick();
		Replies.await(() -> true);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(ChatMainActivity.class.getName(), next.getComponent().getClassName());
	}
}
