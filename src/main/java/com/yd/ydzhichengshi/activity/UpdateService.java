package com.yd.ydzhichengshi.activity;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the new version's APK from the "url" extra on a background thread, into the app's
 * external files directory (its cache directory when there is none), then opens the installer
 * on it and stops. A start while a download runs is ignored.
 */
public class UpdateService extends Service {
	/**
	 * Bound to the main looper, so the toasts, isDownloading and stopSelf run on the main thread.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	/**
	 * Touched only on the main thread (onStartCommand and the posted runnable), so it needs no
	 * lock.
	 */
	private boolean isDownloading;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		final String url = intent == null ? null : intent.getStringExtra("url");
		// Checked before the url, so a second start during a download neither restarts nor stops
		// it.
		if (isDownloading) {
			return START_NOT_STICKY;
		}
		if (url == null || url.length() == 0) {
			stopSelf();
			return START_NOT_STICKY;
		}
		isDownloading = true;
		Toast.makeText(this, "正在后台下载新版本", Toast.LENGTH_SHORT).show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				final File apk = download(url);
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						isDownloading = false;
						if (apk != null) {
							install(apk);
						} else {
							Toast.makeText(UpdateService.this, "下载失败", Toast.LENGTH_SHORT).show();
						}
						stopSelf();
					}
				});
			}
		}).start();
		// Not restarted if the process dies; the download is lost then.
		return START_NOT_STICKY;
	}

	/**
	 * Saves the file at url; null when it could not be had.
	 */
	private File download(String url) {
		File dir = getExternalFilesDir(null);
		if (dir == null) {
			dir = getCacheDir();
		}
		// A fixed name, so each download overwrites the last one.
		File apk = new File(dir, "update.apk");
		HttpURLConnection conn = null;
		InputStream in = null;
		OutputStream out = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			// 10 s to connect, and 30 s for each read rather than for the whole file.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(30000);
			// Any status but 200 gives null and leaves an earlier file in place. HttpURLConnection
			// does not follow a redirect that changes protocol, so that arrives here as a 3xx.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			in = conn.getInputStream();
			out = new FileOutputStream(apk);
			byte[] buffer = new byte[8192];
			int count;
			while ((count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
			}
			return apk;
		} catch (IOException e) {
			// A partial file is removed so it is never installed.
			apk.delete();
			return null;
		} finally {
			// The finally runs before the return, so the file is complete and closed before
			// install opens it. Close errors are ignored.
			close(in);
			close(out);
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private static void close(java.io.Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
				// nothing more to do
			}
		}
	}

	private void install(File apk) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
		// Required when starting an activity from a Service, which has no task of its own.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			startActivity(intent);
		} catch (Exception e) {
			Toast.makeText(this, "无法打开安装程序", Toast.LENGTH_SHORT).show();
		}
	}
}
