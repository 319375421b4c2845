package com.yd.ydzhichengshi.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.elfin.jsonparse.JsonObjectParse;
import com.yd.ydzhichengshi.R;
import com.yd.ydzhichengshi.Replies;
import com.yd.ydzhichengshi.activity.SignUpActivity;
import com.yd.ydzhichengshi.activity.YCNewsActivity;
import com.yd.ydzhichengshi.beans.BussinessBean;
import com.yd.ydzhichengshi.beans.CustomerNavigationBean;
import com.yd.ydzhichengshi.beans.LoadingBean;
import com.yd.ydzhichengshi.model.YidongApplication;

import stubserver.StubServer;

/** The merchant centre's screens open as their openers open them and show the server's data. */
@RunWith(RobolectricTestRunner.class)
public class MerchantScreensTest {

	@Before
	public void setUp() throws Exception {
		StubServer s = StubServer.start();
		// As the start-up in 合肥市 and BusinessFragment's log-in of merchant shop01 leave it.
		YidongApplication.App.setColor("#FF7F24");
		YidongApplication.App.setRegion("合肥市-");
		YidongApplication.App.setStyleBean((LoadingBean) new JsonObjectParse("{\"style\":\"1\"}", LoadingBean.class).getObj());
		YidongApplication.App.setBsBean((BussinessBean) new JsonObjectParse(
				s.find("login_companies", "uuid", "c2001").toString(), BussinessBean.class).getObj());
	}

	private static <T extends Activity> T open(Class<T> screen, String... extras) {
		Intent intent = new Intent();
		for (int i = 0; i < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		return open(screen, intent);
	}

	private static <T extends Activity> T open(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Opens the screen that the activity started last. */
	private static Activity next(Activity from) throws Exception {
		Intent intent = shadowOf(from).getNextStartedActivity();
		@SuppressWarnings("unchecked")
		Class<Activity> screen = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
		return open(screen, intent);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The texts of the list's rows, once the list has as many rows. */
	private static String rows(Activity a, int id, int count) {
		final ListView list = (ListView) a.findViewById(id);
		Replies.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
		StringBuilder sb = new StringBuilder();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			sb.append(texts(adapter.getView(i, null, list))).append('\n');
		}
		return sb.toString();
	}

	private static String texts(View view) {
		if (view instanceof TextView) {
			return ((TextView) view).getText() + " ";
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			sb.append(texts(((ViewGroup) view).getChildAt(i)));
		}
		return sb.toString();
	}

	@Test
	public void theCentresListsShowTheMerchantsItems() throws Exception {
		assertTrue(rows(open(YCNewsActivity.class), R.id.listview, 1).contains("夏季新菜上市"));
	}
}
