// Replacement of the andbase library's AbImageCacheImpl for this app: the in-memory bitmap cache of AbImageLoader.
package com.andbase.library.cache.image;

import android.graphics.Bitmap;
import android.util.LruCache;

public class AbImageCacheImpl {

	private static AbImageCacheImpl instance;
	private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getRowBytes() * value.getHeight();
		}
	};

	public static synchronized AbImageCacheImpl getInstance() {
		if (instance == null) {
			instance = new AbImageCacheImpl();
		}
		return instance;
	}

	public Bitmap getBitmap(String url) {
		return cache.get(url);
	}

	public void putBitmap(String url, Bitmap bitmap) {
		cache.put(url, bitmap);
	}

	public void clearBitmap() {
		cache.evictAll();
	}
}
