package com.yd.ydzhichengshi.tools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 文件缓存: keeps strings and images in files under the app's cache folder, one file a key.
 */
public class ACache {

	private final File dir;

	public static ACache get(Context context, String name) {
		return new ACache(new File(context.getCacheDir(), name));
	}

	private ACache(File dir) {
		this.dir = dir;
		dir.mkdirs();
	}

	private File file(String key) {
		// Files are named by the key's hash code in decimal: "a" gives "97". A null key is spelt
		// "null".
		return new File(dir, String.valueOf(key).hashCode() + "");
	}

	public void put(String key, String value) {
		// A null value leaves any stored file as it was.
		if (value == null) {
			return;
		}
		try {
			FileOutputStream out = new FileOutputStream(file(key));
			out.write(value.getBytes("UTF-8"));
			out.close();
		} catch (IOException e) {
			// the value is not cached
		}
	}

	/**
	 * The image stored under the key, or null.
	 */
	public Bitmap getAsBitmap(String key) {
		File f = file(key);
		// A file that doesn't decode also gives null.
		return f.exists() ? BitmapFactory.decodeFile(f.getPath()) : null;
	}
}
