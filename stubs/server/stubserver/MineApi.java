/*
 * Part of the stand-in backend (see StubServer): my comments, coupons, invitations, offline
 * points and posts.
 * Its store holds the users' comments (mine_comments), coupons (mine_coupons), the patterns of
 * their invite links (mine_invite_links, made with the uid) and the users and merchants they
 * invited (mine_user_invitees, mine_business_invitees, "paid" telling the merchants that pay from
 * those on trial), each by uid. These requests answer the user that the uid and ukey name (301
 * when they name none), with that user's own records only.
 * The posts come from the forum's store of the user area (user_posts, user_replies).
 */
package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MineApi {

	static void register(final StubServer s) {
		// The user's comments of a kind (type: the tid "1", "3", "16" or "32"), or all of them; with
		// action "DELETE", removes the user's comment of the id (106 when there is none).
		s.on("getMyComment", p -> {
			JSONObject user = s.user(p);
			if (user == null) {
				return state("301", "请重新登录").toString();
			}
			JSONArray comments = s.store().getJSONArray("mine_comments");
			if (!"DELETE".equals(p.get("action"))) {
				return where(mine(comments, user), "tid", p.getOrDefault("type", "")).toString();
			}
			for (int i = 0; i < comments.length(); i++) {
				if (comments.getJSONObject(i).optString("id").equals(p.get("id"))
						&& comments.getJSONObject(i).optString("uid").equals(user.getString("uid"))) {
					comments.remove(i);
					return state("0", "OK").toString();
				}
			}
			return state("106", "没有该评论").toString();
		});
		// The user's coupons of a state (couponstate "true" valid, "false" expired), or all of them.
		s.on("getMyCoupons", p -> {
			JSONObject user = s.user(p);
			if (user == null) {
				return state("301", "请重新登录").toString();
			}
			return where(mine(s.store().getJSONArray("mine_coupons"), user), "couponstate",
					p.getOrDefault("state", "")).toString();
		});
		// The user's own posts (NEWLIST) and the posts the user replied to (RELIST).
		s.on("getMyInviton", p -> {
			String uid = p.getOrDefault("uid", "");
			JSONArray posts = s.store().optJSONArray("user_posts");
			JSONArray replies = s.store().optJSONArray("user_replies");
			posts = posts == null ? new JSONArray() : posts;
			replies = replies == null ? new JSONArray() : replies;
			JSONArray newlist = new JSONArray();
			JSONArray relist = new JSONArray();
			for (int i = 0; i < posts.length(); i++) {
				JSONObject post = posts.getJSONObject(i);
				if (post.optString("uid").equals(uid)) {
					newlist.put(post);
				}
				for (int j = 0; j < replies.length(); j++) {
					JSONObject reply = replies.getJSONObject(j);
					if (reply.optString("pid").equals(post.optString("id")) && reply.optString("uid").equals(uid)) {
						relist.put(post);
						break;
					}
				}
			}
			return new JSONObject().put("NEWLIST", newlist).put("RELIST", relist).toString();
		});
		// The users the user invited, with their number and the points they earned ("LIST"), or
		// the user's invite link ("INVITE").
		s.on("getUserinvite", p -> {
			JSONObject user = s.user(p);
			if (user == null) {
				return state("301", "请重新登录").toString();
			}
			String action = p.getOrDefault("action", "");
			if (action.equals("INVITE")) {
				return link(s, "user", user).toString();
			}
			if (!action.equals("LIST")) {
				return state("105", "未知操作").toString();
			}
			JSONArray list = mine(s.store().getJSONArray("mine_user_invitees"), user);
			return new JSONObject().put("count", String.valueOf(list.length()))
					.put("point", String.valueOf(sum(list))).put("LIST", list).toString();
		});
		// The merchants the user invited that pay ("LIST") or are on trial ("TRYLIST"), with the
		// money earned from the paying ones, or the user's merchant invite link ("INVITE").
		s.on("getBusinessinvite", p -> {
			JSONObject user = s.user(p);
			if (user == null) {
				return state("301", "请重新登录").toString();
			}
			String action = p.getOrDefault("action", "");
			if (action.equals("INVITE")) {
				return link(s, "business", user).toString();
			}
			if (!action.equals("LIST") && !action.equals("TRYLIST")) {
				return state("105", "未知操作").toString();
			}
			JSONArray all = mine(s.store().getJSONArray("mine_business_invitees"), user);
			JSONArray paid = where(all, "paid", "true");
			return new JSONObject().put("Money", String.format("%.2f", (double) sum(paid)))
					.put("LIST", action.equals("LIST") ? paid : where(all, "paid", "false")).toString();
		});
	}

	/** The items whose key has the value; all of them when the value is "". */
	private static JSONArray where(JSONArray items, String key, String value) throws JSONException {
		JSONArray found = new JSONArray();
		for (int i = 0; i < items.length(); i++) {
			if (value.isEmpty() || items.getJSONObject(i).optString(key).equals(value)) {
				found.put(items.getJSONObject(i));
			}
		}
		return found;
	}

	/** The items of the user (by uid). */
	private static JSONArray mine(JSONArray items, JSONObject user) throws JSONException {
		return where(items, "uid", user.getString("uid"));
	}

	/** The user's invite link of a kind ("user" or "business"): its pattern made with the uid. */
	private static JSONObject link(StubServer s, String kind, JSONObject user) throws JSONException {
		JSONObject link = new JSONObject(s.store().getJSONObject("mine_invite_links").getJSONObject(kind).toString());
		return link.put("Url", String.format(link.getString("Url"), user.getString("uid")));
	}

	/** The sum of the items' points. */
	private static int sum(JSONArray items) throws JSONException {
		int sum = 0;
		for (int i = 0; i < items.length(); i++) {
			sum += Integer.parseInt(items.getJSONObject(i).optString("point", "0"));
		}
		return sum;
	}

	private static JSONObject state(String state, String message) throws JSONException {
		return new JSONObject().put("State", state).put("Message", message);
	}
}
