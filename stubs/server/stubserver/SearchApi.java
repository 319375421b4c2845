/*
 * Part of the stand-in backend (see StubServer): search and the region picker.
 * The store holds the searchable items (search_items, each with the search type it answers:
 * 3 products, 32 yellow pages; forum posts are the forum's user_posts, merchants the store's
 * shops), the news (search_news, among them the yellow-pages entries and links of a category), the areas
 * and zones of each city (search_zones) and the cities of the "more cities" list with their provinces (search_cities).
 */
package stubserver;

import static stubserver.StubServer.*;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SearchApi {

	static void register(final StubServer s) {
		// The items of the type whose name, title or text holds the keyword. Merchants (type 16)
		// are the shops of the store (home_shops), with their address and coordinates.
		s.on("getSearch", p -> {
			String keyword = p.getOrDefault("keyword", "");
			JSONArray reply = new JSONArray();
			if (keyword.isEmpty()) {
				return reply.toString();
			}
			if ("16".equals(p.get("type"))) {
				JSONArray shops = s.store().optJSONArray("home_shops");
				for (int i = 0; shops != null && i < shops.length(); i++) {
					JSONObject shop = shops.getJSONObject(i);
					if (shop.getString("cname").contains(keyword)) {
						JSONObject details = s.store().has("shop_details")
								? s.find("shop_details", "companyid", shop.getString("companyid")) : null;
						reply.put(new JSONObject().put("companyid", shop.getString("companyid"))
								.put("cname", shop.getString("cname"))
								.put("address", details == null ? "" : details.getString("address"))
								.put("map", new JSONArray().put(new JSONObject().put("map_lat", shop.optString("map_lat"))
										.put("map_lng", shop.optString("map_lng")))));
					}
				}
				return reply.toString();
			}
			// Forum posts (type 26) are the forum's own posts (user_posts).
			JSONArray items = s.store().getJSONArray("26".equals(p.get("type")) ? "user_posts" : "search_items");
			for (int i = 0; i < items.length(); i++) {
				JSONObject item = items.getJSONObject(i);
				if (item.optString("type", "26").equals(p.get("type"))
						&& (item.optString("cname") + item.optString("title") + item.optString("content"))
								.contains(keyword)) {
					reply.put(item);
				}
			}
			return reply.toString();
		});
		// A page of the news (and links) of a navigation entry, those whose title holds the keyword,
		// of the category or sub-category (sortid) and the region when the item has them.
		s.on("getNewsList", p -> {
			String keyword = p.getOrDefault("keyword", "");
			String sort = p.getOrDefault("sortid", "");
			JSONArray news = s.store().getJSONArray("search_news");
			JSONArray found = new JSONArray();
			for (int i = 0; i < news.length(); i++) {
				JSONObject item = news.getJSONObject(i);
				if (item.getString("eventid").equals(p.get("eventid")) && item.getString("title").contains(keyword)
						&& (sort.isEmpty() || sort.equals(item.optString("sortid")) || sort.equals(item.optString("classid")))
						&& (!item.has("region") || inRegion(item, p))) {
					found.put(item);
				}
			}
			return page(found, p).toString();
		});
		// The areas of the app's city with their zones (type "ZONE"). The city is the region of
		// the app named by appid, or the region given; without either, the first city's.
		s.on("getRegionLocal", p -> {
			if (!"ZONE".equals(p.get("type"))) {
				return "[]";
			}
			String city = p.getOrDefault("region", "");
			JSONObject app = p.containsKey("appid") ? s.find("apps", "appid", p.get("appid")) : null;
			if (app != null) {
				city = app.getJSONObject("style").getString("region");
			}
			JSONArray zones = s.store().getJSONArray("search_zones");
			JSONObject found = zones.length() > 0 ? zones.getJSONObject(0) : null;
			for (int i = 0; i < zones.length(); i++) {
				if (!city.isEmpty() && zones.getJSONObject(i).getString("city").equals(city.split("-")[0])) {
					found = zones.getJSONObject(i);
				}
			}
			return found == null ? "[]" : found.getJSONArray("areas").toString();
		});
		// The cities of the "more cities" list: the hot ones, the other hot ones, and all of them
		// by the first letter of their pinyin. A city has its own app (appstatus "1") when the
		// store knows its access id.
		s.on("getRegion", p -> {
			JSONArray cities = s.store().getJSONArray("search_cities");
			JSONArray hot = new JSONArray();
			JSONArray xhot = new JSONArray();
			Map<String, JSONArray> groups = new TreeMap<String, JSONArray>();
			for (int i = 0; i < cities.length(); i++) {
				JSONObject city = cities.getJSONObject(i);
				String name = city.getString("region");
				JSONObject area = new JSONObject().put("region", name).put("pinyin", city.getString("pinyin"))
						.put("prov", city.getString("prov"))
						.put("appstatus", s.find("regions", "city", name) != null ? "1" : "0");
				if (city.optString("hot").equals("hot")) {
					hot.put(area);
				} else if (city.optString("hot").equals("xhot")) {
					xhot.put(area);
				}
				String word = city.getString("pinyin").substring(0, 1).toUpperCase();
				if (!groups.containsKey(word)) {
					groups.put(word, new JSONArray());
				}
				groups.get(word).put(area);
			}
			JSONArray list = new JSONArray();
			for (Map.Entry<String, JSONArray> group : groups.entrySet()) {
				list.put(new JSONObject().put("WORD", group.getKey()).put("AREA", group.getValue()));
			}
			return new JSONArray().put(new JSONObject().put("hot", hot).put("xhot", xhot).put("list", list))
					.toString();
		});
	}

}
