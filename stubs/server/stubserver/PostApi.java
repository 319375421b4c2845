/*
 * Part of the stand-in backend (see StubServer): what the users post from several areas of the
 * app: comments (forum replies into user_replies, shop reviews into shop_comments, the reviews of
 * other items into item_comments, each also kept in mine_comments; feedback on the app into
 * feedbacks), likes (post_likes), favourites
 * (favs), sign-ups for activities (signups), and a user's own services and followed groups
 * (subscription_my and subscription_groups, by uid). A second like, favourite, sign-up or review
 * of the same thing by the same user answers State 107.
 */
package stubserver;

import static stubserver.StubServer.*;


import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PostApi {

	static void register(final StubServer s) {
		// A comment on a forum post (type "26"), a shop (type "16") or another item (id of type),
		// with four scores out of 10 for a review; or a like of a post (action "userinfo").
		s.on("postComment", p -> {
			String id = p.getOrDefault("id", "");
			String uid = p.getOrDefault("uid", "");
			String type = p.getOrDefault("type", "");
			if (s.find("login_users", "uid", uid) == null) {
				return state("106", "请先登录");
			}
			if ("userinfo".equals(p.get("action"))) {
				return add(s.store().getJSONArray("post_likes"), new JSONObject().put("id", id).put("uid", uid), "id", "uid");
			}
			String content = p.getOrDefault("content", "").trim();
			if (content.isEmpty() || id.isEmpty()) {
				return state("105", "评论内容不能为空");
			}
			JSONObject comment = new JSONObject().put("uid", uid).put("username", p.getOrDefault("username", ""))
					.put("createdate", now("yyyy-MM-dd HH:mm")).put("note", content);
			if (type.equals("feedback")) {
				// Feedback on the app (FeedBackActivity), from the role given as the id.
				s.store().getJSONArray("feedbacks").put(comment.put("role", id));
				return state("0", "OK");
			}
			String title;
			if (type.equals("26")) {
				JSONObject post = s.find("user_posts", "id", id);
				if (post == null) {
					return state("106", "帖子已删除");
				}
				JSONObject quoted = s.find("user_replies", "id", p.getOrDefault("pid", ""));
				comment.put("pid", id).put("id", String.valueOf(10000 + s.store().getJSONArray("user_replies").length()))
						.put("userface", "").put("articleUser", quoted == null ? "" : quoted.getString("username"))
						.put("articleTime", quoted == null ? "" : quoted.getString("createdate"))
						.put("articleText", quoted == null ? "" : quoted.getString("note"));
				s.store().getJSONArray("user_replies").put(comment);
				post.put("number", String.valueOf(StubServer.number(post.optString("number"), 0) + 1));
				title = post.getString("title");
			} else {
				double score = 0;
				for (int i = 1; i <= 4; i++) {
					score += decimal(p.get("score" + i)) / 4.0;
				}
				comment.put("score", String.valueOf(score));
				if (type.equals("16")) {
					JSONObject shop = s.find("home_shops", "companyid", id);
					if (shop == null) {
						return state("106", "没有该商家");
					}
					String reply = add(s.store().getJSONArray("shop_comments"), comment.put("companyid", id), "companyid",
							"uid");
					if (!reply.contains("\"0\"")) {
						return reply;
					}
					title = shop.optString("cname");
				} else {
					String reply = add(s.store().getJSONArray("item_comments"), comment.put("type", type).put("id", id),
							"type", "id", "uid");
					if (!reply.contains("\"0\"")) {
						return reply;
					}
					title = id;
				}
			}
			JSONArray mine = s.store().getJSONArray("mine_comments");
			mine.put(new JSONObject().put("id", String.valueOf(9100 + mine.length())).put("tid", type.equals("26") ? "1" : type)
					.put("uid", uid).put("title", title).put("content", content).put("createdate", now("yyyy-MM-dd HH:mm")));
			return state("0", "OK");
		});
		// The session's user (or merchant) adds a favourite: typeid "tid|id" of a post or shop.
		s.on("addFav", p -> {
			String uid = p.getOrDefault("uid", "");
			String[] typeid = p.getOrDefault("typeid", "").split("\\|");
			if (uid.isEmpty() || typeid.length != 2) {
				return state("106", "请先登录");
			}
			return add(s.store().getJSONArray("favs"), new JSONObject().put("uid", uid).put("typeid", p.get("typeid"))
					.put("tid", typeid[0]).put("infoid", typeid[1]).put("title", p.getOrDefault("title", ""))
					.put("createdate", now("yyyy-MM-dd HH:mm")), "uid", "typeid");
		});
		// Signs up for an activity with a name and phone; once for a user (or, for a visitor, a phone).
		s.on("joinActivity", p -> {
			String uid = p.getOrDefault("uid", "");
			String tel = p.getOrDefault("tel", "");
			if (p.getOrDefault("activeid", "").isEmpty() || tel.isEmpty()) {
				return state("105", "报名信息不全");
			}
			return add(s.store().getJSONArray("signups"), new JSONObject().put("activeid", p.get("activeid"))
					.put("who", uid.isEmpty() || uid.equals("0") ? tel : uid).put("name", p.getOrDefault("name", ""))
					.put("tel", tel).put("createdate", now("yyyy-MM-dd HH:mm")), "activeid", "who");
		});
		// A user's own services and followed groups: follow a group ("BBSADD": gid, title,
		// eventid), add an own service ("ADD": title, imgurl, link), drop one by its id ("BBSDELETE",
		// "DELETE") or clear them ("CLEARADD", "CLEARBBSADD"); for the user's own key.
		s.on("PostLifeExtinfo", p -> {
			JSONObject user = s.user(p);
			if (user == null) {
				return state("106", "请先登录");
			}
			String action = p.getOrDefault("action", "");
			String uid = user.getString("uid");
			JSONArray groups = listOf(s.store().getJSONObject("subscription_groups"), uid);
			JSONArray mine = listOf(s.store().getJSONObject("subscription_my"), uid);
			if (action.equals("BBSADD")) {
				return add(groups, new JSONObject().put("id", p.getOrDefault("gid", "")).put("gid", p.getOrDefault("gid", ""))
						.put("title", p.getOrDefault("title", "")).put("eventid", p.getOrDefault("eventid", ""))
						.put("imgurl", p.getOrDefault("imgurl", "")), "gid");
			}
			if (action.equals("ADD")) {
				mine.put(new JSONObject().put("id", String.valueOf(7100 + mine.length())).put("title", p.getOrDefault("title", ""))
						.put("imgurl", p.getOrDefault("imgurl", "")).put("link", p.getOrDefault("link", "")));
				return state("0", "OK");
			}
			if (action.equals("DELETE") || action.equals("BBSDELETE")) {
				return remove(action.equals("DELETE") ? mine : groups, p.getOrDefault("id", ""));
			}
			if (action.equals("CLEARADD") || action.equals("CLEARBBSADD")) {
				s.store().getJSONObject(action.equals("CLEARADD") ? "subscription_my" : "subscription_groups").put(uid,
						new JSONArray());
				return state("0", "OK");
			}
			return state("105", "未知操作");
		});
	}

	/** The user's list of the object, made empty when there is none. */
	static JSONArray listOf(JSONObject byUid, String uid) throws JSONException {
		if (!byUid.has(uid)) {
			byUid.put(uid, new JSONArray());
		}
		return byUid.getJSONArray(uid);
	}

	/** Drops the item with the id from the list; 106 when there is none. */
	static String remove(JSONArray items, String id) throws JSONException {
		for (int i = 0; i < items.length(); i++) {
			if (items.getJSONObject(i).optString("id").equals(id)) {
				items.remove(i);
				return state("0", "OK");
			}
		}
		return state("106", "没有该订阅");
	}

	/** Adds the item unless one with the same values of the keys is there (State 107). */
	private static String add(JSONArray items, JSONObject item, String... keys) throws JSONException {
		for (JSONObject old : StubServer.items(items)) {
			boolean same = true;
			for (String key : keys) {
				same &= old.optString(key).equals(item.optString(key));
			}
			if (same) {
				return state("107", "Record Is Exist");
			}
		}
		items.put(item);
		return state("0", "OK");
	}

	private static double decimal(String text) {
		try {
			return Double.parseDouble(text);
		} catch (NumberFormatException | NullPointerException e) {
			return 0;
		}
	}
}
