/*
 * Stand-in for com.lj.android.imagecache.ImageCache, which no registry serves: bitmaps kept in
 * memory by key (usually the image URL), the least recently used dropped past a size limit.
 */
package com.lj.android.imagecache;

import android.graphics.Bitmap;
import android.util.LruCache;

public class ImageCache {

	private final LruCache<String, Bitmap> bitmaps;

	/** A cache of an eighth of the memory the VM may use. */
	public ImageCache() {
		int kb = (int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 1024 / 8);
		bitmaps = new LruCache<String, Bitmap>(kb) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return Math.max(1, value.getByteCount() / 1024);
			}
		};
	}

	public Bitmap get(String key) {
		return key == null ? null : bitmaps.get(key);
	}

	public void put(String key, Bitmap bitmap) {
		if (key != null && bitmap != null) {
			bitmaps.put(key, bitmap);
		}
	}
}
