package com.yd.ydzhichengshi.activity;

import java.util.ArrayList;
import java.util.Map;
import java.util.WeakHashMap;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.yd.ydzhichengshi.finals.Urls;
import com.yd.ydzhichengshi.http.HttpRunable;
import com.yd.ydzhichengshi.model.YidongApplication;

/**
 * 天气: the weather of the current region for the index screens (not a screen of its own). A
 * screen asks for it with getHttpWeather, hands the reply (81) to getWeatherContent of its own
 * instance, which tells the screen's listener today's text and icon; showWeatherPopuWindow shows
 * the forecast.
 */
public class WeatherActivity {

	/** The reply code of the weather request. */
	public static final int WHAT = 81;

	/** Told today's weather text and icon when a weather reply has been read. */
	public interface WeatherChangeListener {
		void weatherChange(String text, int id);
	}

	/** One helper for each screen, so that each reply reaches the screen that asked. */
	private static Map<Context, WeatherActivity> instances = new WeakHashMap<Context, WeatherActivity>();

	/**
	 * Registered once, with the first Activity context. A non-Activity context never registers it,
	 * and its entry is never removed.
	 */
	private static boolean callbacksRegistered;

	/** Drops a screen's helper when the screen is destroyed. */
	private static final Application.ActivityLifecycleCallbacks CLEANER = new Application.ActivityLifecycleCallbacks() {
		public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		}

		public void onActivityStarted(Activity activity) {
		}

		public void onActivityResumed(Activity activity) {
		}

		public void onActivityPaused(Activity activity) {
		}

		public void onActivityStopped(Activity activity) {
		}

		public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
		}

		public void onActivityDestroyed(Activity activity) {
			instances.remove(activity);
		}
	};

	private Context mContext;
	private WeatherChangeListener listener;
	private String city = "";
	/** The days of the last reply, today first: date, weather, temp. */
	private JSONArray days = new JSONArray();
	private PopupWindow popupWindow;

	private WeatherActivity(Context context) {
		this.mContext = context;
	}

	/** The weather helper of the given screen. */
	public static WeatherActivity getInstensts(Context context) {
		WeatherActivity weather = instances.get(context);
		if (weather == null) {
			weather = new WeatherActivity(context);
			instances.put(context, weather);
			// Only an Activity can register. showWeatherPopuWindow also casts mContext to
			// Activity.
			if (!callbacksRegistered && context instanceof Activity) {
				((Activity) context).getApplication().registerActivityLifecycleCallbacks(CLEANER);
				callbacksRegistered = true;
			}
		}
		return weather;
	}

	/**
	 * Asks for the weather of the current region's city; the reply reaches the handler as 81.
	 */
	public static void getHttpWeather(Handler handler) {
		ArrayList<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();
		// Only the part before the first "-" is sent: region "A-B" sends "A". A region without "-"
		// is sent whole.
		pairs.add(new BasicNameValuePair("city", YidongApplication.App.getRegion().split("-")[0]));
		HttpRunable runable = new HttpRunable(handler, WHAT, Urls.APP_URL + "weather", pairs, "weather");
		runable.setFlag(1);
		new Thread(runable).start();
	}

	public void setOnWeatherChangListener(WeatherChangeListener listener) {
		this.listener = listener;
	}

	/**
	 * Reads a weather reply: {"State", "city", "weather": [{"date", "weather", "temp"}, ...]}.
	 * State "106" means the city has no weather; nothing is shown then.
	 */
	public void getWeatherContent(String content) {
		try {
			JSONObject json = new JSONObject(content);
			// State "106" and an empty list both keep the city and days of the previous reply.
			if ("106".equals(json.optString("State"))) {
				return;
			}
			JSONArray array = json.optJSONArray("weather");
			if (array == null || array.length() == 0) {
				return;
			}
			city = json.optString("city");
			days = array;
			// The first entry is today.
			JSONObject today = array.getJSONObject(0);
			String kind = today.optString("weather");
			if (listener != null) {
				// E.g. weather "小雨" and temp "15℃" give "小雨 15℃" with the rain icon.
				listener.weatherChange(kind + " " + today.optString("temp"), getIcon(kind));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/** The icon of a kind of weather: snow, rain, clouds, else sun. */
	private static int getIcon(String kind) {
		// Order matters: "雨夹雪" contains both, and snow wins.
		if (kind.contains("雪")) {
			return R.drawable.weather_snow;
		} else if (kind.contains("雨")) {
			return R.drawable.weather_rain;
		} else if (kind.contains("云") || kind.contains("阴")) {
			return R.drawable.weather_cloudy;
		}
		return R.drawable.weather_sunny;
	}

	/** Shows the city's forecast, a line a day, over the screen; a tap outside closes it. */
	public void showWeatherPopuWindow() {
		// A new view on each call, built from the last reply's days.
		View popView = LayoutInflater.from(mContext).inflate(R.layout.popup_weather, null);
		TextView cityTv = (TextView) popView.findViewById(R.id.weather_city);
		LinearLayout daysLl = (LinearLayout) popView.findViewById(R.id.weather_days);
		// Before any reply names a city, the region's text is shown.
		cityTv.setText(city.length() > 0 ? city : YidongApplication.App.getDiquText());
		if (days.length() == 0) {
			TextView none = new TextView(mContext);
			none.setText("暂无天气信息");
			daysLl.addView(none);
		}
		for (int i = 0; i < days.length(); i++) {
			JSONObject day = days.optJSONObject(i);
			TextView line = new TextView(mContext);
			line.setPadding(0, 6, 0, 6);
			line.setText(day.optString("date") + "  " + day.optString("weather") + "  " + day.optString("temp"));
			daysLl.addView(line);
		}
		popupWindow = new PopupWindow(popView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Some platforms need a background before an outside tap or back dismisses the popup. A
		// transparent one keeps the layout's look.
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		popupWindow.setOutsideTouchable(true);
		// Focusable, so the back key closes it.
		popupWindow.setFocusable(true);
		// mContext must be an Activity, or this cast throws.
		popupWindow.showAtLocation(((Activity) mContext).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
	}
}
