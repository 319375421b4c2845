/*
 * Part of the stand-in backend (see StubServer): joining as a merchant and paying for a plan.
 * Its store holds the applications to join (join_applications: code, cname, tel, region; uuid
 * once the merchant's account is made), the plan orders of merchants (member_orders), the payments
 * reported for other orders (member_payments) and the uploaded pictures (uploads: name, size,
 * the bytes in base64). The plans are the joining plans of the user area (user_join_plans);
 * the accounts made are merchants of the log-in area (login_companies).
 */
package stubserver;

import static stubserver.StubServer.*;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.Base64;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MemberApi {

	static void register(final StubServer s) {
		// An application to join: a new code for the name and phone (105 when one is missing,
		// 107 when a merchant or an application has the phone already).
		s.on("postLiftJoin", p -> {
			String cname = p.getOrDefault("cname", "");
			String tel = p.getOrDefault("tel", "");
			if (cname.isEmpty() || tel.isEmpty()) {
				return state("105", "请填写商户名称和联系电话");
			}
			if (s.find("login_companies", "phone", tel) != null || s.find("join_applications", "tel", tel) != null) {
				return state("107", "此手机号码已入驻过商家");
			}
			JSONArray applications = s.store().getJSONArray("join_applications");
			String code = "J" + (3001 + applications.length());
			applications.put(new JSONObject().put("code", code).put("cname", cname).put("tel", tel)
					.put("region", p.getOrDefault("region", "").split("-")[0]));
			return new JSONObject().put("State", "0").put("code", code).toString();
		});
		// The merchant's account for an application, on one of the plans: the free plan's days
		// from today; a paid plan's days when a payment was reported and not used yet, else none.
		// 106 for an unknown application, 107 when it or the account is taken, 105 for no plan.
		s.on("postLiftJoinPay", p -> {
			JSONObject application = s.find("join_applications", "code", p.getOrDefault("code", ""));
			if (application == null) {
				return state("106", "没有该入驻申请");
			}
			String account = p.getOrDefault("account", "");
			if (application.has("uuid") || account.isEmpty() || s.find("login_companies", "account", account) != null) {
				return state("107", "此账号已存在");
			}
			int plan = plan(s, p.get("days"), p.get("price"));
			if (plan < 0) {
				return state("105", "没有该套餐");
			}
			boolean paid = plan > 0 && unusedPayment(s) != null;
			if (paid) {
				unusedPayment(s).put("used", true);
			}
			JSONArray companies = s.store().getJSONArray("login_companies");
			// One past the highest number of the store's companies and shops, so that it names no other shop.
			int last = 0;
			for (String array : new String[] { "login_companies", "home_shops" }) {
				for (JSONObject known : StubServer.items(s, array)) {
					last = Math.max(last, known.optInt("companyid"));
				}
			}
			String id = String.valueOf(last + 1);
			LocalDate until = LocalDate.now().plusDays(plan == 0 || paid ? Long.parseLong(p.get("days")) : 0);
			companies.put(new JSONObject().put("uuid", "c" + id).put("secret", "s" + id).put("account", account)
					.put("password", p.getOrDefault("password", "")).put("cname", application.getString("cname"))
					.put("truename", "").put("phone", application.getString("tel"))
					.put("telno", p.getOrDefault("contact", "")).put("region", application.getString("region"))
					.put("postno", "").put("imgurl", "").put("companyid", id).put("eventid", id).put("mylevel", "1")
					.put("hotline", paid ? "True" : "False").put("vipexpiredate", until.toString()).put("h5", "")
					.put("idtype", p.getOrDefault("idtype", "")).put("idimg", p.getOrDefault("imgurl", ""))
					.put("invitecode", p.getOrDefault("invitecode", ""))
					.put("referrer", p.getOrDefault("referrer", "")));
			application.put("uuid", "c" + id);
			return new JSONObject().put("State", "0").put("Code", "c" + id).toString();
		});
		// A merchant's order of a paid plan (its days and price): its number (301 for a wrong uuid
		// or secret, 302 when no paid plan has that term and price).
		s.on("postMemberserviceOrder", p -> {
			JSONObject company = s.account("login_companies", p);
			if (company == null) {
				return state("301", "请重新登录");
			}
			if (plan(s, p.get("date"), p.get("money")) < 1) {
				return state("302", "不可用资源");
			}
			JSONArray orders = s.store().getJSONArray("member_orders");
			String orderno = "M" + (10001 + orders.length());
			orders.put(new JSONObject().put("orderno", orderno).put("uuid", company.getString("uuid"))
					.put("days", p.get("date")).put("money", p.get("money"))
					.put("invitecode", p.getOrDefault("invitecode", "")).put("paid", false));
			return new JSONObject().put("State", "0").put("OrderNo", orderno).put("Money", p.get("money")).toString();
		});
		// A payment reported ("paying"): a plan order extends its merchant's service by the plan's
		// days (from its end, or from today when it has ended) and makes it a member; another
		// number is kept as a payment for a joining. 107 when the number was reported already.
		s.on("postMember", p -> {
			String orderno = p.getOrDefault("orderno", "");
			if (!"paying".equals(p.get("action")) || orderno.isEmpty()) {
				return state("105", "未知操作");
			}
			JSONObject order = s.find("member_orders", "orderno", orderno);
			if (order == null) {
				if (s.find("member_payments", "orderno", orderno) != null) {
					return state("107", "已付款");
				}
				JSONObject payment = new JSONObject().put("orderno", orderno).put("used", false);
				s.store().getJSONArray("member_payments").put(payment);
				return state("0", "OK");
			}
			if (order.getBoolean("paid")) {
				return state("107", "已付款");
			}
			order.put("paid", true);
			JSONObject company = s.find("login_companies", "uuid", order.getString("uuid"));
			LocalDate end = LocalDate.now();
			if (!company.optString("vipexpiredate").isEmpty()) {
				LocalDate until = LocalDate.parse(company.getString("vipexpiredate"));
				end = until.isAfter(end) ? until : end;
			}
			company.put("vipexpiredate", end.plusDays(Long.parseLong(order.getString("days"))).toString());
			company.put("hotline", "True");
			return state("0", "OK");
		});
		// A picture posted as multipart form data (part "file"): kept in the store; the reply, on
		// one line, names it (State 1 when the request holds no picture).
		s.on("jpg_streamfile_post.php", p -> {
			byte[] file = file(p.getOrDefault("multipart", ""));
			if (file == null || file.length == 0) {
				return state("1", "没有图片");
			}
			JSONArray uploads = s.store().getJSONArray("uploads");
			String name = "upload/u" + (uploads.length() + 1) + ".jpg";
			uploads.put(new JSONObject().put("name", name).put("size", file.length)
					.put("data", Base64.getEncoder().encodeToString(file)));
			return new JSONObject().put("State", "0").put("Upload", name).toString();
		});
	}

	/** The joining plan (0 the free one) with the days and price, or -1. */
	private static int plan(StubServer s, String days, String price) throws JSONException {
		JSONObject plans = s.store().getJSONObject("user_join_plans");
		for (int i = 0; i <= 3; i++) {
			if (plans.getString("Service_Day_" + i).equals(days)
					&& plans.getString("Service_Price_" + i).equals(price)) {
				return i;
			}
		}
		return -1;
	}

	private static JSONObject unusedPayment(StubServer s) throws JSONException {
		for (JSONObject payment : StubServer.items(s, "member_payments")) {
			if (!payment.getBoolean("used")) {
				return payment;
			}
		}
		return null;
	}

	/** The bytes of the part named "file" of a multipart body (read as ISO-8859-1), or null. */
	private static byte[] file(String body) {
		int eol = body.indexOf("\r\n");
		if (eol < 0) {
			return null;
		}
		for (String part : ("\r\n" + body).split(Pattern.quote("\r\n" + body.substring(0, eol)))) {
			int head = part.indexOf("\r\n\r\n");
			if (head >= 0 && part.substring(0, head).contains("name=\"file\"")) {
				return part.substring(head + 4).getBytes(StandardCharsets.ISO_8859_1);
			}
		}
		return null;
	}
}
