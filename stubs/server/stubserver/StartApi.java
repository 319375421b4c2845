/*
 * Part of the stand-in backend (see StubServer): the start-up chain, region → access id and
 * key → app id and token → the app's style and navigation.
 */
package stubserver;

import org.json.JSONObject;

class StartApi {

	static void register(final StubServer s) {
		// The access id and key of the region's city; empty when the city has none of its own.
		s.on("getApi_Token", p -> {
			JSONObject city = s.find("regions", "city", p.getOrDefault("region", "").replace("市", "") + "市");
			return new JSONObject().put("access_id", city == null ? "" : city.getString("access_id"))
					.put("access_key", city == null ? "" : city.getString("access_key")).toString();
		});
		// The app id and a token for a known access id and key.
		s.on("getToken", p -> {
			JSONObject app = s.find("apps", "access_id", p.get("access_id"));
			boolean ok = app != null && app.getString("access_key").equals(p.get("access_key"));
			return new JSONObject().put("appid", ok ? app.getString("appid") : "")
					.put("token", ok ? app.getString("token") : "").toString();
		});
		// The style and navigation of the app the token belongs to.
		s.on("app_get", p -> {
			JSONObject app = s.find("apps", "appid", p.get("appid"));
			if (app == null || !app.getString("token").equals(p.get("token"))) {
				return "{}";
			}
			JSONObject style = new JSONObject(app.getJSONObject("style").toString());
			// A package named without a host is one of this server's files (FileApi).
			if (style.optString("apk_url").length() > 0 && !style.getString("apk_url").contains("://")) {
				style.put("apk_url", FileApi.url(s, style.getString("apk_url")));
			}
			return style.toString();
		});
	}
}
