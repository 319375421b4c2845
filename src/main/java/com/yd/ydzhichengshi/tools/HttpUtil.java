package com.yd.ydzhichengshi.tools;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

import android.util.Log;

/**
 * 网络请求工具: GET and POST over HttpURLConnection. A failed request gives null.
 */
public class HttpUtil {

	private static final int TIMEOUT = 15000;

	/**
	 * Appends the pairs to the URL as a URL-encoded query string.
	 */
	public static String processUrl(String url, ArrayList<BasicNameValuePair> pairs) {
		String query = encode(pairs);
		if (query.length() == 0) {
			return url;
		}
		return url + (url.contains("?") ? "&" : "?") + query;
	}

	public static String getDataByUrl(String url) {
		return request(url, null);
	}

	public static String postDataByUrl(String url, ArrayList<BasicNameValuePair> pairs) {
		return request(url, encode(pairs));
	}

	private static String encode(ArrayList<BasicNameValuePair> pairs) {
		StringBuilder sb = new StringBuilder();
		if (pairs == null) {
			return "";
		}
		try {
			for (BasicNameValuePair pair : pairs) {
				if (sb.length() > 0) {
					sb.append('&');
				}
				String value = pair.getValue() == null ? "" : pair.getValue();
				sb.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
						.append(URLEncoder.encode(value, "UTF-8"));
			}
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		return sb.toString();
	}

	/**
	 * GET when body is null, else a form POST of body. Returns the reply body, or null when the
	 * request fails or the server does not answer 200.
	 */
	private static String request(String url, String body) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			if (body != null) {
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				OutputStream out = conn.getOutputStream();
				out.write(body.getBytes("UTF-8"));
				out.close();
			}
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				bytes.write(buffer, 0, n);
			}
			in.close();
			return bytes.toString("UTF-8");
		} catch (Exception e) {
			Log.e("HttpUtil", "request failed: " + url, e);
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
