/*
 * Part of the stand-in backend (see StubServer): the home page, the bottom bar, Discover and the index screens.
 * The store holds the weather of each city (home_weather), the banner ads (home_ads), the local services of each
 * region and the national service sorts (home_local_services, home_service_sorts), the users' favourite services
 * (home_favourites, by uid), the shop categories and the market/forum categories of a navigation entry
 * (home_shop_cats, home_group_cats, which LifeApi serves), the shops (home_shops), the adverts of a sub-navigation (home_adlist) and
 * the news of a class (home_news). Regions are matched by their city, the part before "-".
 */
package stubserver;

import static stubserver.StubServer.*;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class HomeApi {

	/** The province of a city, as the city list (search_cities) has it; "" for a city not in it. */
	static String province(StubServer s, String city) throws JSONException {
		JSONObject known = s.find("search_cities", "region", city);
		return known == null ? "" : known.getString("prov");
	}

	static void register(final StubServer s) {
		// The weather of a city (WeatherActivity, not HttpInterface): State 106 when there is none.
		s.on("weather", p -> {
			JSONObject city = s.find("home_weather", "city", p.getOrDefault("city", ""));
			if (city == null) {
				return new JSONObject().put("State", "106").toString();
			}
			return new JSONObject(city.toString()).put("State", "0").toString();
		});
		// The region's ads of an ad position and option, at most offset of them.
		s.on("getAD_Get", p -> {
			JSONArray ads = new JSONArray();
			int max = number(p.get("offset"), Integer.MAX_VALUE);
			for (JSONObject ad : items(s, "home_ads")) {
				if (ads.length() < max && ad.getString("eventid").equals(p.get("eventid")) && inRegion(ad, p)
						&& (p.getOrDefault("option", "").isEmpty() || ad.getString("option").equals(p.get("option")))) {
					ads.put(ad);
				}
			}
			return ads.toString();
		});
		// The life services: first the region's own groups ({"service": [{classname, list}]}), then the
		// national sorts ({sortid, sortname, service}).
		s.on("getLifeService", p -> {
			JSONArray local = new JSONArray();
			for (JSONObject group : items(s, "home_local_services")) {
				if (inRegion(group, p)) {
					local.put(group);
				}
			}
			JSONArray reply = new JSONArray().put(new JSONObject().put("service", local));
			for (JSONObject sort : items(s, "home_service_sorts")) {
				reply.put(sort);
			}
			return reply.toString();
		});
		// A user's favourite services (action "LIST") or favourites ("FAV"), for the user's own key.
		s.on("getMyShouCang", p -> {
			JSONObject user = s.user(p);
			if (user == null) {
				return state("106", "请先登录");
			}
			if ("FAV".equals(p.get("action"))) {
				// The user's favourites (PostApi's addFav), newest first.
				JSONArray favs = new JSONArray();
				for (int i = s.store().getJSONArray("favs").length() - 1; i >= 0; i--) {
					JSONObject fav = s.store().getJSONArray("favs").getJSONObject(i);
					if (fav.getString("uid").equals(user.getString("uid"))) {
						favs.put(fav);
					}
				}
				return new JSONObject().put("LIST", favs).toString();
			}
			JSONArray list = s.store().getJSONObject("home_favourites").optJSONArray(user.getString("uid"));
			return new JSONObject().put("LIST", list == null ? new JSONArray() : list).toString();
		});
		// The shop categories of a shop navigation entry.
		s.on("getShengHuoCat", p -> byEvent(s, "home_shop_cats", p).toString());
		// A page of the region's shops of a navigation entry: the hot ones for option HOTLIST,
		// narrowed by sort, sub-category (classid) and keyword when given, and by the area and
		// zone of a region "city-area-zone" (or the cities of a province "province-"); in the order asked (comment, discount, visits or px,
		// the most first, or with "_asc" the least first), else as stored.
		s.on("getLife", p -> {
			String[] region = (p.getOrDefault("region", "") + "--").split("-", -1);
			List<JSONObject> shops = new ArrayList<JSONObject>();
			for (JSONObject shop : items(s, "home_shops")) {
				if (shop.getString("eventid").equals(p.get("eventid"))
						&& (inRegion(shop, p) || region[0].equals(province(s, shop.getString("region"))))
						&& (region[1].isEmpty() || shop.optString("area").equals(region[1]))
						&& (region[2].isEmpty() || shop.optString("zone").equals(region[2]))
						&& (!"HOTLIST".equals(p.get("option")) || shop.getString("hot").equals("1"))
						&& (p.getOrDefault("sortid", "").isEmpty() || shop.getString("sortid").equals(p.get("sortid")))
						&& (p.getOrDefault("classid", "").isEmpty() || shop.optString("classid").equals(p.get("classid")))
						&& shop.getString("cname").contains(p.getOrDefault("keyword", ""))) {
					shops.add(shop);
				}
			}
			String order = p.getOrDefault("order", "");
			if (!order.isEmpty()) {
				final String key = order.replace("_asc", "");
				Comparator<JSONObject> most = Comparator.comparingDouble(shop -> -rank(s, shop, key));
				shops.sort(order.endsWith("_asc") ? most.reversed() : most);
			}
			return page(new JSONArray(shops), p).toString();
		});
		// The region's adverts of a sub-navigation.
		s.on("getAdList", p -> {
			JSONArray ads = new JSONArray();
			for (JSONObject ad : items(s, "home_adlist")) {
				if (ad.getString("catid").equals(p.get("catid")) && inRegion(ad, p)) {
					ads.put(ad);
				}
			}
			return ads.toString();
		});
		// A page of the region's news of a class (sortid), {"newslist": [...]}.
		s.on("getClassNewsList", p -> {
			JSONArray news = new JSONArray();
			for (JSONObject item : items(s, "home_news")) {
				if ((p.getOrDefault("sortid", "").isEmpty() || item.getString("sortid").equals(p.get("sortid")))
						&& inRegion(item, p) && item.getString("title").contains(p.getOrDefault("keyword", ""))) {
					news.put(item);
				}
			}
			return new JSONObject().put("newslist", page(news, p)).toString();
		});
	}

	/** What a shop's list is ordered by: its comments, its discount (100 less the share paid), its visits or its date. */
	private static double rank(StubServer s, JSONObject shop, String key) {
		try {
			String id = shop.getString("companyid");
			if (key.equals("comment")) {
				int n = 0;
				for (JSONObject comment : items(s, "shop_comments")) {
					n += comment.getString("companyid").equals(id) ? 1 : 0;
				}
				return n;
			}
			if (key.equals("discount")) {
				JSONObject details = s.find("shop_details", "companyid", id);
				return details == null ? 0 : 100 - Double.parseDouble(details.getString("discount"));
			}
			return Double.parseDouble(shop.optString(key.equals("px") ? "createdate" : key, "0").replace("-", ""));
		} catch (JSONException | NumberFormatException e) {
			return 0;
		}
	}
}
