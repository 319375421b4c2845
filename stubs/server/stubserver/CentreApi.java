/*
 * Part of the stand-in backend (see StubServer): what a merchant changes from its centre: its
 * details (updateInformation) and its pictures (postCompanyImg), kept in the log-in area's
 * login_companies. Each request names the merchant by its uuid and
 * secret: State 301 when they are not a merchant's.
 */
package stubserver;

import static stubserver.StubServer.*;

import org.json.JSONObject;

class CentreApi {

	static void register(final StubServer s) {
		// The merchant's details as sent; the reply is the merchant as its log-in gives it.
		s.on("updateInformation", p -> {
			JSONObject company = s.account("login_companies", p);
			if (company == null) {
				return state("301", "请重新登录");
			}
			for (String key : new String[] { "cname", "truename", "telno", "postno" }) {
				company.put(key, p.getOrDefault(key, ""));
			}
			JSONObject reply = new JSONObject(company.toString());
			reply.remove("password");
			return reply.toString();
		});
		// An uploaded picture (imgurl) as the merchant's figure, its imgurl, or as its logo.
		s.on("postCompanyImg", p -> {
			JSONObject company = s.account("login_companies", p);
			if (company == null) {
				return state("301", "请重新登录");
			}
			String type = p.getOrDefault("type", "");
			if (!type.equals("figure") && !type.equals("logo") || p.getOrDefault("imgurl", "").isEmpty()) {
				return state("105", "未知操作");
			}
			company.put(type.equals("figure") ? "imgurl" : "logo", p.get("imgurl"));
			return state("0", "OK");
		});
	}
}
