/*
 * Checks three rules that the region list and the shop texts depend on: each city name gets a
 * letter from its pinyin and the list sorts by it, with names lacking a Latin letter tagged "#"
 * and placed last; ReduceHtml2Text strips tags and decodes entities; SideBar reports the letter
 * under the finger once per row and shows its dialog only while touched. Robolectric supplies the
 * Android views and the application.
 */
package com.yd.ydzhichengshi;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.yd.ydzhichengshi.activity.SortModel;
import com.yd.ydzhichengshi.model.CharacterParser;
import com.yd.ydzhichengshi.model.PinyinComparator;
import com.yd.ydzhichengshi.model.SideBar;
import com.yd.ydzhichengshi.tools.UnrecognizedCharacter;
import com.yd.ydzhichengshi.widget.ReduceHtml2Text;

/** The rules that the region list and the shop texts rest on. */
@RunWith(RobolectricTestRunner.class)
public class CityIndexRulesTest {

	/** Tags the names as the region list does, then sorts them with its comparator. */
	private static List<String> sortCities(String... names) {
		CharacterParser parser = CharacterParser.getInstance();
		List<SortModel> models = new ArrayList<SortModel>();
		for (String name : names) {
			SortModel model = new SortModel();
			model.setName(name);
			// The letter is the first character of what UnrecognizedCharacter.toCharacter makes of
			// the name and the parser's pinyin, upper-cased.
			String letter = UnrecognizedCharacter.toCharacter(name, parser.getSelling(name)).substring(0, 1)
					.toUpperCase();
			// Anything outside A–Z becomes "#". For example, "123" gives "1" and is tagged "#".
			model.setSortLetters(letter.matches("[A-Z]") ? letter : "#");
			models.add(model);
		}
		Collections.sort(models, new PinyinComparator());
		List<String> sorted = new ArrayList<String>();
		for (SortModel model : models) {
			// Prefixing the tag lets a single assertion check both each name's letter and the
			// sorted order.
			sorted.add(model.getSortLetters() + model.getName());
		}
		return sorted;
	}

	@Test
	public void citiesSortByPinyinWithPolyphonicStartsAndOthersLast() {
		// The expectation settles the polyphonic first characters: 长沙 and 重庆 must both be tagged C
		// and 厦门 must be tagged X. A reading that picks another pronunciation fails here, and 123
		// must come last as "#".
		assertEquals(Arrays.asList("A安庆", "B北京", "C长沙", "C重庆", "S上海", "X厦门", "#123"),
				sortCities("上海", "123", "重庆", "厦门", "北京", "长沙", "安庆"));
	}

	@Test
	public void htmlTagsAndEntitiesAreRemoved() {
		assertEquals("满100减20 & 包邮", ReduceHtml2Text.removeHtmlTag("<p>满100减<b>20</b> &amp; 包邮</p>"));
		// Null input gives the empty string rather than an exception from Jsoup.
		assertEquals("", ReduceHtml2Text.removeHtmlTag(null));
	}

	@Test
	public void sideBarReportsTheLetterUnderTheFinger() {
		Application app = RuntimeEnvironment.getApplication();
		SideBar bar = new SideBar(app);
		TextView dialog = new TextView(app);
		bar.setTextView(dialog);
		final List<String> letters = new ArrayList<String>();
		// The listener records each reported letter, so the list holds one entry per row change.
		bar.setOnTouchingLetterChangedListener(s -> letters.add(s));
		bar.layout(0, 0, 30, 270);
		long now = SystemClock.uptimeMillis();
		// 27 rows of 10 px: y 25 is "C", y 265 is "#"; a move within the same row reports nothing.
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 25, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 5, 28, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 5, 265, 0));
		assertEquals(Arrays.asList("C", "#"), letters);
		// The dialog given through setTextView shows while the finger is down and hides again on
		// ACTION_UP.
		assertEquals(View.VISIBLE, dialog.getVisibility());
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 265, 0));
		assertEquals(View.INVISIBLE, dialog.getVisibility());
	}
}
