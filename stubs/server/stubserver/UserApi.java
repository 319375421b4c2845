/*
 * Part of the stand-in backend (see StubServer): the personal and merchant centres. It reads the accounts of the log-in area (login_users, login_companies); its own
 * store holds the rebate rule (user_rebate_rule), the merchants' DIY pages (user_diylinks), the
 * joining plans (user_join_plans), the merchants whose info is published (user_published), and
 * the forum posts with their replies (user_posts, user_replies), which LifeApi serves.
 */
package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class UserApi {

	static void register(final StubServer s) {
		// The user's own info (balance, points, face ...), without the password and key.
		s.on("getGroupsUserinfo", p -> {
			JSONObject user = s.find("login_users", "uid", p.getOrDefault("uid", ""));
			if (user == null) {
				return state("106", "用户不存在").toString();
			}
			JSONObject reply = new JSONObject(user.toString());
			reply.remove("password");
			reply.remove("ukey");
			return reply.toString();
		});
		// The rebate rule.
		s.on("getRuleInfo", p -> new JSONObject(s.store().getJSONObject("user_rebate_rule").toString())
				.put("State", "0").toString());
		// The logged-in merchant's DIY page; State 301 when the merchant's secret does not match.
		s.on("diyLink", p -> {
			JSONObject company = s.account("login_companies", p);
			if (company == null) {
				return state("301", "请重新登录").toString();
			}
			return new JSONObject().put("diyurl",
					s.store().getJSONObject("user_diylinks").optString(company.getString("uuid"))).toString();
		});
		// A merchant's joining: the plans ("LIST"), the link that shares the merchant ("SHARE"),
		// or publishing the merchant's info once ("PUBLISH", 107 when already published).
		s.on("postLiftJoininfo", p -> {
			String action = p.getOrDefault("action", "");
			if (action.equals("LIST")) {
				return s.store().getJSONObject("user_join_plans").toString();
			}
			JSONObject company = s.find("login_companies", "uuid", p.getOrDefault("uuid", ""));
			if (company == null) {
				return new JSONObject().put("State", "106").put("Status", "商家不存在").toString();
			}
			String uuid = company.getString("uuid");
			if (action.equals("SHARE")) {
				return new JSONObject().put("State", "0")
						.put("Link", "http://127.0.0.1/h5/share/" + uuid + ".html").toString();
			}
			if (action.equals("PUBLISH")) {
				JSONArray published = s.store().getJSONArray("user_published");
				for (int i = 0; i < published.length(); i++) {
					if (published.getString(i).equals(uuid)) {
						return new JSONObject().put("State", "107").put("Status", "信息已发布，请勿重复提交").toString();
					}
				}
				published.put(uuid);
				return new JSONObject().put("State", "0").put("Status", company.getString("cname") + "的信息发布成功")
						.toString();
			}
			return new JSONObject().put("State", "105").put("Status", "未知操作").toString();
		});
	}

	private static JSONObject state(String state, String message) throws JSONException {
		return new JSONObject().put("State", state).put("Message", message);
	}
}
