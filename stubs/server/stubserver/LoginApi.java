/*
 * Part of the stand-in backend (see StubServer): log-in, registration and passwords.
 * The store holds the accounts with their passwords: users (login_users), merchants
 * (login_companies) and yellow-pages organisations (login_stores); the SMS codes made for a phone
 * (login_codes) and the invite codes (login_invites).
 */
package stubserver;

import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class LoginApi {

	private static final Random RANDOM = new Random();

	static void register(final StubServer s) {
		// Log-in: the account of the type ("USER" by user name or phone, "COMPANY", "STORE") whose
		// stored password is the one given, without the password; else State 106.
		s.on("getDengLu", p -> {
			String type = p.getOrDefault("type", "");
			String account = p.getOrDefault("account", "");
			JSONObject found = null;
			if (type.equals("USER")) {
				found = s.find("login_users", "username", account);
				if (found == null) {
					found = s.find("login_users", "phone", account);
				}
			} else if (type.equals("COMPANY") || type.equals("STORE")) {
				found = s.find(accounts(type), "account", account);
			}
			if (found == null || !found.getString("password").equals(p.get("password"))) {
				return state("106", "账号或密码错误").put("Text", "账号或密码错误").toString();
			}
			JSONObject reply = new JSONObject(found.toString());
			reply.remove("password");
			return reply.toString();
		});
		// Registration: a phone alone gets a new code (kept for the phone and sent back, as the
		// app checks it itself); with a password, the phone that has a code becomes a user.
		s.on("getReg_Phone", p -> {
			String tel = p.getOrDefault("tel", "");
			if (tel.isEmpty() || s.find("login_users", "phone", tel) != null) {
				return state("106", "已经注册的手机号").toString();
			}
			String password = p.getOrDefault("password", "");
			if (password.isEmpty()) {
				return state("0", "OK").put("phone", tel).put("VCode", newCode(s, tel)).toString();
			}
			if (!s.store().getJSONObject("login_codes").has(tel)) {
				return state("105", "请先获取验证码").toString();
			}
			JSONArray users = s.store().getJSONArray("login_users");
			String uid = String.valueOf(1001 + users.length());
			String username = p.getOrDefault("username", "");
			JSONObject user = new JSONObject().put("uid", uid).put("ukey", "uk" + uid)
					.put("username", username.isEmpty() ? tel : username).put("password", password)
					.put("truename", "").put("phone", tel).put("face", "").put("gender", "")
					.put("address", "").put("state", "1").put("point", "0").put("money", "0.00");
			users.put(user);
			s.store().getJSONObject("login_codes").remove(tel);
			return state("0", "OK").put("uid", uid).put("phone", tel).toString();
		});
		// The code typed for a phone: State 0 when it is the one kept for it. With a user's uid and
		// ukey, the phone is then bound to that user (state "1").
		s.on("getReg_VCode", p -> {
			boolean ok = codeMatches(s, p.getOrDefault("tel", ""), p.getOrDefault("vcode", ""));
			JSONObject user = s.find("login_users", "uid", p.getOrDefault("uid", ""));
			if (ok && user != null && user.getString("ukey").equals(p.get("ukey"))) {
				user.put("phone", p.get("tel")).put("state", "1");
				s.store().getJSONObject("login_codes").remove(p.get("tel"));
			}
			return (ok ? state("0", "OK") : state("106", "验证码错误")).toString();
		});
		// An invite code given at registration: status 1 when the code exists; it is recorded
		// for the phone.
		s.on("postYaoYue", p -> {
			JSONObject invite = s.find("login_invites", "code", p.getOrDefault("invitecode", ""));
			if (!"AddInvite".equals(p.get("action")) || invite == null) {
				return new JSONObject().put("status", "0").toString();
			}
			JSONArray tels = invite.optJSONArray("tels");
			if (tels == null) {
				tels = new JSONArray();
				invite.put("tels", tels);
			}
			tels.put(p.getOrDefault("tel", ""));
			return new JSONObject().put("status", "1").toString();
		});
		// A lost password: the phone of an account gets a code; with the code, the account's
		// password becomes the new one.
		s.on("foundUserPassword", p -> {
			String phone = p.getOrDefault("phone", "");
			JSONObject found = null;
			for (String array : new String[] { "login_users", "login_companies", "login_stores" }) {
				if (found == null && !phone.isEmpty()) {
					found = s.find(array, "phone", phone);
				}
			}
			if (found == null) {
				return state("106", "该手机号码不存在").toString();
			}
			String vcode = p.getOrDefault("vcode", "");
			if (vcode.isEmpty()) {
				return state("0", "OK").put("VCode", newCode(s, phone)).toString();
			}
			String password = p.getOrDefault("password", "");
			if (!codeMatches(s, phone, vcode) || password.isEmpty()) {
				return state("106", "验证码不正确").toString();
			}
			found.put("password", password);
			s.store().getJSONObject("login_codes").remove(phone);
			return state("0", "OK").toString();
		});
		// A user's new password (when the old one is right) or nickname.
		s.on("updateUserNickNameOrPassword", p -> {
			JSONObject user = s.user(p);
			if (user == null) {
				return state("301", "请重新登录").toString();
			}
			String newpassword = p.getOrDefault("newpassword", "");
			if (!newpassword.isEmpty()) {
				if (!user.getString("password").equals(p.get("oldpassword"))) {
					return state("106", "原始密码错误").toString();
				}
				user.put("password", newpassword);
			}
			String nickname = p.getOrDefault("nickname", "");
			if (!nickname.isEmpty()) {
				user.put("truename", nickname);
			}
			return state("0", "OK").toString();
		});
		// A merchant's or organisation's new password, when its uuid, secret and old password
		// are right.
		s.on("rePw", p -> {
			String type = p.getOrDefault("type", "");
			JSONObject found = type.equals("COMPANY") || type.equals("STORE")
					? s.find(accounts(type), "uuid", p.getOrDefault("uuid", "")) : null;
			if (found == null || !found.getString("secret").equals(p.get("secret"))
					|| !found.getString("password").equals(p.get("oldpassword"))) {
				return state("106", "原始密码错误").toString();
			}
			found.put("password", p.getOrDefault("newpassword", ""));
			return state("0", "OK").toString();
		});
	}

	private static String accounts(String type) {
		return type.equals("COMPANY") ? "login_companies" : "login_stores";
	}

	private static JSONObject state(String state, String message) throws JSONException {
		return new JSONObject().put("State", state).put("Message", message);
	}

	/** Makes a six-digit code for the phone and keeps it. */
	private static String newCode(StubServer s, String phone) throws JSONException {
		String code = String.valueOf(100000 + RANDOM.nextInt(900000));
		s.store().getJSONObject("login_codes").put(phone, code);
		return code;
	}

	private static boolean codeMatches(StubServer s, String phone, String code) throws JSONException {
		JSONObject codes = s.store().getJSONObject("login_codes");
		return !code.isEmpty() && code.equals(codes.optString(phone));
	}
}
