/*
 * Stand-in for the app's backend, which can't be had: a small HTTP server on this machine that
 * answers each interface the app calls (the last part of the request path) from an in-memory
 * store seeded from seed.json, and from the request's own parameters.
 */
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class StubServer {

	/** One interface: its answer to the request's parameters. */
	public interface Endpoint {
		String answer(Map<String, String> params) throws JSONException;
	}

	private static StubServer instance;

	private final HttpServer server;
	private final Map<String, Endpoint> endpoints = new HashMap<String, Endpoint>();
	private JSONObject store;

	/**
	 * Starts the server once (on a free loopback port) and points the app's Urls.APP_URL
	 * setting at it; later calls reset the store to the seed and return the same server.
	 */
	public static synchronized StubServer start() {
		if (instance == null) {
			try {
				instance = new StubServer();
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
			System.setProperty("yd.app.url", instance.url());
		}
		instance.reset();
		return instance;
	}

	private StubServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/api/", this::handle);
		// Each request on a thread of its own, as a real server serves its clients: an upload that
		// stalls half sent holds up no other request.
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
		StartApi.register(this);
		HomeApi.register(this);
		LocalApi.register(this);
		LoginApi.register(this);
		ShopApi.register(this);
		UserApi.register(this);
		SearchApi.register(this);
		MineApi.register(this);
		WalletApi.register(this);
		MerchantApi.register(this);
		PostApi.register(this);
		LifeApi.register(this);
		CatApi.register(this);
		FileApi.register(this, server);
		CentreApi.register(this);
		MemberApi.register(this);
		IndexApi.register(this);
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
	}

	/** The seed files, one an area of the app; their top-level keys make up the store. */
	private static final String[] SEEDS = {
			"seed.json",
			"home.json",
			"local.json",
			"login.json",
			"shop.json",
			"user.json",
			"search.json",
			"mine.json",
			"wallet.json",
			"merchant.json",
			"posts.json",
			"member.json",
			"cat.json",
			"index.json",
	};

	/** Loads the store anew from the seed files. */
	public synchronized void reset() {
		store = new JSONObject();
		for (String seed : SEEDS) {
			try (InputStream in = StubServer.class.getResourceAsStream("/" + seed)) {
				JSONObject part = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
				for (java.util.Iterator<String> keys = part.keys(); keys.hasNext();) {
					String key = keys.next();
					store.put(key, part.get(key));
				}
			} catch (IOException | JSONException | NullPointerException e) {
				throw new IllegalStateException(seed, e);
			}
		}
	}

	public JSONObject store() {
		return store;
	}

	void on(String name, Endpoint endpoint) {
		endpoints.put(name, endpoint);
	}

	/** The first object of the store's array whose key has the value, or null. */
	public JSONObject find(String array, String key, String value) throws JSONException {
		JSONArray items = store.getJSONArray(array);
		for (int i = 0; i < items.length(); i++) {
			if (items.getJSONObject(i).optString(key).equals(value)) {
				return items.getJSONObject(i);
			}
		}
		return null;
	}

	/** The user that the request names by its uid, when its ukey is the user's; else null. */
	public JSONObject user(Map<String, String> p) throws JSONException {
		JSONObject user = find("login_users", "uid", p.getOrDefault("uid", ""));
		return user != null && user.getString("ukey").equals(p.get("ukey")) ? user : null;
	}

	/**
	 * The merchant or organisation of the accounts (login_companies, login_stores) that the request
	 * names by its uuid, when its secret is the account's; else null.
	 */
	public JSONObject account(String accounts, Map<String, String> p) throws JSONException {
		JSONObject account = find(accounts, "uuid", p.getOrDefault("uuid", ""));
		return account != null && account.getString("secret").equals(p.get("secret")) ? account : null;
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String name = path.substring(path.lastIndexOf('/') + 1);
		Map<String, String> params = new HashMap<String, String>();
		parse(exchange.getRequestURI().getRawQuery(), params);
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		exchange.getRequestBody().transferTo(body);
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.startsWith("multipart/form-data")) {
			// An upload: its body byte for byte (see MemberApi).
			params.put("multipart", body.toString(StandardCharsets.ISO_8859_1));
		} else {
			parse(body.toString(StandardCharsets.UTF_8), params);
		}
		Endpoint endpoint = endpoints.get(name);
		int status = 200;
		String reply;
		if (endpoint == null) {
			status = 404;
			reply = "no interface " + name;
		} else {
			try {
				synchronized (this) {
					reply = endpoint.answer(params);
				}
			} catch (JSONException | RuntimeException e) {
				status = 500;
				reply = String.valueOf(e);
			}
		}
		byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private static void parse(String query, Map<String, String> params) {
		if (query == null || query.isEmpty()) {
			return;
		}
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
	}

	// Helpers of the Api classes.

	/** The objects of the array. */
	static List<JSONObject> items(JSONArray array) throws JSONException {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (int i = 0; i < array.length(); i++) {
			list.add(array.getJSONObject(i));
		}
		return list;
	}

	/** The objects of the store's array. */
	static List<JSONObject> items(StubServer s, String array) throws JSONException {
		return items(s.store().getJSONArray(array));
	}

	/** The items of the navigation entry that the request names (eventid). */
	static JSONArray byEvent(StubServer s, String array, Map<String, String> p) throws JSONException {
		JSONArray found = new JSONArray();
		for (JSONObject item : items(s, array)) {
			if (item.getString("eventid").equals(p.get("eventid"))) {
				found.put(item);
			}
		}
		return found;
	}

	/** Whether the item's region is the city of the request's region ("city-area"); no region matches all. */
	static boolean inRegion(JSONObject item, Map<String, String> p) throws JSONException {
		String region = p.getOrDefault("region", "");
		return region.isEmpty() || item.getString("region").equals(region.split("-")[0]);
	}

	/** The page (from 1) of pagesize items that the request asks for; all when it names none. */
	static JSONArray page(JSONArray all, Map<String, String> p) throws JSONException {
		int size = number(p.get("pagesize"), all.length());
		int from = (number(p.get("page"), 1) - 1) * size;
		JSONArray page = new JSONArray();
		for (int i = Math.max(from, 0); i < all.length() && i < from + size; i++) {
			page.put(all.get(i));
		}
		return page;
	}

	/** The number in the text, or otherwise when there is none. */
	/** A reply of State and Message. */
	static String state(String state, String message) throws JSONException {
		return new JSONObject().put("State", state).put("Message", message).toString();
	}

	/** The time now, in the pattern (SimpleDateFormat's). */
	static String now(String pattern) {
		return new SimpleDateFormat(pattern).format(new Date());
	}

	static int number(String text, int otherwise) {
		try {
			return Integer.parseInt(text);
		} catch (NumberFormatException e) {
			return otherwise;
		}
	}
}
