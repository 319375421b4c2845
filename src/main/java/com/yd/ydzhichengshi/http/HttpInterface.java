package com.yd.ydzhichengshi.http;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

import android.content.Context;
import android.os.Handler;

import com.yd.ydzhichengshi.beans.BussinessBean;
import com.yd.ydzhichengshi.beans.UserBean;
import com.yd.ydzhichengshi.beans.YellowBean;
import com.yd.ydzhichengshi.finals.Urls;
import com.yd.ydzhichengshi.model.YidongApplication;

/**
 * 服务器接口: each method sends one request, named after the method, on its own thread. The
 * reply reaches the handler as msg.what with the body under "msg"; method 0 posts, 1 gets.
 */
public class HttpInterface {

	/**
	 * Sends the interface's request with the given name/value pairs.
	 */
	private static void send(Handler handler, int method, int what, String name, String... nameValues) {
		// Names and values alternate: ("page", "1", "pagesize", "10") gives page=1 and
		// pagesize=10.
		ArrayList<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();
		// i + 1 < length drops a trailing name with no value: ("a", "1", "b") sends only a=1. Null
		// values pass through as they are.
		for (int i = 0; i + 1 < nameValues.length; i += 2) {
			pairs.add(new BasicNameValuePair(nameValues[i], nameValues[i + 1]));
		}
		// The interface name is both the URL's last part and the request's name: APP_URL +
		// "getToken" gives ".../api/getToken" with the default base. APP_URL is read once, when
		// Urls loads, so a later change of the system property is not seen.
		HttpRunable runable = new HttpRunable(handler, what, Urls.APP_URL + name, pairs, name);
		// 0 posts, 1 gets; any other value is passed on without a check here.
		runable.setFlag(method);
		// One new thread per request, so replies can reach the handler in any order; each reply's
		// what tells them apart.
		new Thread(runable).start();
	}

	/** The logged-in user's uid and ukey ("" when no one is logged in), then the name/value pairs. */
	private static String[] asUser(String... nameValues) {
		// Read at call time, so a request made after logout goes out with empty uid and ukey.
		UserBean user = YidongApplication.App.getCurrentBean();
		return account("uid", user == null ? "" : user.getUid(), "ukey", user == null ? "" : user.getUkey(), nameValues);
	}

	/** The logged-in merchant's uuid and secret ("" when none is logged in), then the name/value pairs. */
	private static String[] asMerchant(String... nameValues) {
		BussinessBean merchant = YidongApplication.App.getBsBean();
		return account("uuid", merchant == null ? "" : merchant.getUuid(), "secret",
				merchant == null ? "" : merchant.getSecret(), nameValues);
	}

	/** The logged-in organisation's uuid and secret ("" when none is logged in), then the name/value pairs. */
	private static String[] asStore(String... nameValues) {
		// Same names as asMerchant ("uuid", "secret"), but read from the yellow-page login.
		YellowBean store = YidongApplication.App.getYellowBean();
		return account("uuid", store == null ? "" : store.getUuid(), "secret", store == null ? "" : store.getSecret(),
				nameValues);
	}

	private static String[] account(String idName, String id, String keyName, String key, String[] nameValues) {
		// Four slots for the leading account pair: asUser("orderid", "7") gives uid, u, ukey, k,
		// orderid, 7, with u and k the user's values.
		String[] all = new String[nameValues.length + 4];
		all[0] = idName;
		all[1] = id;
		all[2] = keyName;
		all[3] = key;
		// The caller's pairs follow the account pair, so a caller's own "uid" would be sent a
		// second time.
		System.arraycopy(nameValues, 0, all, 4, nameValues.length);
		return all;
	}

	// 启动与地区

	/** The access id and key of the region's city. */
	public static void getApi_Token(Context context, Handler handler, int method, int what, String region) {
		// The reply's access id and key are what getToken takes.
		send(handler, method, what, "getApi_Token", "region", region);
	}

	/** The app id and token for an access id and key. */
	public static void getToken(Context context, Handler handler, int method, int what, String access_id,
			String access_key) {
		send(handler, method, what, "getToken", "access_id", access_id, "access_key", access_key);
	}

	/** The app's style and navigation for the current app id and token. */
	public static void app_get(Context context, Handler handler, int method, int what) {
		// Sends whatever appid and token the application holds at call time; empty or stale ones
		// go out as they are.
		send(handler, method, what, "app_get", "appid", YidongApplication.App.getAppid(), "token",
				YidongApplication.App.getToken());
	}

	// 首页、底部菜单、发现 (home)

