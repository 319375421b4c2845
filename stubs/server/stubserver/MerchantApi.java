/*
 * Part of the stand-in backend (see StubServer): the merchant centre's screens and the lists of shops, coupons, news and forum posts.
 * Its store holds the merchants' links, activities, coupons and products (merchant_links,
 * merchant_actives, merchant_coupons, merchant_products, each with its merchant's uuid of the
 * log-in area's login_companies), the organisations' news (merchant_news, with the uuid of
 * login_stores), the bookings (merchant_orders, each with the booking user's uid and the shop's
 * companyid) and the merchants' favourites (merchant_favs, kind "Company" or "Shop", with the
 * merchant's companyid). Each request names its merchant or organisation by uuid and secret
 * (State 301 when they are not an account's) and acts only on that account's records. Besides:
 * the merchant school's articles (merchant_school) and the sign-up activities of the navigation
 * entries (merchant_signups).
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
		// The account's lists ("LIST", the products and news of the request's city), additions and
		// changes ("ADD", "UPDATE" by the item's id) and deletions ("DELETE" by the item's id: State
		// 0, or 106 when the account has no such item).
		s.on("PostLink", p -> list(s, p, "login_companies", "merchant_links", "id", p.get("id")));
		s.on("PostLifeActive", p -> list(s, p, "login_companies", "merchant_actives", "activeid", p.get("activeid")));
		s.on("PostCoupon", p -> list(s, p, "login_companies", "merchant_coupons", "couponid", p.get("couponid")));
		s.on("PostProduct", p -> list(s, p, "login_companies", "merchant_products", "productid", p.get("productid")));
		s.on("PostStoreNews", p -> list(s, p, "login_stores", "merchant_news", "id", p.get("id")));
		// The merchant's favourites, companies and goods; State 301 for a wrong uuid or secret.
		s.on("getLifeFav", p -> {
			JSONObject company = s.account("login_companies", p);
			if (company == null) {
				return state("301", "请重新登录");
			}
			JSONObject reply = new JSONObject().put("Company", new JSONArray()).put("Shop", new JSONArray());
			for (JSONObject fav : items(is(s.store().getJSONArray("merchant_favs"), "companyid",
					company.getString("companyid")))) {
				reply.getJSONArray(fav.getString("kind")).put(fav);
			}
			return reply.toString();
		});
		// The bookings of the merchant's company, of an order and of a pay state when given, or a
		// booking that the merchant takes down (a name given); State 301 for a wrong uuid or secret.
		s.on("PostLifeOrder", p -> {
			JSONObject company = s.account("login_companies", p);
			if (company == null) {
				return state("301", "请重新登录");
			}
			if (p.containsKey("name")) {
				return addOrder(s, p, company.getString("companyid"));
			}
			JSONArray orders = where(is(s.store().getJSONArray("merchant_orders"), "companyid",
					company.getString("companyid")), "orderno", p.get("orderid"));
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

	/** The request's action on those items of the array that belong to its account, one of the accounts. */
	private static String list(StubServer s, Map<String, String> p, String accounts, String array, String key,
			String id) throws JSONException {
		JSONObject account = s.account(accounts, p);
		if (account == null) {
			return state("301", "请重新登录");
		}
		String uuid = account.getString("uuid");
		JSONArray items = s.store().getJSONArray(array);
		String action = p.getOrDefault("action", "");
		if (action.equals("LIST")) {
			return where(is(items, "uuid", uuid), "region", city(p)).toString();
		}
		if (action.equals("ADD") || action.equals("UPDATE")) {
			return save(p, items, key, action.equals("ADD") ? null : id, uuid);
		}
		if (action.equals("DELETE")) {
			for (int i = 0; i < items.length(); i++) {
				JSONObject item = items.getJSONObject(i);
				if (item.getString(key).equals(id) && item.getString("uuid").equals(uuid)) {
					items.remove(i);
					return state("0", "OK");
				}
			}
			return state("106", "没有该记录");
		}
		return state("105", "未知操作");
	}

	/**
	 * Adds an item of the account (uuid) with a new id (no id given) or changes the account's item
	 * of the id (106 when it has none): its fields are the request's but the secret, in the
	 * request's city. 105 when it has no title or name.
	 */
	private static String save(Map<String, String> p, JSONArray items, String key, String id, String uuid)
			throws JSONException {
		if (p.getOrDefault("title", p.getOrDefault("name", "")).isEmpty()) {
			return state("105", "请填写名称");
		}
		JSONObject item = null;
		int next = 1;
		for (JSONObject each : items(items)) {
			next = Math.max(next, number(each.getString(key), 0) + 1);
			item = each.getString(key).equals(id) && each.getString("uuid").equals(uuid) ? each : item;
		}
		if (id == null) {
			item = new JSONObject().put(key, String.valueOf(next));
			items.put(item);
		} else if (item == null) {
			return state("106", "没有该记录");
		}
		for (Map.Entry<String, String> field : p.entrySet()) {
			if (!field.getKey().equals("action") && !field.getKey().equals(key) && !field.getKey().equals("secret")) {
				item.put(field.getKey(), field.getValue());
			}
		}
		item.put("region", city(p));
		return state("0", "OK");
	}

	/**
	 * A booking that the merchant takes down: a new unpaid order of its company (companyid) of the
	 * number of the item at the price. 105 when the item has no name or the number or price is not one.
	 */
	private static String addOrder(StubServer s, Map<String, String> p, String companyid) throws JSONException {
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
				.put("orderprice", price.toPlainString()).put("companyid", companyid)
				.put("orderamount", price.multiply(BigDecimal.valueOf(number)).stripTrailingZeros().toPlainString())
				.put("number", number).put("tel", p.get("tel")).put("address", p.get("address"))
				.put("postcode", p.get("postcode")).put("content", p.get("content"))
				.put("shopinfo", new JSONArray().put(new JSONObject().put("id", "").put("pname", p.get("name")))));
		return state("0", "OK");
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
