/*
 * Volley image cache backed by an LRU map keyed by URL, with all sizes counted in kilobytes.
 */
package music.player.cas.photo.MitUtils.AdsGridServiceUtils;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

public class BitmapLruCache extends
        LruCache<String, Bitmap> implements ImageLoader.ImageCache  {

	@Override
	protected int sizeOf(String key, Bitmap value) {

		return getBitmapSize(key, value);
	}

	public BitmapLruCache() {
		this(defaultCacheSize());

	}

	public BitmapLruCache(int maxSize) {
		super(maxSize);

	}

	public static int defaultCacheSize() {

		// One eighth of the maximum heap in KB; for example, a 256 MB heap gives 262144 / 8 =
		// 32768 KB.
		return (int) (Runtime.getRuntime().maxMemory() / 1024) / 8;
	}

	protected int getBitmapSize(String key, Bitmap bitmap) {

		// Uses the same unit as the maximum size: a 100×100 ARGB_8888 bitmap is 400 × 100 / 1024 =
		// 39 KB after integer division.
		return bitmap.getRowBytes() * bitmap.getHeight() / 1024;
	}

	@Override
	public Bitmap getBitmap(String url) {

		return get(url);
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {

		put(url, bitmap);
	}

}
