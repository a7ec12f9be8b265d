package com.lanvidex.youtubeintegration;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader.ImageCache;

/**
 * Memory cache for the ImageLoader: an eighth of the app's memory, counted in kilobytes of
 * bitmap data.
 */
public class LruBitmapCache extends LruCache<String, Bitmap> implements ImageCache {

	public LruBitmapCache() {
		// The limit is in kilobytes: 64 MB of heap is 65536 KB, and 65536 / 8 gives 8192 KB.
		super((int) (Runtime.getRuntime().maxMemory() / 1024 / 8));
	}

	@Override
	protected int sizeOf(final String key, final Bitmap value) {
		// This must use the same unit as the limit. A bitmap under 1 KB counts as 0.
		return value.getByteCount() / 1024;
	}

	@Override
	public Bitmap getBitmap(final String url) {
		return get(url);
	}

	@Override
	public void putBitmap(final String url, final Bitmap bitmap) {
		put(url, bitmap);
	}
}
