/*
 * Part of the stand-in backend (see StubServer): the data of the list-style index screens. The store
 * holds the hot products of each city (index_products); an app's index groups are its style's "index".
 */
package stubserver;

import static stubserver.StubServer.*;

import org.json.JSONArray;
import org.json.JSONObject;

class IndexApi {

	static void register(final StubServer s) {
		// The index groups of the app (appid), a page of pagesize, and the hot products of its city.
		s.on("getIndexList", p -> {
			JSONObject app = s.find("apps", "appid", p.getOrDefault("appid", ""));
			if (app == null) {
				return new JSONObject().put("list", new JSONArray()).put("products", new JSONArray()).toString();
			}
			JSONObject style = app.getJSONObject("style");
			JSONArray products = new JSONArray();
			for (JSONObject product : items(s, "index_products")) {
				if (inRegion(product, java.util.Map.of("region", style.getString("region")))) {
					products.put(product);
				}
			}
			return new JSONObject().put("list", page(style.optJSONArray("index"), p)).put("products", products)
					.toString();
		});
	}
}
