/*
 * Part of the stand-in backend (see StubServer): what a merchant's detail page leads to. A shop's
 * distribution link (getWeixi, from the shop's fxurl in shop_details), the coupons a user claims
 * (coupon_claims, once a user or phone), the bookings of a product (added to merchant_orders, the
 * users' and merchants' bookings), a product with its shop (getProduct, from shop_products) and the
 * region's coupons of a navigation entry (cat_coupons).
 */
package stubserver;

import static stubserver.StubServer.*;


import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CatApi {

	static void register(final StubServer s) {
		// The user's distribution of a shop (action "COM_FX"): State 203 when the shop has no
		// distribution page.
		s.on("getWeixi", p -> {
			if (s.find("login_users", "uid", p.getOrDefault("uid", "")) == null) {
				return state("106", "请先登录");
			}
			JSONObject shop = s.find("shop_details", "companyid", p.getOrDefault("companyid", ""));
			if (!"COM_FX".equals(p.get("action")) || shop == null || shop.optString("fxurl").isEmpty()) {
				return state("203", "不能分销");
			}
			return new JSONObject(state("0", "OK")).put("fxurl", shop.getString("fxurl")).toString();
		});
		// Claims a valid coupon of a shop for a user (or a visitor's phone), once.
		s.on("getCoupon", p -> {
			JSONObject coupon = s.find("shop_coupons", "couponid", p.getOrDefault("couponid", ""));
			String uid = p.getOrDefault("uid", "");
			String tel = p.getOrDefault("tel", "");
			if (coupon == null || !coupon.getString("state").equals("true") || tel.isEmpty()) {
				return state("106", "没有该优惠券");
			}
			String who = uid.isEmpty() ? tel : uid;
			JSONArray claims = s.store().getJSONArray("coupon_claims");
			for (JSONObject claim : items(claims)) {
				if (claim.getString("couponid").equals(coupon.getString("couponid")) && claim.getString("who").equals(who)) {
					return state("107", "Record Is Exist");
				}
			}
			claims.put(new JSONObject().put("couponid", coupon.getString("couponid")).put("who", who).put("tel", tel)
					.put("name", p.getOrDefault("name", "")).put("createdate", now("yyyy-MM-dd HH:mm")));
			return state("0", "OK");
		});
		// Books a product: a new unpaid booking of the user, with the contact and address.
		s.on("yuyuePost", p -> {
			JSONObject product = s.find("shop_products", "productid", p.getOrDefault("productid", ""));
			if (product == null) {
				return state("106", "没有该产品");
			}
			if (p.getOrDefault("username", "").isEmpty() || p.getOrDefault("tel", "").isEmpty()
					|| p.getOrDefault("address", "").isEmpty()) {
				return state("105", "预约信息不全");
			}
			JSONArray orders = s.store().getJSONArray("merchant_orders");
			int num = Math.max(number(p.get("num"), 1), 1);
			double price = Double.parseDouble(product.getString("price"));
			JSONObject order = new JSONObject().put("uid", p.getOrDefault("uid", ""))
					.put("orderno", String.format("Y%s%04d", now("yyyyMMdd"), orders.length() + 1)).put("orderstate", "1")
					.put("paystate", "0").put("orderprice", product.getString("price"))
					.put("orderamount", String.valueOf(price * num)).put("num", String.valueOf(num))
					.put("companyid", product.getString("companyid"))
					.put("shopinfo", new JSONArray().put(new JSONObject().put("id", product.getString("productid"))
							.put("pname", product.getString("name"))));
			for (String key : new String[] { "username", "tel", "phone", "address", "postno", "memo" }) {
				order.put(key, p.getOrDefault(key, ""));
			}
			orders.put(order);
			return state("0", "OK");
		});
		// A product, with the name of its shop: {} when there is none.
		s.on("getProduct", p -> {
			JSONObject product = s.find("shop_products", "productid", p.getOrDefault("productid", ""));
			if (product == null) {
				return "{}";
			}
			JSONObject shop = s.find("home_shops", "companyid", product.getString("companyid"));
			return new JSONObject(product.toString()).put("cname", shop == null ? "" : shop.getString("cname")).toString();
		});
		// A page of the region's coupons of a navigation entry.
		s.on("getCouponList", p -> {
			JSONArray found = new JSONArray();
			for (JSONObject coupon : items(byEvent(s, "cat_coupons", p))) {
				if (inRegion(coupon, p)) {
					found.put(coupon);
				}
			}
			return page(found, p).toString();
		});
	}
}
