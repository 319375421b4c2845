/*
 * Part of the stand-in backend (see StubServer): my orders, wallet, distribution, messages, cart and settings.
 * Its store holds the users' cash-back and withdrawal log (wallet_moneylog, by uid), whether a
 * withdrawal is being processed (wallet_cash), the distributed shops and products with their
 * earnings (wallet_fenxiao: COM_FX, PRO_FX, by uid), the app's invite link (wallet_invite; its QR
 * code is FileApi's image of it), its latest version (wallet_upgrade), its Alipay account (wallet_alipay), the
 * orders (wallet_orders, with their products under "shopinfo"), the community notices
 * (wallet_notices, by category) and the cart lines (wallet_cart, by cart key or uid). The order
 * and withdrawal requests name no account, so they answer for the one account of the store.
 */
package stubserver;

import static stubserver.StubServer.*;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class WalletApi {

	static void register(final StubServer s) {
		// The user's log, newest first; 301 when the uid and ukey do not match an account.
		s.on("getMoneyLog", p -> {
			String uid = p.getOrDefault("uid", "");
			JSONObject user = s.find("login_users", "uid", uid);
			if (user == null || !user.getString("ukey").equals(p.getOrDefault("ukey", ""))) {
				return state("301", "请重新登录").toString();
			}
			return where(s.store().getJSONArray("wallet_moneylog"), "uid", uid).toString();
		});
		// Whether a withdrawal is being processed (action "querying": 302 if so), or asks for one
		// (action "paying": 302 while one is being processed).
		s.on("postCashPay", p -> {
			JSONObject cash = s.store().getJSONObject("wallet_cash");
			String action = p.getOrDefault("action", "");
			if (!action.equals("querying") && !action.equals("paying")) {
				return state("105", "未知操作").toString();
			}
			if (cash.getBoolean("pending")) {
				return state("302", "提现正在处理").toString();
			}
			if (action.equals("paying")) {
				cash.put("pending", true);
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
		// A page of the orders, or the order with the number orderid.
		s.on("shop_userorder_get", p -> page(where(s.store().getJSONArray("wallet_orders"), "orderno",
				p.getOrDefault("orderid", "")), p).toString());
		// A page of the notices of a category.
		s.on("getSMSList", p -> page(where(s.store().getJSONArray("wallet_notices"), "catid",
				p.getOrDefault("catid", "")), p).toString());
		// A page of the lines of the cart (by its key) and of the user's cart (by uid), of a
		// navigation entry (eventid) or all.
		s.on("getShopCar", p -> {
			String cartkey = p.getOrDefault("cartkey", "");
			String uid = p.getOrDefault("uid", "");
			JSONArray cart = where(s.store().getJSONArray("wallet_cart"), "eventid", p.getOrDefault("eventid", ""));
			JSONArray lines = new JSONArray();
			for (int i = 0; i < cart.length(); i++) {
				JSONObject line = cart.getJSONObject(i);
				if ((cartkey.length() > 0 && line.getString("cartkey").equals(cartkey))
						|| (uid.length() > 0 && line.getString("uid").equals(uid))) {
					lines.put(line);
				}
			}
			return page(lines, p).toString();
		});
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
