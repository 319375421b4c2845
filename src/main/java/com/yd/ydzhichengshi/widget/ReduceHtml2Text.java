package com.yd.ydzhichengshi.widget;

import org.jsoup.Jsoup;

/**
 * Turns HTML into its plain text, for showing a rich-text description as a summary line.
 */
public class ReduceHtml2Text {

	/**
	 * The text of the HTML without its tags, entities decoded and white space collapsed; "" for
	 * null.
	 */
	public static String removeHtmlTag(String inputString) {
		// Null gives "" instead of failing.
		if (inputString == null) {
			return "";
		}
		// For example, "<p>满100减<b>20</b> &amp; 包邮</p>" gives "满100减20 & 包邮".
		return Jsoup.parse(inputString).text();
	}
}
