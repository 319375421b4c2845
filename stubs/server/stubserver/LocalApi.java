/*
 * Part of the stand-in backend (see StubServer): the local business and shop index screens.
 * The store holds the news lines of an ad position (local_ads: the 同城快讯, 政府公告 and 生活快讯
 * tickers), the yellow-page categories of a yellow-page navigation entry (local_store_cats), the
 * region's service sorts (local_services), the news categories of a news navigation entry
 * (local_news_cats) and the circles of a forum or market navigation entry (local_circles, which
 * LifeApi serves with their posts). Regions are matched by their city, the part before "-". The ads of the index
 * banners (getAD_Get), the shop categories and the shops are HomeApi's.
 */
package stubserver;

import static stubserver.StubServer.*;


import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class LocalApi {

	static void register(final StubServer s) {
		// The region's news lines of an ad position (eventid), at most offset of them when it is given.
		s.on("getAd", p -> {
			JSONArray ads = new JSONArray();
			int max = number(p.get("offset"), Integer.MAX_VALUE);
			for (JSONObject ad : items(s, "local_ads")) {
				if (ads.length() < max && ad.getString("eventid").equals(p.get("eventid")) && inRegion(ad, p)) {
					ads.put(ad);
				}
			}
			return ads.toString();
		});
		// The yellow-page categories, each with its sub-categories ("catalog"), of a navigation entry.
		s.on("getStoreCat", p -> byEvent(s, "local_store_cats", p).toString());
		// The region's service sorts, each with its groups ("service") of services ("list").
		s.on("getService", p -> {
			JSONArray sorts = new JSONArray();
			for (JSONObject sort : items(s, "local_services")) {
				if (inRegion(sort, p)) {
					sorts.put(sort);
				}
			}
			return sorts.toString();
		});
		// The news categories, each with its sub-categories ("catalog"), of a news navigation entry.
		s.on("getNewsCat", p -> byEvent(s, "local_news_cats", p).toString());
	}




}