	/** The navigation lists of the region's services (action "LIST"). */
	public static void getLifeService(Context context, Handler handler, int method, int what, String action,
			String eventid, String region) {
		send(handler, method, what, "getLifeService", "action", action, "eventid", eventid, "region", region);
	}

	/** The ads of a navigation entry in the region. */
	public static void getAdList(Context context, Handler handler, int method, int what, String catid, String region) {
		send(handler, method, what, "getAdList", "catid", catid, "region", region);
	}

	/** The sign-up activities of a navigation entry in the region. */
	public static void getActivitys(Context context, Handler handler, int method, int what, String uid, String catid,
			String region) {
		send(handler, method, what, "getActivitys", "uid", uid, "catid", catid, "region", region);
	}

	/** Signs the user up, with a name and phone, for an activity. */
	public static void joinActivity(Context context, Handler handler, int method, int what, String uid, String name,
			String tel, String activeid) {
		send(handler, method, what, "joinActivity", "uid", uid, "name", name, "tel", tel, "activeid", activeid);
	}

	/** The index page's data of the app: its groups, and its region's hot products; pagesize entries a list. */
	public static void getIndexList(Context context, Handler handler, int method, int what, int pagesize) {
		// pagesize goes out as its decimal string, 10 as "10"; only appid identifies the app, no
		// region is sent.
		send(handler, method, what, "getIndexList", "pagesize", String.valueOf(pagesize), "appid",
				YidongApplication.App.getAppid());
	}

	// 本地商家与索引页 (local)

	/** Ads or pushed items (option "AD", "PUSH") of an ad position in the region, offset of them. */
	public static void getAD_Get(Context context, Handler handler, int method, int what, String eventid, String offset,
			String region, String option) {
		send(handler, method, what, "getAD_Get", "eventid", eventid, "offset", offset, "region", region, "option",
				option);
	}

	/** The ads of an ad position in the region, for the local business screen. */
	public static void getAd(Context context, Handler handler, int method, int what, String uid, String ukey,
			String eventid, String offset, String region, String option) {
		// Unlike getAD_Get, this one sends the caller's uid and ukey first.
		send(handler, method, what, "getAd", "uid", uid, "ukey", ukey, "eventid", eventid, "offset", offset, "region",
				region, "option", option);
	}

	/** The shop categories (with their subcategories) of a shop navigation entry. */
	public static void getShengHuoCat(Context context, Handler handler, int method, int what, String eventid) {
		send(handler, method, what, "getShengHuoCat", "eventid", eventid);
	}

	/** The forum or market categories of a local navigation entry, with their circles in the app's region. */
	public static void getGroupsCatList(Context context, Handler handler, int method, int what, String eventid) {
		// The region comes from the application, not from a parameter, so it follows the app's
		// current region.
		send(handler, method, what, "getGroupsCatList", "eventid", eventid, "region", YidongApplication.App.getRegion());
	}

	/** The yellow-page categories of a yellow-page navigation entry. */
	public static void getStoreCat(Context context, Handler handler, int method, int what, String eventid) {
		send(handler, method, what, "getStoreCat", "eventid", eventid);
	}

	/** The region's services (action "LIST"). */
	public static void getService(Context context, Handler handler, int method, int what, String action,
			String eventid, String region) {
		send(handler, method, what, "getService", "action", action, "eventid", eventid, "region", region);
	}

	/** The services the user has added (action "LIST"). */
	public static void getMyShouCang(Context context, Handler handler, int method, int what, String uid, String ukey,
			String eventid, String action) {
		send(handler, method, what, "getMyShouCang", "uid", uid, "ukey", ukey, "eventid", eventid, "action", action);
	}

	/** A news item (or banner advert) by its id. */
	public static void getNewsDetail(Context context, Handler handler, int method, int what, String id) {
		send(handler, method, what, "getNewsDetail", "id", id);
	}

	/** The news categories of a news navigation entry. */
	public static void getNewsCat(Context context, Handler handler, int method, int what, String eventid) {
		send(handler, method, what, "getNewsCat", "eventid", eventid);
	}

	/** A page of the region's news of a news navigation entry, in one category (sortid) or all. */
	public static void getClassNewsList(Context context, Handler handler, int method, int what, String eventid,
			int page, int pagesize, String sortid, String keyword, String region) {
		// page and pagesize go out as decimal strings.
		send(handler, method, what, "getClassNewsList", "eventid", eventid, "page", String.valueOf(page), "pagesize",
				String.valueOf(pagesize), "sortid", sortid, "keyword", keyword, "region", region);
	}

