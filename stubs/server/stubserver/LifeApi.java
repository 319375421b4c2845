/*
 * Part of the stand-in backend (see StubServer): the forum, the flea market and the news items.
 * The categories of a forum or market navigation entry are home_group_cats (by eventid), its
 * circles local_circles (eventid, catid, region, gid) and the posts of all circles one store,
 * user_posts (by gid), with their replies in user_replies. A news item or banner advert is read
 * from home_news or home_ads by its id. Regions are matched by their city, the part before "-".
 */
package stubserver;

import static stubserver.StubServer.*;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class LifeApi {

	static void register(final StubServer s) {
		// The categories of a navigation entry, each with its circles in the region ("catalog").
		s.on("getGroupsCatList", p -> categories(s, p).toString());
		// The same, narrowed to one category (catid) when it is given, and the circles' posts to
		// those whose title holds the keyword.
		s.on("getIndexGroupsCatList", p -> categories(s, p).toString());
		// The region's circles of a forum or market entry, of one category (catid) or all, each with
		// its posts ("bbslist") whose title holds the keyword.
		s.on("getCircleList", p -> {
			JSONArray circles = new JSONArray();
			for (JSONObject circle : items(s, "local_circles")) {
				if (circle.getString("eventid").equals(p.get("eventid")) && inRegion(circle, p)
						&& (p.getOrDefault("catid", "").isEmpty() || circle.getString("catid").equals(p.get("catid")))) {
					circles.put(withPosts(s, circle, p));
				}
			}
			return circles.toString();
		});
		// A forum post (id) with a page of its replies ("detail", "lists"; an empty detail when there
		// is no such post), or without an id a page of the posts of a circle (gid) as "lists".
		s.on("getGroups", p -> {
			String id = p.getOrDefault("id", "");
			if (id.isEmpty()) {
				JSONArray posts = new JSONArray();
				for (JSONObject post : items(s, "user_posts")) {
					if (post.getString("gid").equals(p.get("gid"))) {
						posts.put(post);
					}
				}
				return new JSONObject().put("lists", page(posts, p)).toString();
			}
			JSONObject post = s.find("user_posts", "id", id);
			JSONArray replies = new JSONArray();
			for (JSONObject reply : items(s, "user_replies")) {
				if (post != null && reply.getString("pid").equals(id)) {
					replies.put(reply);
				}
			}
			return new JSONObject().put("detail", post == null ? new JSONObject() : post)
					.put("lists", page(replies, p)).toString();
		});
		// A new post of the user (uid and its ukey) in a circle (gid; without one, the entry's
		// first circle in the region), with a title and a text.
		s.on("PostGroups", p -> {
			JSONObject user = s.user(p);
			if (user == null) {
				return state("106", "请先登录");
			}
			JSONObject circle = null;
			for (JSONObject c : items(s, "local_circles")) {
				if (circle == null && (c.getString("gid").equals(p.get("gid")) || p.getOrDefault("gid", "").isEmpty()
						&& c.getString("eventid").equals(p.get("eventid")) && inRegion(c, p))) {
					circle = c;
				}
			}
			String title = p.getOrDefault("title", "").trim();
			if (circle == null || title.isEmpty()) {
				return state("105", circle == null ? "没有该圈子" : "标题不能为空");
			}
			JSONArray posts = s.store().getJSONArray("user_posts");
			int id = 0;
			for (JSONObject post : items(posts)) {
				id = Math.max(id, number(post.getString("id"), 0));
			}
			posts.put(new JSONObject().put("id", String.valueOf(id + 1)).put("gid", circle.getString("gid"))
					.put("eventid", circle.getString("eventid")).put("uid", user.getString("uid"))
					.put("username", user.getString("username")).put("userface", user.optString("face"))
					.put("groupsname", circle.getString("title")).put("title", title)
					.put("content", p.getOrDefault("content", "")).put("createdate", now("yyyy-MM-dd HH:mm:ss")).put("number", "0")
					.put("hits", "0").put("picture1", "").put("picture2", "").put("picture3", "").put("picture4", ""));
			return state("0", "OK");
		});
		// A news item or banner advert by its id; State 106 when there is none.
		s.on("getNewsDetail", p -> {
			JSONObject item = s.find("home_news", "id", p.getOrDefault("id", ""));
			item = item != null ? item : s.find("home_ads", "id", p.getOrDefault("id", ""));
			return item != null ? item.toString() : state("106", "没有该资讯");
		});
	}

	/** The categories of the request's entry (eventid, catid), each with its circles in the region. */
	private static JSONArray categories(StubServer s, Map<String, String> p) throws JSONException {
		JSONArray found = new JSONArray();
		for (JSONObject cat : items(byEvent(s, "home_group_cats", p))) {
			if (p.getOrDefault("catid", "").isEmpty() || cat.getString("id").equals(p.get("catid"))) {
				JSONArray circles = new JSONArray();
				for (JSONObject circle : items(s, "local_circles")) {
					if (circle.getString("eventid").equals(cat.getString("eventid"))
							&& circle.getString("catid").equals(cat.getString("id")) && inRegion(circle, p)) {
						circles.put(withPosts(s, circle, p));
					}
				}
				found.put(new JSONObject(cat.toString()).put("catalog", circles));
			}
		}
		return found;
	}

	/** A copy of the circle with its posts whose title holds the request's keyword ("bbslist"). */
	private static JSONObject withPosts(StubServer s, JSONObject circle, Map<String, String> p) throws JSONException {
		JSONArray posts = new JSONArray();
		for (JSONObject post : items(s, "user_posts")) {
			if (post.getString("gid").equals(circle.getString("gid"))
					&& post.getString("title").contains(p.getOrDefault("keyword", ""))) {
				posts.put(post);
			}
		}
		return new JSONObject(circle.toString()).put("bbslist", posts);
	}
}
