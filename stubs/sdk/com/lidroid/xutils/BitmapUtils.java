/*
 * Stand-in for xUtils' BitmapUtils, which no registry serves: display() loads the image at a URL
 * on a background thread and sets it on the view on the main thread. Loaded bitmaps are kept in
 * a memory cache shared by all instances.
 */
package com.lidroid.xutils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.lj.android.imagecache.ImageCache;

public class BitmapUtils {

	private static final ImageCache cache = new ImageCache();
	private static final ExecutorService loader = Executors.newFixedThreadPool(3,
			new ThreadFactory() {
				@Override
				public Thread newThread(Runnable r) {
					Thread t = new Thread(r, "BitmapUtils");
					t.setDaemon(true);
					return t;
				}
			});

	/**
	 * The context is ignored here, while xUtils uses it to place its disk cache. This stub keeps
	 * loaded bitmaps in memory only.
	 */
	public BitmapUtils(Context context) {
	}

	/**
	 * Shows the image at url in view. It is not set when the view's tag is a String other than
	 * url, i.e. the view was bound to another image meanwhile. Empty URLs and failed loads leave
	 * the view as it is.
	 */
	public void display(final ImageView view, final String url) {
		if (view == null || url == null || url.length() == 0) {
			return;
		}
		Bitmap cached = cache.get(url);
		if (cached != null) {
			view.setImageBitmap(cached);
			return;
		}
		final Handler main = new Handler(Looper.getMainLooper());
		loader.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = load(url);
				if (bitmap == null) {
					return;
				}
				cache.put(url, bitmap);
				main.post(new Runnable() {
					@Override
					public void run() {
						Object tag = view.getTag();
						if (!(tag instanceof String) || url.equals(tag)) {
							view.setImageBitmap(bitmap);
						}
					}
				});
			}
		});
	}

	private static Bitmap load(String url) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			InputStream in = conn.getInputStream();
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			android.util.Log.w("BitmapUtils", "cannot load " + url + ": " + e);
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