	/** The region's forum or market posts of a category. */
	public static void getCircleList(Context context, Handler handler, int method, int what, String eventid,
			String catid, String keyword, String region) {
		send(handler, method, what, "getCircleList", "eventid", eventid, "catid", catid, "keyword", keyword, "region",
				region);
	}

	// 登录、注册与密码 (login)

	/** Logs a merchant in (type "COMPANY" or "STORE") with account and password. */
	public static void getDengLu(Context context, Handler handler, int method, int what, String account,
			String password, String type) {
		send(handler, method, what, "getDengLu", "account", account, "password", password, "type", type);
	}

	/** A lost password: sends a code to the phone, or, with the code, sets the new password. */
	public static void foundUserPassword(Context context, Handler handler, int method, int what, String phone,
			String vcode, String username, String email, String password) {
		send(handler, method, what, "foundUserPassword", "phone", phone, "vcode", vcode, "username", username,
				"email", email, "password", password);
	}

	/** Starts a registration with a phone number: the server sends it a code. */
	public static void getReg_Phone(Context context, Handler handler, int method, int what, String tel,
			String username, String password, String email) {
		send(handler, method, what, "getReg_Phone", "tel", tel, "username", username, "password", password, "email",
				email);
	}

	/** Checks the code sent to the phone. */
	public static void getReg_VCode(Context context, Handler handler, int method, int what, String tel, String vcode) {
		send(handler, method, what, "getReg_VCode", "tel", tel, "vcode", vcode);
	}

	/** Checks the code sent to the phone and binds the phone to the user's account (uid, ukey). */
	public static void getReg_VCode(Context context, Handler handler, int method, int what, String tel, String vcode,
			String uid, String ukey) {
		// Same interface name as the overload above; this one adds uid and ukey after tel and
		// vcode.
		send(handler, method, what, "getReg_VCode", "tel", tel, "vcode", vcode, "uid", uid, "ukey", ukey);
	}

	/** Records the invite code given at registration (action "AddInvite"). */
	public static void postYaoYue(Context context, Handler handler, int method, int what, String action, String tel,
			String invitecode) {
		send(handler, method, what, "postYaoYue", "action", action, "tel", tel, "invitecode", invitecode);
	}

	/** Changes a merchant's password (type "COMPANY" or "STORE"). */
	public static void rePw(Context context, Handler handler, int method, int what, String uuid, String secret,
			String oldpassword, String newpassword, String type) {
		send(handler, method, what, "rePw", "uuid", uuid, "secret", secret, "oldpassword", oldpassword,
				"newpassword", newpassword, "type", type);
	}

	/** Changes the user's password or nickname. */
	public static void updateUserNickNameOrPassword(Context context, Handler handler, int method, int what,
			String uid, String ukey, String oldpassword, String newpassword, String nickname) {
		send(handler, method, what, "updateUserNickNameOrPassword", "uid", uid, "ukey", ukey, "oldpassword",
				oldpassword, "newpassword", newpassword, "nickname", nickname);
	}

	// 商家、详情、产品与优惠券 (shop)

	/** A page of the region's shops of a shop navigation entry, by category and class (option "HOTLIST": the hot ones). */
	public static void getLife(Context context, Handler handler, int method, int what, String uid, String eventid,
			String sortid, String classid, String region, String keyword, int page, int pagesize, String id,
			String option) {
		send(handler, method, what, "getLife", "uid", uid, "eventid", eventid, "sortid", sortid, "classid", classid,
				"region", region, "keyword", keyword, "page", String.valueOf(page), "pagesize",
				String.valueOf(pagesize), "id", id, "option", option);
	}

	/** A page of the region's shops as above, sorted by order (e.g. "comment", "discount_asc"). */
	public static void getLife(Context context, Handler handler, int method, int what, String uid, String eventid,
			String sortid, String classid, String order, String region, String keyword, int page, int pagesize,
			String id, String option) {
		// The only difference from the overload above: order goes out between classid and region.
		send(handler, method, what, "getLife", "uid", uid, "eventid", eventid, "sortid", sortid, "classid", classid,
				"order", order, "region", region, "keyword", keyword, "page", String.valueOf(page), "pagesize",
				String.valueOf(pagesize), "id", id, "option", option);
	}

	/** A shop's detail (by id), or a page of the shops of a shop navigation entry. */
	public static void getShengHuoList(Context context, Handler handler, int method, int what, String uid,
			String eventid, String keyword, int page, int pagesize, String id) {
		send(handler, method, what, "getShengHuoList", "uid", uid, "eventid", eventid, "keyword", keyword, "page",
				String.valueOf(page), "pagesize", String.valueOf(pagesize), "id", id);
	}

