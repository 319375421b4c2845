/*
 * Part of the stand-in backend (see StubServer): the merchant centre's screens and the lists of shops, coupons, news and forum posts.
 * Its store holds one merchant's centre (merchant_account, a uuid of the log-in area's
 * login_companies): its links, activities, coupons, products and news (merchant_links,
 * merchant_actives, merchant_coupons, merchant_products, merchant_news), its bookings
 * (merchant_orders, each with the booking user's uid) and its favourites (merchant_favs, kind
 * "Company" or "Shop"). The lists and deletions of the centre name no account (the app sends
 * none), so they act on that merchant; the requests that send a uuid and secret are checked
 * against the merchant's. Besides: the merchant school's articles (merchant_school) and the
 * sign-up activities of the navigation entries (merchant_signups).
 */
package stubserver;

import static stubserver.StubServer.*;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MerchantApi {

	static void register(final StubServer s) {
		// The centre's lists ("LIST", the products and news of the request's city), additions and
		// changes ("ADD", "UPDATE" by the item's id) and deletions ("DELETE" by the item's id: State
		// 0, or 106 when there is no such item).
		s.on("PostLink", p -> list(s, p, "merchant_links", "id", p.get("id")));
		s.on("PostLifeActive", p -> list(s, p, "merchant_actives", "activeid", p.get("activeid")));
		s.on("PostCoupon", p -> list(s, p, "merchant_coupons", "couponid", p.get("couponid")));
		s.on("PostProduct", p -> list(s, p, "merchant_products", "productid", p.get("productid")));
		s.on("PostStoreNews", p -> list(s, p, "merchant_news", "id", p.get("id")));
		// The merchant's favourites, companies and goods; State 301 for a wrong uuid or secret.
		s.on("getLifeFav", p -> {
			if (!signedIn(s, p)) {
				return state("301", "请重新登录");
			}
			JSONObject reply = new JSONObject().put("Company", new JSONArray()).put("Shop", new JSONArray());
			JSONArray favs = s.store().getJSONArray("merchant_favs");
			for (int i = 0; i < favs.length(); i++) {
				reply.getJSONArray(favs.getJSONObject(i).getString("kind")).put(favs.getJSONObject(i));
			}
			return reply.toString();
		});
		// The merchant's bookings, of an order and of a pay state when given, or a booking that
		// the merchant takes down (a name given); State 301 for a wrong uuid or secret.
		s.on("PostLifeOrder", p -> {
			if (!signedIn(s, p)) {
				return state("301", "请重新登录");
			}
			if (p.containsKey("name")) {
				return addOrder(s, p);
			}
			JSONArray orders = where(s.store().getJSONArray("merchant_orders"), "orderno", p.get("orderid"));
			return where(orders, "paystate", p.get("paystate")).toString();
		});
		// A user's bookings.
		s.on("getLifeOrder", p -> is(s.store().getJSONArray("merchant_orders"), "uid", p.get("uid")).toString());
		// The merchant school's articles of a position (eventid), from an offset when given.
		s.on("getSchoolAD", p -> {
			JSONArray all = is(s.store().getJSONArray("merchant_school"), "eventid", p.get("eventid"));
			JSONArray from = new JSONArray();
			for (int i = Math.max(number(p.get("offset"), 0), 0); i < all.length(); i++) {
				from.put(all.get(i));
			}
			return from.toString();
		});
		// The newest sign-up activity of a navigation entry in the request's city; {} when none.
		// Without an entry: the activities of the city that the uid signed up for (signups).
		s.on("getActivitys", p -> {
			if (p.getOrDefault("catid", "").isEmpty()) {
				JSONArray mine = new JSONArray();
				for (int i = 0; i < s.store().getJSONArray("signups").length(); i++) {
					JSONObject signup = s.store().getJSONArray("signups").getJSONObject(i);
					JSONArray active = is(s.store().getJSONArray("merchant_signups"), "id", signup.getString("activeid"));
					if (signup.getString("who").equals(p.get("uid")) && where(active, "region", city(p)).length() > 0) {
						mine.put(active.get(0));
					}
				}
				return mine.toString();
			}
			JSONArray found = where(is(s.store().getJSONArray("merchant_signups"), "catid", p.get("catid")), "region",
					city(p));
			return found.length() == 0 ? "{}" : found.get(found.length() - 1).toString();
		});
	}

	private static String list(StubServer s, Map<String, String> p, String array, String key, String id)
			throws JSONException {
		JSONArray items = s.store().getJSONArray(array);
		String action = p.getOrDefault("action", "");
		if (action.equals("LIST")) {
			return where(items, "region", city(p)).toString();
		}
		if (action.equals("ADD") || action.equals("UPDATE")) {
			return save(p, items, key, action.equals("ADD") ? null : id);
		}
		if (action.equals("DELETE")) {
			for (int i = 0; i < items.length(); i++) {
				if (items.getJSONObject(i).getString(key).equals(id)) {
					items.remove(i);
					return state("0", "OK");
				}
			}
			return state("106", "没有该记录");
		}
		return state("105", "未知操作");
	}

	/**
	 * Adds an item with a new id (no id given) or changes the item of the id (106 when there is
	 * none): its fields are the request's, in the request's city. 105 when it has no title or name.
	 */
	private static String save(Map<String, String> p, JSONArray items, String key, String id) throws JSONException {
		if (p.getOrDefault("title", p.getOrDefault("name", "")).isEmpty()) {
			return state("105", "请填写名称");
		}
		JSONObject item = null;
		int next = 1;
		for (JSONObject each : items(items)) {
			next = Math.max(next, number(each.getString(key), 0) + 1);
			item = each.getString(key).equals(id) ? each : item;
		}
		if (id == null) {
			item = new JSONObject().put(key, String.valueOf(next));
			items.put(item);
		} else if (item == null) {
			return state("106", "没有该记录");
		}
		for (Map.Entry<String, String> field : p.entrySet()) {
			if (!field.getKey().equals("action") && !field.getKey().equals(key)) {
				item.put(field.getKey(), field.getValue());
			}
		}
		item.put("region", city(p));
		return state("0", "OK");
	}

	/**
	 * A booking that the merchant takes down: a new unpaid order of the number of the item at the
	 * price. 105 when the item has no name or the number or price is not one.
	 */
	private static String addOrder(StubServer s, Map<String, String> p) throws JSONException {
		BigDecimal price;
		int number = number(p.get("number"), 0);
		try {
			price = new BigDecimal(p.getOrDefault("price", ""));
		} catch (NumberFormatException e) {
			price = null;
		}
		if (p.get("name").isEmpty() || number < 1 || price == null) {
			return state("105", "请填写名称、数量和价格");
		}
		JSONArray orders = s.store().getJSONArray("merchant_orders");
		String orderno = String.format("Y%s%04d", LocalDate.now().toString().replace("-", ""), orders.length() + 1);
		orders.put(new JSONObject().put("uid", "").put("orderno", orderno).put("orderstate", "1").put("paystate", "0")
				.put("orderprice", price.toPlainString())
				.put("orderamount", price.multiply(BigDecimal.valueOf(number)).stripTrailingZeros().toPlainString())
				.put("number", number).put("tel", p.get("tel")).put("address", p.get("address"))
				.put("postcode", p.get("postcode")).put("content", p.get("content"))
				.put("shopinfo", new JSONArray().put(new JSONObject().put("id", "").put("pname", p.get("name")))));
		return state("0", "OK");
	}

	/** Whether the uuid and secret are the centre merchant's. */
	private static boolean signedIn(StubServer s, Map<String, String> p) throws JSONException {
		String uuid = s.store().getString("merchant_account");
		JSONObject company = s.find("login_companies", "uuid", uuid);
		return uuid.equals(p.get("uuid")) && company != null && company.getString("secret").equals(p.get("secret"));
	}

	/** The items whose key has the value or that have no such key; all of them when the value is empty. */
	private static JSONArray where(JSONArray items, String key, String value) throws JSONException {
		JSONArray found = new JSONArray();
		for (int i = 0; i < items.length(); i++) {
			JSONObject item = items.getJSONObject(i);
			if (value == null || value.isEmpty() || !item.has(key) || item.getString(key).equals(value)) {
				found.put(item);
			}
		}
		return found;
	}

	/** The items whose key has the value. */
	private static JSONArray is(JSONArray items, String key, String value) throws JSONException {
		JSONArray found = new JSONArray();
		for (int i = 0; i < items.length(); i++) {
			if (items.getJSONObject(i).optString(key).equals(value)) {
				found.put(items.get(i));
			}
		}
		return found;
	}

	/** The city of the request's region ("合肥市-蜀山区" → "合肥市"), or "". */
	private static String city(Map<String, String> p) {
		return p.getOrDefault("region", "").split("-")[0];
	}

}
