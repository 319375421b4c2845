/*
 * Part of the stand-in backend (see StubServer): my orders, wallet, distribution, messages, cart and settings.
 * Its store holds the users' cash-back and withdrawal log (wallet_moneylog, by uid, oldest first),
 * whether a user's withdrawal is being processed (wallet_cash, by uid), the distributed shops and
 * products with their earnings (wallet_fenxiao: COM_FX, PRO_FX, by uid), the app's invite link (wallet_invite; its QR
 * code is FileApi's image of it), its latest version (wallet_upgrade), its Alipay account (wallet_alipay), the
 * orders (wallet_orders, by uid, with their products under "shopinfo"), the community notices
 * (wallet_notices, by category), the app's common questions (wallet_questions) and the cart lines
 * (wallet_cart, by cart key or uid, each with its product's stock). The withdrawals and the order
 * list, its cancelling and pay report answer the account that the uid and ukey name, for its own
 * records only; an order placed from a cart is added to the user's orders and its lines leave the cart.
 */
package stubserver;

import static stubserver.StubServer.*;


import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class WalletApi {

	static void register(final StubServer s) {
		// The user's log, oldest first; 301 when the uid and ukey do not match an account.
		s.on("getMoneyLog", p -> {
			String uid = p.getOrDefault("uid", "");
			JSONObject user = s.user(p);
			if (user == null) {
				return state("301", "请重新登录").toString();
			}
			return where(s.store().getJSONArray("wallet_moneylog"), "uid", uid).toString();
		});
		// Whether the user's withdrawal is being processed (action "querying": 302 if so), or asks
		// for one of the balance (action "paying": 302 while one is being processed), which the
		// user's log then ends with.
		s.on("postCashPay", p -> {
			JSONObject user = s.user(p);
			if (user == null) {
				return state("301", "请重新登录").toString();
			}
			String uid = user.getString("uid");
			JSONObject cash = s.find("wallet_cash", "uid", uid);
			String action = p.getOrDefault("action", "");
			if (!action.equals("querying") && !action.equals("paying")) {
				return state("105", "未知操作").toString();
			}
			if (cash != null && cash.getBoolean("pending")) {
				return state("302", "提现正在处理").toString();
			}
			if (action.equals("paying")) {
				if (cash == null) {
					cash = new JSONObject().put("uid", uid);
					s.store().getJSONArray("wallet_cash").put(cash);
				}
				cash.put("pending", true);
				s.store().getJSONArray("wallet_moneylog").put(new JSONObject().put("uid", uid)
						.put("money", "-" + user.getString("money")).put("memo", "提现")
						.put("createdate", now("yyyy-MM-dd HH:mm:ss")));
			}
			return state("0", "OK").toString();
		});
		// The distributed shops (COM_FX) and products (PRO_FX) of a user, or of everyone when the
		// uid is ""; {} when there are none.
		s.on("getFenxiao", p -> {
			String uid = p.getOrDefault("uid", "");
			JSONObject fenxiao = s.store().getJSONObject("wallet_fenxiao");
			JSONArray shops = where(fenxiao.getJSONArray("COM_FX"), "uid", uid);
			JSONArray products = where(fenxiao.getJSONArray("PRO_FX"), "uid", uid);
			if (shops.length() == 0 && products.length() == 0) {
				return "{}";
			}
			return new JSONObject().put("COM_FX", shops).put("PRO_FX", products).toString();
		});
		// The app's share link and the QR code image of it.
		s.on("getInvite", p -> {
			String url = s.store().getJSONObject("wallet_invite").getString("url");
			return new JSONObject().put("qrcode", FileApi.qr(s, url)).put("url", url).toString();
		});
		// The app's latest version.
		s.on("getUpgrade", p -> s.store().getJSONObject("wallet_upgrade").toString());
		// The app's Alipay account and keys.
		s.on("getAliPay", p -> s.store().getJSONObject("wallet_alipay").toString());
		// A page of the user's orders, or the user's order with the number orderid.
		s.on("shop_userorder_get", p -> {
			JSONObject user = s.user(p);
			if (user == null) {
				return state("301", "请重新登录").toString();
			}
			return page(where(where(s.store().getJSONArray("wallet_orders"), "uid", user.getString("uid")),
					"orderno", p.getOrDefault("orderid", "")), p).toString();
		});
		// A page of the notices of a category.
		s.on("getSMSList", p -> page(where(s.store().getJSONArray("wallet_notices"), "catid",
				p.getOrDefault("catid", "")), p).toString());
		// A page of the app's common questions.
		s.on("getAskList", p -> page(s.store().getJSONArray("wallet_questions"), p).toString());
		// A page of the lines of the cart (by its key) and of the user's cart (by uid), of a
		// navigation entry (eventid) or all.
		s.on("getShopCar", p -> {
			String cartkey = p.getOrDefault("cartkey", "");
			String uid = p.getOrDefault("uid", "");
			JSONArray cart = where(s.store().getJSONArray("wallet_cart"), "eventid", p.getOrDefault("eventid", ""));
			JSONArray lines = new JSONArray();
			for (int i = 0; i < cart.length(); i++) {
				JSONObject line = cart.getJSONObject(i);
				if (inCart(line, cartkey, uid)) {
					lines.put(line);
				}
			}
			return page(lines, p).toString();
		});
		// Changes a cart line's quantity (num, at least 1); 108 when the stock has fewer.
		s.on("updateShopCar", p -> {
			JSONObject line = s.find("wallet_cart", "id", p.getOrDefault("id", ""));
			int num = number(p.get("num"), 0);
			if (line == null || num < 1) {
				return state("105", "没有该商品").toString();
			}
			if (num > number(line.optString("stock"), 0)) {
				return state("108", "库存不足").toString();
			}
			line.put("num", String.valueOf(num));
			return state("0", "OK").toString();
		});
		// Places an unpaid order of the lines of the cart (by key, or the user's), less the money of
		// a valid unused coupon of the user (which it uses), and empties those lines.
		s.on("shop_userorder_post", p -> {
			String cartkey = p.getOrDefault("cartkey", "");
			String uid = p.getOrDefault("uid", "");
			if (p.getOrDefault("username", "").isEmpty() || p.getOrDefault("tel", "").isEmpty()
					|| p.getOrDefault("address", "").isEmpty()) {
				return state("105", "联系人信息不全").toString();
			}
			JSONArray left = new JSONArray();
			JSONArray products = new JSONArray();
			double total = 0;
			for (JSONObject line : items(s, "wallet_cart")) {
				if (inCart(line, cartkey, uid)) {
					total += Double.parseDouble(line.getString("price")) * number(line.getString("num"), 0);
					products.put(new JSONObject().put("id", line.getString("productid")).put("pname", line.getString("pname")));
				} else {
					left.put(line);
				}
			}
			if (products.length() == 0) {
				return state("106", "购物车暂无商品").toString();
			}
			double amount = total;
			JSONObject coupon = s.find("mine_coupons", "orderno", p.getOrDefault("couponid", ""));
			if (coupon != null && coupon.getString("uid").equals(uid) && coupon.getString("couponstate").equals("true")
					&& !coupon.getString("status").equals("true")) {
				amount = Math.max(0, total - Double.parseDouble(coupon.getString("money")));
				coupon.put("status", "true");
			}
			JSONArray orders = s.store().getJSONArray("wallet_orders");
			String orderno = "D" + now("yyyyMMdd")
					+ String.format("%04d", orders.length() + 1);
			orders.put(new JSONObject().put("orderno", orderno).put("uid", uid).put("orderstate", "false")
					.put("paystate", "0").put("orderprice", String.format("%.2f", total))
					.put("orderamount", String.format("%.2f", amount)).put("username", p.get("username"))
					.put("tel", p.get("tel")).put("address", p.get("address"))
					.put("memo", p.getOrDefault("memo", "")).put("shopinfo", products));
			s.store().put("wallet_cart", left);
			return state("0", "OK").put("orderno", orderno).toString();
		});
		// Cancels an unpaid order of the user: it leaves the orders.
		s.on("shop_userorder_cancel", p -> {
			JSONObject user = s.user(p);
			if (user == null) {
				return state("301", "请重新登录").toString();
			}
			JSONArray orders = s.store().getJSONArray("wallet_orders");
			for (int i = 0; i < orders.length(); i++) {
				JSONObject order = orders.getJSONObject(i);
				if (order.getString("orderno").equals(p.getOrDefault("orderid", ""))
						&& order.getString("uid").equals(user.getString("uid"))) {
					if (!order.getString("paystate").equals("0")) {
						return state("109", "订单已付款").toString();
					}
					orders.remove(i);
					return state("0", "OK").toString();
				}
			}
			return state("106", "没有该订单").toString();
		});
		// The payment of the user's order (by its trade number) has been made: the order is paid.
		s.on("Postpayget", p -> {
			JSONObject user = s.user(p);
			if (user == null) {
				return state("301", "请重新登录").toString();
			}
			JSONObject order = s.find("wallet_orders", "orderno", p.getOrDefault("out_trade_no", ""));
			if (order == null || !order.getString("uid").equals(user.getString("uid"))) {
				return state("106", "没有该订单").toString();
			}
			order.put("paystate", "1");
			return state("0", "OK").toString();
		});
	}

	/** Whether the cart line is of the cart with the key, or of the user's cart. */
	private static boolean inCart(JSONObject line, String cartkey, String uid) throws JSONException {
		return (cartkey.length() > 0 && line.getString("cartkey").equals(cartkey))
				|| (uid.length() > 0 && line.getString("uid").equals(uid));
	}

	/** The items whose key has the value; all of them when the value is "". */
	private static JSONArray where(JSONArray items, String key, String value) throws JSONException {
		JSONArray found = new JSONArray();
		for (int i = 0; i < items.length(); i++) {
			if (value.length() == 0 || items.getJSONObject(i).optString(key).equals(value)) {
				found.put(items.getJSONObject(i));
			}
		}
		return found;
	}



	private static JSONObject state(String state, String message) throws JSONException {
		return new JSONObject().put("State", state).put("Message", message);
	}
}