	/** A shop's activities, coupons, products and links. */
	public static void getLifeExtinfo(Context context, Handler handler, int method, int what, String id) {
		// Only the shop's id is sent, with no account pair.
		send(handler, method, what, "getLifeExtinfo", "id", id);
	}

	/** The score and discount of a shop (type "16") or other item. */
	public static void getBussnessComments(Context context, Handler handler, int method, int what, String uid,
			String type, String eventid, String id) {
		// Type "16" marks a shop, matching the "16|" prefix of addFav and getSearch's type 16.
		send(handler, method, what, "getBussnessComments", "uid", uid, "type", type, "eventid", eventid, "id", id);
	}

	/** A page of the comments on a shop. */
	public static void getComments(Context context, Handler handler, int method, int what, String uid,
			String eventid, String companyid, int page, int pagesize, String commentid) {
		send(handler, method, what, "getComments", "uid", uid, "eventid", eventid, "companyid", companyid, "page",
				String.valueOf(page), "pagesize", String.valueOf(pagesize), "commentid", commentid);
	}

	/** The photos of a shop (type "company"). */
	public static void getPhoto(Context context, Handler handler, int method, int what, String type, String id) {
		send(handler, method, what, "getPhoto", "type", type, "id", id);
	}

	/** Adds an item ("type|id", e.g. "16|" + a shop's id) to the session's user's favourites. */
	public static void addFav(Context context, Handler handler, int method, int what, String title, String typeid) {
		// The uid comes from YidongApplication.App.getUid(), not from getCurrentBean() as in
		// asUser, and no ukey is sent.
		send(handler, method, what, "addFav", "uid", YidongApplication.App.getUid(), "title", title, "typeid",
				typeid);
	}

	/** A shop's distribution link for the user (action "COM_FX"). */
	public static void getWeixi(Context context, Handler handler, int method, int what, String action,
			String companyid, String uid) {
		send(handler, method, what, "getWeixi", "action", action, "companyid", companyid, "uid", uid);
	}

	/** Claims a coupon for the user, with a phone and name. */
	public static void getCoupon(Context context, Handler handler, int method, int what, String uid, String tel,
			String name, String couponid, String memo) {
		// The account is only the uid, with no ukey; memo goes out last as given.
		send(handler, method, what, "getCoupon", "uid", uid, "tel", tel, "name", name, "couponid", couponid, "memo",
				memo);
	}

	/** A page of the region's coupons of a navigation entry. */
	public static void getCouponList(Context context, Handler handler, int method, int what, String eventid,
			int page, int pagesize, String region) {
		send(handler, method, what, "getCouponList", "eventid", eventid, "page", String.valueOf(page), "pagesize",
				String.valueOf(pagesize), "region", region);
	}

	/** The product categories of a navigation entry. */
	public static void getShopCategoryList(Context context, Handler handler, int method, int what, String eventid) {
		send(handler, method, what, "getShopCategoryList", "eventid", eventid);
	}

	/** The product brands of a navigation entry. */
	public static void getShopBrand(Context context, Handler handler, int method, int what, String eventid) {
		send(handler, method, what, "getShopBrand", "eventid", eventid);
	}

	/** A page of the products of a navigation entry, of a brand and a category (or sub-category) when given. */
	public static void getShopProductList(Context context, Handler handler, int method, int what, String eventid,
			String brandid, String classid, int page, int pagesize) {
		// brandid and classid are always sent; an empty one sends an empty value.
		send(handler, method, what, "getShopProductList", "eventid", eventid, "brandid", brandid, "classid", classid,
				"page", String.valueOf(page), "pagesize", String.valueOf(pagesize));
	}

	/** Books a product: the product, the contact and the address. */
	public static void yuyuePost(Context context, Handler handler, int method, int what, String productid,
			String pname, String price, String num, String username, String tel, String phone, String address,
			String postno, String memo, String uid, String ukey, String companyid, String eventid, String email,
			String booktime) {
		// The pairs keep the parameters' order; price and num go out as the caller's strings, with
		// no check here.
		send(handler, method, what, "yuyuePost", "productid", productid, "pname", pname, "price", price, "num", num,
				"username", username, "tel", tel, "phone", phone, "address", address, "postno", postno, "memo", memo,
				"uid", uid, "ukey", ukey, "companyid", companyid, "eventid", eventid, "email", email, "booktime",
				booktime);
	}

	/** A product (by its id), with its shop's name. */
	public static void getProduct(Context context, Handler handler, int method, int what, String productid) {
		send(handler, method, what, "getProduct", "productid", productid);
	}

