/*
 * Tests of 我的订阅, opened through Mine.fromCentre. One GridView, general_gv, shows whichever tab is
 * picked. Each tab button reloads that grid from the stub server, so every check first waits for a
 * word of the expected rows. rows gives one line per cell, and the cell with no name shows up as a
 * blank line.
 */
package com.yd.ydzhichengshi.mine;

import static com.yd.ydzhichengshi.mine.Mine.awaitRows;
import static com.yd.ydzhichengshi.mine.Mine.fromCentre;
import static com.yd.ydzhichengshi.mine.Mine.next;
import static com.yd.ydzhichengshi.mine.Mine.row;
import static com.yd.ydzhichengshi.mine.Mine.rows;
import static com.yd.ydzhichengshi.mine.Mine.tap;
import static com.yd.ydzhichengshi.mine.Mine.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.yd.ydzhichengshi.R;
import com.yd.ydzhichengshi.Replies;
import com.yd.ydzhichengshi.activity.CircleActivity;
import com.yd.ydzhichengshi.activity.LifeServiceAddActivity;

/** 我的订阅: the three tabs, opening, deleting, clearing and adding. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionsTest {

	private static void awaitToast(String text) {
		Replies.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Each tab lists its services; a tap opens one, 删除 drops one, 清空 empties a tab. */
	@Test
	public void theTabsListOpenDeleteAndClear() {
		Activity a = fromCentre(R.id.rl_pc_invitation1);
		GridView grid = (GridView) a.findViewById(R.id.general_gv);
		// Besides its one service, the general tab has a trailing cell with no text.
		assertEquals("公交查询 删除 \n \n", awaitRows(grid, "公交"));
		row(grid, 0).performClick();
		// Tapping a service starts a page whose link is carried in the ZXing_Result extra.
		Intent page = shadowOf(a).getNextStartedActivity();
		assertEquals("http://127.0.0.1/h5/bus.html", page.getStringExtra("ZXing_Result"));

		a.findViewById(R.id.custom_bt).performClick();
		assertEquals("我的快递单 删除 \n 添加 \n", awaitRows(grid, "快递"));
		row(grid, 0).findViewById(R.id.general_delete).performClick();
		awaitToast("删除成功");
		// The toast can come before the grid reloads, so the test also waits for the deleted row
		// to disappear; only the 添加 cell is left.
		Replies.await(() -> !rows(grid).contains("快递"));
		assertEquals(" 添加 \n", rows(grid));

		a.findViewById(R.id.groups_bt).performClick();
		assertEquals("美食天地 删除 \n \n", awaitRows(grid, "美食"));
		a.findViewById(R.id.empty).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		// 清空 asks first, and only the dialog's positive button empties the tab.
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		awaitToast("清空成功~");
		Replies.await(() -> !rows(grid).contains("美食"));
		// The emptied groups tab still keeps its one blank cell.
		assertEquals(" \n", rows(grid));
	}

	/** The custom tab's 添加 adds an own service; "+" on 群组 opens the circles. */
	@Test
	public void addingAnOwnServiceAndAGroup() {
		Activity a = fromCentre(R.id.rl_pc_invitation1);
		GridView grid = (GridView) a.findViewById(R.id.general_gv);
		a.findViewById(R.id.custom_bt).performClick();
		awaitRows(grid, "快递");
		// Cell 1 is the 添加 cell that follows 我的快递单 on the custom tab.
		row(grid, 1).findViewById(R.id.btn).performClick();
		Activity form = next(a);
		assertTrue(form instanceof LifeServiceAddActivity);
		type(form.getWindow().getDecorView(), R.id.title, "水电缴费");
		form.findViewById(R.id.confirm).performClick();
		// A title without a link is refused with a toast, and the form stays open.
		assertEquals("请输入服务链接", ShadowToast.getTextOfLatestToast());
		type(form.getWindow().getDecorView(), R.id.link, "http://127.0.0.1/h5/pay.html");
		form.findViewById(R.id.confirm).performClick();
		Replies.await(form::isFinishing);
		// The tab is tapped again to reload it; the added service is listed before the older one.
		a.findViewById(R.id.custom_bt).performClick();
		assertEquals("水电缴费 删除 \n我的快递单 删除 \n 添加 \n", awaitRows(grid, "水电"));

		a.findViewById(R.id.groups_bt).performClick();
		// On the groups tab, jia opens the circles screen.
		assertTrue(tap(a, R.id.jia) instanceof CircleActivity);
	}
}
