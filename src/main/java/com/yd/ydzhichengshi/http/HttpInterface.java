package com.yd.ydzhichengshi.http;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

import android.content.Context;
import android.os.Handler;

import com.yd.ydzhichengshi.finals.Urls;
import com.yd.ydzhichengshi.model.YidongApplication;

/**
 * 服务器接口: each method sends one request, named after the method, on its own thread. The
 * reply reaches the handler as msg.what with the body under "msg"; method 0 posts, 1 gets.
 */
public class HttpInterface {

	/**
	 * Sends the interface's request with the given name/value pairs.
	 */
	private static void send(Handler handler, int method, int what, String name, String... nameValues) {
		ArrayList<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();
		for (int i = 0; i + 1 < nameValues.length; i += 2) {
			pairs.add(new BasicNameValuePair(nameValues[i], nameValues[i + 1]));
		}
		HttpRunable runable = new HttpRunable(handler, what, Urls.APP_URL + name, pairs, name);
		runable.setFlag(method);
		new Thread(runable).start();
	}

	// 启动与地区

	/** The access id and key of the region's city. */
	public static void getApi_Token(Context context, Handler handler, int method, int what, String region) {
		send(handler, method, what, "getApi_Token", "region", region);
	}

	/** The app id and token for an access id and key. */
	public static void getToken(Context context, Handler handler, int method, int what, String access_id,
			String access_key) {
		send(handler, method, what, "getToken", "access_id", access_id, "access_key", access_key);
	}

	/** The app's style and navigation for the current app id and token. */
	public static void app_get(Context context, Handler handler, int method, int what) {
		send(handler, method, what, "app_get", "appid", YidongApplication.App.getAppid(), "token",
				YidongApplication.App.getToken());
	}

	// 首页、底部菜单、发现 (home)

	// 本地商家与索引页 (local)

	// 登录、注册与密码 (login)

	// 商家、详情、产品与优惠券 (shop)

	// 个人中心与商务中心 (user)

	// 搜索与地区 (search)
}