	/** The app's Alipay account and keys. */
	public static void getAliPay(Context context, Handler handler, int method, int what) {
		// No pairs at all: the request carries only its name.
		send(handler, method, what, "getAliPay");
	}

	/** A page of the user's orders (one order when orderid is given). */
	public static void shop_userorder_get(Context context, Handler handler, int method, int what, int page,
			int pagesize, String orderid) {
		// asUser puts uid and ukey before page, pagesize and orderid.
		send(handler, method, what, "shop_userorder_get", asUser("page", String.valueOf(page), "pagesize",
				String.valueOf(pagesize), "orderid", orderid));
	}

	/** Cancels an unpaid order of the user. */
	public static void shop_userorder_cancel(Context context, Handler handler, int method, int what, String orderid) {
		send(handler, method, what, "shop_userorder_cancel", asUser("orderid", orderid));
	}

	/** Places an order of the cart's lines (by key, or the user's), with the contact and a coupon. */
	public static void shop_userorder_post(Context context, Handler handler, int method, int what, String cartkey,
			String uid, String username, String tel, String address, String memo, String couponid) {
		// Takes uid as a parameter instead of using asUser, and sends no ukey.
		send(handler, method, what, "shop_userorder_post", "cartkey", cartkey, "uid", uid, "username", username,
				"tel", tel, "address", address, "memo", memo, "couponid", couponid);
	}

	/** Changes the quantity of a cart line, if the product's stock has it. */
	public static void updateShopCar(Context context, Handler handler, int method, int what, String id, String num) {
		// num goes out as the caller's string; the check against stock is not made here.
		send(handler, method, what, "updateShopCar", "id", id, "num", num);
	}

	/** Reports a paid order of the user (by its trade number) to the server. */
	public static void Postpayget(Context context, Handler handler, int method, int what, String out_trade_no) {
		send(handler, method, what, "Postpayget", asUser("out_trade_no", out_trade_no));
	}

	/**
	 * Posts a comment with scores on a shop (type "16") or order item (type "3"), or a like
	 * (action "userinfo") on a forum post of the user touid.
	 */
	public static void postComment(Context context, Handler handler, int method, int what, String id, String uid,
			String username, String content, String score1, String score2, String score3, String score4,
			String type, String pid, String action, String touid) {
		// All twelve pairs go out on every call, whatever kind of post it is.
		send(handler, method, what, "postComment", "id", id, "uid", uid, "username", username, "content", content,
				"score1", score1, "score2", score2, "score3", score3, "score4", score4, "type", type, "pid", pid,
				"action", action, "touid", touid);
	}

	/** The region's H5 link (action "H5LINK") of the online services. */
	public static void getSubscribeTo(Context context, Handler handler, int method, int what, String eventid,
			String region, String action) {
		send(handler, method, what, "getSubscribeTo", "eventid", eventid, "region", region, "action", action);
	}

	// 个人中心与商务中心 (user)

	/** The user's profile, balance and points. */
	public static void getGroupsUserinfo(Context context, Handler handler, int method, int what, String uid) {
		send(handler, method, what, "getGroupsUserinfo", "uid", uid);
	}

	/** The rebate rule. */
	public static void getRuleInfo(Context context, Handler handler, int method, int what) {
		send(handler, method, what, "getRuleInfo");
	}

	/** The current user's cash-back and withdrawal log. */
	public static void getMoneyLog(Context context, Handler handler, int method, int what) {
		// asUser() with no arguments sends only uid and ukey.
		send(handler, method, what, "getMoneyLog", asUser());
	}

	/** The state of the user's withdrawal (action "querying"), or asks for one (action "paying"). */
	public static void postCashPay(Context context, Handler handler, int method, int what, String action) {
		send(handler, method, what, "postCashPay", asUser("action", action));
	}

	/** The comments the user wrote, of a type or all. */
	public static void getMyComment(Context context, Handler handler, int method, int what, String type) {
		send(handler, method, what, "getMyComment", asUser("type", type));
	}

	/** Deletes one of the user's comments (action "DELETE", the comment's id). */
	public static void getMyComment(Context context, Handler handler, int method, int what, String type,
			String action, String id) {
		// Same interface as the listing overload; action and id turn it into a delete.
		send(handler, method, what, "getMyComment", asUser("type", type, "action", action, "id", id));
	}

	/** The coupons the user claimed, in a state or all. */
	public static void getMyCoupons(Context context, Handler handler, int method, int what, String state) {
		send(handler, method, what, "getMyCoupons", asUser("state", state));
	}

