package com.yd.ydzhichengshi.tools;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

/**
 * 异步加载图片: loads images from URLs on background threads, keeps them in a memory cache and
 * hands them to the main thread.
 */
public class AsyncImageLoader {

	/**
	 * Static, so every loader shares it (ShowView makes a new loader on each call). Soft
	 * references let memory pressure drop bitmaps, and a dropped one is loaded again. Pool threads
	 * write to the map, so it is only used under its own lock.
	 */
	private static final HashMap<String, SoftReference<Bitmap>> imageCache = new HashMap<String, SoftReference<Bitmap>>();
	/**
	 * At most three downloads run at once; the rest queue.
	 */
	private static final ExecutorService executor = Executors.newFixedThreadPool(3);
	private static final Handler handler = new Handler(Looper.getMainLooper());

	public interface ImageCallback {
		public void imageLoaded(Bitmap imageDrawable, String imageUrl);
	}

	/**
	 * Loads the image in the background and calls back on the main thread; a cached image is
	 * handed back at once. Nothing is called back when the image can't be loaded.
	 */
	public Bitmap loadDrawable(final String imageUrl, final ImageCallback callback) {
		Bitmap cached = getCached(imageUrl);
		if (cached != null) {
			// Called on the calling thread, not posted, and before loadDrawable returns.
			callback.imageLoaded(cached, imageUrl);
			return cached;
		}
		// A null or empty URL gets no callback.
		if (imageUrl == null || imageUrl.length() == 0) {
			return null;
		}
		executor.execute(new Runnable() {
			public void run() {
				try {
					final Bitmap bitmap = loadImageFromUrl(imageUrl);
					if (bitmap != null) {
						handler.post(new Runnable() {
							public void run() {
								callback.imageLoaded(bitmap, imageUrl);
							}
						});
					}
				} catch (IOException e) {
					// no image for this URL
				}
			}
		});
		return null;
	}

	/**
	 * Loads the image now, on the calling thread, and caches it.
	 */
	public static Bitmap loadImageFromUrl(String url) throws IOException {
		Bitmap cached = getCached(url);
		if (cached != null) {
			return cached;
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		// Ten seconds each to connect and to read.
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(10000);
		try {
			InputStream in = conn.getInputStream();
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			if (bitmap == null) {
				// Turned into an IOException so that loadDrawable treats it like a failed
				// download; nothing is cached.
				throw new IOException("not an image: " + url);
			}
			synchronized (imageCache) {
				imageCache.put(url, new SoftReference<Bitmap>(bitmap));
			}
			return bitmap;
		} finally {
			// Runs on success and on failure.
			conn.disconnect();
		}
	}

	private static Bitmap getCached(String url) {
		synchronized (imageCache) {
			SoftReference<Bitmap> ref = imageCache.get(url);
			return ref == null ? null : ref.get();
		}
	}

	/**
	 * Shows the image at the URL in the view.
	 */
	public static void ShowView(String url, final ImageView imageView) {
		new AsyncImageLoader().loadDrawable(url, new ImageCallback() {
			public void imageLoaded(Bitmap bitmap, String imageUrl) {
				// Runs on the main thread after a download, but on the caller's thread for a
				// cached image.
				imageView.setImageBitmap(bitmap);
			}
		});
	}

	/**
	 * Shows the image at the URL as the view's background.
	 */
	public static void ShowViews(String url, final ImageView imageView) {
		new AsyncImageLoader().loadDrawable(url, new ImageCallback() {
			public void imageLoaded(Bitmap bitmap, String imageUrl) {
				imageView.setBackgroundDrawable(new BitmapDrawable(imageView.getResources(), bitmap));
			}
		});
	}
}
