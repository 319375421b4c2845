/*
 * Part of the stand-in backend (see StubServer): shops, their details, products and coupons.
 * A shop is a row of home_shops (by companyid); the store adds its details (shop_details), its
 * activities, coupons, products and links (shop_actives, shop_coupons, shop_products, shop_links),
 * its photos (shop_photos) and comments (shop_comments, each with a score out of 10), the
 * region's online services link (shop_h5links, by city) and the users' added services
 * (shop_subscriptions, by uid). The products' brands and categories are shop_brands and
 * shop_categories, by navigation entry.
 */
package stubserver;

import static stubserver.StubServer.*;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ShopApi {

	static void register(final StubServer s) {
		// A shop's detail: {"company": the shop with its details}, or {} when there is no such shop.
		s.on("getShengHuoList", p -> {
			JSONObject shop = s.find("home_shops", "companyid", p.getOrDefault("id", ""));
			if (shop == null) {
				return "{}";
			}
			JSONObject company = new JSONObject(shop.toString());
			JSONObject details = s.find("shop_details", "companyid", shop.getString("companyid"));
			for (Iterator<String> keys = details == null ? null : details.keys(); keys != null && keys.hasNext();) {
				String key = keys.next();
				company.put(key, details.get(key));
			}
			return new JSONObject().put("company", company).toString();
		});
		// A shop's activities, coupons, products and links.
		s.on("getLifeExtinfo", p -> {
			String id = p.getOrDefault("id", "");
			return new JSONObject().put("active", of(s, "shop_actives", id)).put("coupon", of(s, "shop_coupons", id))
					.put("product", of(s, "shop_products", id)).put("link", of(s, "shop_links", id)).toString();
		});
		// A shop's score (the mean of its comments' scores, out of 10) and discount (type "16").
		s.on("getBussnessComments", p -> {
			JSONObject details = s.find("shop_details", "companyid", p.getOrDefault("id", ""));
			if (!"16".equals(p.get("type")) || details == null) {
				return state("106", "没有该商家");
			}
			JSONArray comments = of(s, "shop_comments", details.getString("companyid"));
			double sum = 0;
			for (int i = 0; i < comments.length(); i++) {
				sum += Double.parseDouble(comments.getJSONObject(i).getString("score"));
			}
			String score = comments.length() == 0 ? "0" : String.valueOf(sum / comments.length());
			return new JSONObject().put("State", "0").put("score", score).put("discount", details.getString("discount"))
					.toString();
		});
		// The photos of a shop (type "company").
		s.on("getPhoto", p -> "company".equals(p.get("type")) ? of(s, "shop_photos", p.getOrDefault("id", "")).toString()
				: "[]");
		// A page of a shop's comments, the newest first.
		s.on("getComments", p -> {
			JSONArray all = of(s, "shop_comments", p.getOrDefault("companyid", ""));
			JSONArray newest = new JSONArray();
			for (int i = all.length() - 1; i >= 0; i--) {
				newest.put(all.get(i));
			}
			return page(newest, p).toString();
		});
		// The product brands and categories (with their sub-categories) of a navigation entry.
		s.on("getShopBrand", p -> byEvent(s, "shop_brands", p).toString());
		s.on("getShopCategoryList", p -> byEvent(s, "shop_categories", p).toString());
		// A page of the products of the navigation entry's shops, of the brand and of the category
		// or sub-category (classid) when given.
		s.on("getShopProductList", p -> {
			String brand = p.getOrDefault("brandid", "");
			String cat = p.getOrDefault("classid", "");
			JSONArray found = new JSONArray();
			for (JSONObject product : items(s, "shop_products")) {
				JSONObject shop = s.find("home_shops", "companyid", product.getString("companyid"));
				JSONObject parent = null;
				for (JSONObject category : items(byEvent(s, "shop_categories", p))) {
					for (JSONObject sub : items(category.getJSONArray("catalog"))) {
						parent = sub.getString("id").equals(product.optString("classid")) ? category : parent;
					}
				}
				if (shop != null && shop.getString("eventid").equals(p.get("eventid"))
						&& (brand.isEmpty() || brand.equals(product.optString("brandid")))
						&& (cat.isEmpty() || cat.equals(product.optString("classid"))
								|| parent != null && cat.equals(parent.getString("id")))) {
					found.put(product);
				}
			}
			return page(found, p).toString();
		});
		// The region's online services link (action "H5LINK").
		s.on("getSubscribeTo", p -> {
			JSONObject city = s.find("shop_h5links", "city", p.getOrDefault("region", "").split("-")[0]);
			if (!"H5LINK".equals(p.get("action")) || city == null) {
				return "{}";
			}
			return new JSONObject().put("link", city.getString("link")).toString();
		});
		// A user's added services (action "LIST", with the user's own services MY and followed
		// groups GROUPS), adds the service eventid (action "ADD": State 107 when it is there
		// already), drops it ("DELETE") or clears them ("CLEAR"), for the user's own key.
		s.on("getSubscribe", p -> {
			JSONObject user = s.user(p);
			if (user == null) {
				return state("106", "请先登录");
			}
			JSONObject all = s.store().getJSONObject("shop_subscriptions");
			if (!all.has(user.getString("uid"))) {
				all.put(user.getString("uid"), new JSONArray());
			}
			JSONArray list = all.getJSONArray(user.getString("uid"));
			if ("LIST".equals(p.get("action"))) {
				return new JSONObject().put("LIST", list)
						.put("MY", PostApi.listOf(s.store().getJSONObject("subscription_my"), user.getString("uid")))
						.put("GROUPS", PostApi.listOf(s.store().getJSONObject("subscription_groups"), user.getString("uid")))
						.toString();
			}
			if ("DELETE".equals(p.get("action"))) {
				return PostApi.remove(list, p.getOrDefault("eventid", ""));
			}
			if ("CLEAR".equals(p.get("action"))) {
				all.put(user.getString("uid"), new JSONArray());
				return state("0", "OK");
			}
			if ("ADD".equals(p.get("action"))) {
				String id = p.getOrDefault("eventid", "");
				for (int i = 0; i < list.length(); i++) {
					if (list.getJSONObject(i).getString("id").equals(id)) {
						return state("107", "Record Is Exist");
					}
				}
				JSONObject service = service(s, id);
				if (service == null) {
					return state("106", "没有该服务");
				}
				list.put(service);
				return state("0", "OK");
			}
			return state("106", "未知操作");
		});
	}

	/** The rows of the store's array that belong to the shop. */
	private static JSONArray of(StubServer s, String array, String companyid) throws JSONException {
		JSONArray found = new JSONArray();
		for (JSONObject item : items(s.store().getJSONArray(array))) {
			if (item.getString("companyid").equals(companyid)) {
				found.put(item);
			}
		}
		return found;
	}

	/** A life service by its id, from the regions' services and the national sorts. */
	private static JSONObject service(StubServer s, String id) throws JSONException {
		List<JSONObject> groups = items(s.store().getJSONArray("home_local_services"));
		for (JSONObject sort : items(s.store().getJSONArray("home_service_sorts"))) {
			groups.addAll(items(sort.getJSONArray("service")));
		}
		for (JSONObject group : groups) {
			for (JSONObject service : items(group.getJSONArray("list"))) {
				if (service.getString("id").equals(id)) {
					return service;
				}
			}
		}
		return null;
	}



}