	/** The people the user invited. */
	public static void getMyInviton(Context context, Handler handler, int method, int what, String uid) {
		// Sends only uid, with no ukey.
		send(handler, method, what, "getMyInviton", "uid", uid);
	}

	/** The distribution earnings, of a user or all. */
	public static void getFenxiao(Context context, Handler handler, int method, int what, String appid,
			String token, String uid) {
		// appid and token come from the caller here, not from the application.
		send(handler, method, what, "getFenxiao", "appid", appid, "token", token, "uid", uid);
	}

	/** The user's invitees (action "LIST") or invite link (action "INVITE"). */
	public static void getUserinvite(Context context, Handler handler, int method, int what, String uid, String ukey,
			String action) {
		send(handler, method, what, "getUserinvite", "uid", uid, "ukey", ukey, "action", action);
	}

	/** The merchants the user invited (action "LIST", "TRYLIST") or the user's merchant invite link (action "INVITE"). */
	public static void getBusinessinvite(Context context, Handler handler, int method, int what, String uid,
			String ukey, String action) {
		send(handler, method, what, "getBusinessinvite", "uid", uid, "ukey", ukey, "action", action);
	}

	/** The app's QR code and share link. */
	public static void getInvite(Context context, Handler handler, int method, int what, String appid, String token) {
		send(handler, method, what, "getInvite", "appid", appid, "token", token);
	}

	/** The app's latest version. */
	public static void getUpgrade(Context context, Handler handler, int method, int what, String appid, String token) {
		send(handler, method, what, "getUpgrade", "appid", appid, "token", token);
	}

	/** The user's added services or circles (action "LIST"), or clears them (action "CLEAR"). */
	public static void getSubscribe(Context context, Handler handler, int method, int what, String uid, String ukey,
			String eventid, String action) {
		send(handler, method, what, "getSubscribe", "uid", uid, "ukey", ukey, "eventid", eventid, "action", action);
	}

	/** Adds a circle to the user's list (action "BBSADD") or resets the added ones ("CLEARADD", "CLEARBBSADD"). */
	public static void PostLifeExtinfo(Context context, Handler handler, int method, int what, String appid,
			String token, String title, String imgurl, String link, String gid, String action, String eventid,
			String uid, String ukey, String id) {
		// All eleven pairs are sent whatever the action, empty ones included.
		send(handler, method, what, "PostLifeExtinfo", "appid", appid, "token", token, "title", title, "imgurl",
				imgurl, "link", link, "gid", gid, "action", action, "eventid", eventid, "uid", uid, "ukey", ukey, "id",
				id);
	}

	/** A forum post (id) with a page of its replies, or without an id a page of the posts of a circle (gid). */
	public static void getGroups(Context context, Handler handler, int method, int what, String uid, String eventid,
			String gid, String id, String region, int page, int pagesize) {
		send(handler, method, what, "getGroups", "uid", uid, "eventid", eventid, "gid", gid, "id", id, "region",
				region, "page", String.valueOf(page), "pagesize", String.valueOf(pagesize));
	}

	/** The user's new post, with a title and a text, in a circle (gid) of a forum or market entry. */
	public static void PostGroups(Context context, Handler handler, int method, int what, String uid, String ukey,
			String eventid, String gid, String title, String content, String region) {
		// The post's title and text go out as given; nothing here trims or limits them.
		send(handler, method, what, "PostGroups", "uid", uid, "ukey", ukey, "eventid", eventid, "gid", gid, "title",
				title, "content", content, "region", region);
	}

	/** The region's circles of a forum category. */
	public static void getIndexGroupsCatList(Context context, Handler handler, int method, int what, String eventid,
			String catid, String region, String keyword) {
		send(handler, method, what, "getIndexGroupsCatList", "eventid", eventid, "catid", catid, "region", region,
				"keyword", keyword);
	}

	/** The merchant's own page link. */
	public static void diyLink(Context context, Handler handler, int method, int what, String uuid, String secret) {
		send(handler, method, what, "diyLink", "uuid", uuid, "secret", secret);
	}

	/** The merchant's joining plans (action "LIST"), share ("SHARE") or publish ("PUBLISH") info. */
	public static void postLiftJoininfo(Context context, Handler handler, int method, int what, String uuid,
			String tel, String action) {
		// Identifies the merchant by uuid and phone, without the secret.
		send(handler, method, what, "postLiftJoininfo", "uuid", uuid, "tel", tel, "action", action);
	}

	/** Applies to join as a merchant (its name, phone and city); the reply's code names the application. */
	public static void postLiftJoin(Context context, Handler handler, int method, int what, String cname,
			String tel, String region) {
		send(handler, method, what, "postLiftJoin", "cname", cname, "tel", tel, "region", region);
	}

	/** Registers a merchant on a joining plan: its account, certificate and the plan's days and price. */
	public static void postLiftJoinPay(Context context, Handler handler, int method, int what, String code,
			String idtype, String contact, String account, String password, String invitecode, String referrer,
			String days, String price, String imgurl) {
		// days and price are the chosen plan's strings, sent as given.
		send(handler, method, what, "postLiftJoinPay", "code", code, "idtype", idtype, "contact", contact, "account",
				account, "password", password, "invitecode", invitecode, "referrer", referrer, "days", days, "price",
				price, "imgurl", imgurl);
	}

	/** Reports a paid merchant order (action "paying"). */
	public static void postMember(Context context, Handler handler, int method, int what, String orderno,
			String action) {
		// Only the order number and the action: no account pair.
		send(handler, method, what, "postMember", "orderno", orderno, "action", action);
	}

	/** Orders a merchant membership of a term and price. */
	public static void postMemberserviceOrder(Context context, Handler handler, int method, int what, String uuid,
			String secret, String date, String money, String invitecode) {
		send(handler, method, what, "postMemberserviceOrder", "uuid", uuid, "secret", secret, "date", date, "money",
				money, "invitecode", invitecode);
	}

	/** The users who added the merchant to their favourites. */
	public static void getLifeFav(Context context, Handler handler, int method, int what, String uuid, String secret) {
		send(handler, method, what, "getLifeFav", "uuid", uuid, "secret", secret);
	}

	/** The user's bookings. */
	public static void getLifeOrder(Context context, Handler handler, int method, int what, String uid, String uuid,
			String secret) {
		// Sends the user's uid together with the merchant's uuid and secret.
		send(handler, method, what, "getLifeOrder", "uid", uid, "uuid", uuid, "secret", secret);
	}

	/** The merchant's bookings, of an order or pay state or all. */
	public static void PostLifeOrder(Context context, Handler handler, int method, int what, String uuid,
			String secret, String orderid, String paystate) {
		// Same interface name as the other PostLifeOrder; the pairs differ: orderid and paystate
		// here, the order's details there.
		send(handler, method, what, "PostLifeOrder", "uuid", uuid, "secret", secret, "orderid", orderid,
				"paystate", paystate);
	}

	/** The merchant's links (action "LIST"), adds one ("ADD"), changes ("UPDATE") or deletes one ("DELETE"). */
	/**
	 * Saves an order that the merchant takes down: what, how many, the price, the buyer's phone,
	 * address and postcode, and a note.
	 */
	public static void PostLifeOrder(Context context, Handler handler, int method, int what, String uuid,
			String secret, String name, String number, String price, String tel, String address, String postcode,
			String content) {
		send(handler, method, what, "PostLifeOrder", "uuid", uuid, "secret", secret, "name", name, "number", number,
				"price", price, "tel", tel, "address", address, "postcode", postcode, "content", content);
	}

	/** The merchant's links (action "LIST") or deletes one ("DELETE"). */
	public static void PostLink(Context context, Handler handler, int method, int what, String action, String id,
			String title, String imgurl, String link) {
		// asMerchant adds the merchant's uuid and secret first; the caller passes neither.
		send(handler, method, what, "PostLink", asMerchant("action", action, "id", id, "title", title, "imgurl", imgurl,
				"link", link));
	}

	/** The merchant's products (action "LIST"), adds ("ADD"), changes ("UPDATE") or deletes one ("DELETE"). */
	public static void PostProduct(Context context, Handler handler, int method, int what, String action,
			String productid, String name, String imgurl, String price, String stock, String content, String catid,
			String eventid, String region) {
		send(handler, method, what, "PostProduct", asMerchant("action", action, "productid", productid, "name", name,
				"imgurl", imgurl, "price", price, "stock", stock, "content", content, "catid", catid, "eventid",
				eventid, "region", region));
	}

	/** The merchant's coupons (action "LIST"), adds ("ADD"), changes ("UPDATE") or deletes one ("DELETE"). */
	public static void PostCoupon(Context context, Handler handler, int method, int what, String action,
			String couponid, String title, String imgurl, String begintime, String endtime, String num, String price,
			String content, String region) {
		// The begintime argument goes out under the name "starttime".
		send(handler, method, what, "PostCoupon", asMerchant("action", action, "couponid", couponid, "title", title,
				"imgurl", imgurl, "starttime", begintime, "endtime", endtime, "num", num, "price", price, "content",
				content, "region", region));
	}

	/** The merchant's activities (action "LIST"), adds ("ADD"), changes ("UPDATE") or deletes one ("DELETE"). */
	public static void PostLifeActive(Context context, Handler handler, int method, int what, String action,
			String activeid, String title, String picurl, String begintime, String endtime, String num, String price,
			String content, String region) {
		// Here begintime keeps its own name, unlike PostCoupon's "starttime".
		send(handler, method, what, "PostLifeActive", asMerchant("action", action, "activeid", activeid, "title",
				title, "picurl", picurl, "begintime", begintime, "endtime", endtime, "num", num, "price", price,
				"content", content, "region", region));
	}

	/** The organisation's news (action "LIST"), adds ("ADD"), changes ("UPDATE") or deletes one ("DELETE"). */
	public static void PostStoreNews(Context context, Handler handler, int method, int what, String action,
			String catid, String id, String title, String summary, String imgurl, String content, String fromurl,
			String region) {
		// asStore: uuid and secret come from the yellow-page login, not the merchant's.
		send(handler, method, what, "PostStoreNews", asStore("action", action, "catid", catid, "id", id, "title",
				title, "summary", summary, "imgurl", imgurl, "content", content, "fromurl", fromurl, "region", region));
	}

	/** The merchant school's articles of a position. */
	public static void getSchoolAD(Context context, Handler handler, int method, int what, String eventid,
			String offset, String region, String option) {
		send(handler, method, what, "getSchoolAD", "eventid", eventid, "offset", offset, "region", region, "option",
				option);
	}

	/** Changes the merchant's name, contact, phone and postcode; the reply is the merchant. */
	public static void updateInformation(Context context, Handler handler, int method, int what, String uuid,
			String secret, String cname, String truename, String telno, String postno) {
		// All four fields are sent at once, each even if unchanged.
		send(handler, method, what, "updateInformation", "uuid", uuid, "secret", secret, "cname", cname, "truename",
				truename, "telno", telno, "postno", postno);
	}

	/** Sets an uploaded picture as the merchant's logo or figure (type "logo" or "figure"). */
	public static void postCompanyImg(Context context, Handler handler, int method, int what, String uuid,
			String secret, String action, String type, String imgurl) {
		send(handler, method, what, "postCompanyImg", "uuid", uuid, "secret", secret, "action", action, "type", type,
				"imgurl", imgurl);
	}

	// 搜索与地区 (search)

	/** Searches a kind of item (type 3 products, 16 shops, 26 posts, 32 yellow pages) by keyword. */
	public static void getSearch(Context context, Handler handler, int method, int what, String eventid,
			String keyword, int type) {
		// type is an int here and goes out as its decimal string, 16 as "16".
		send(handler, method, what, "getSearch", "eventid", eventid, "keyword", keyword, "type",
				String.valueOf(type));
	}

	/** A page of the news of a news navigation entry. */
	public static void getNewsList(Context context, Handler handler, int method, int what, String uid,
			String eventid, int page, int pagesize, String keyword, String sortid, String region) {
		// Like getClassNewsList, but with uid first and keyword before sortid.
		send(handler, method, what, "getNewsList", "uid", uid, "eventid", eventid, "page", String.valueOf(page),
				"pagesize", String.valueOf(pagesize), "keyword", keyword, "sortid", sortid, "region", region);
	}

	/** The provinces and their cities. */
	public static void getRegion(Context context, Handler handler, int method, int what) {
		send(handler, method, what, "getRegion");
	}

	/** The districts (type "ZONE") of the current region. */
	public static void getRegionLocal(Context context, Handler handler, int method, int what, String type) {
		// appid comes from the application; the region itself is not sent.
		send(handler, method, what, "getRegionLocal", "type", type, "appid", YidongApplication.App.getAppid());
	}

	/** A page of the community notices of a category. */
	public static void getSMSList(Context context, Handler handler, int method, int what, String catid, int page,
			int pagesize) {
		send(handler, method, what, "getSMSList", "catid", catid, "page", String.valueOf(page), "pagesize",
				String.valueOf(pagesize));
	}

	/** The app's common questions. */
	public static void getAskList(Context context, Handler handler, int method, int what) {
		send(handler, method, what, "getAskList");
	}

	/** A page of the cart with the key, or of the user's cart. */
	public static void getShopCar(Context context, Handler handler, int method, int what, String eventid, int page,
			int pagesize, String cartkey, String uid) {
		// Both cartkey and uid always go out, even when one is empty.
		send(handler, method, what, "getShopCar", "eventid", eventid, "page", String.valueOf(page), "pagesize",
				String.valueOf(pagesize), "cartkey", cartkey, "uid", uid);
	}
}
