package net.nend.android.internal.utilities.cache;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * This cache stores images up to a fixed size (8分の1) of the maximum memory.<br>
 * The least recently used image is automatically released.
 */
public class BitmapCache {
    private static final int MAX_MEMORY_KB = (int) (Runtime.getRuntime().maxMemory() / 1024);
    /**
     * Capacity is in KB, one eighth of the heap limit: a 256 MB limit gives 262144 KB, so 32768 KB
     * of bitmaps.
     */
    private static final int CACHE_SIZE = MAX_MEMORY_KB / 8;

    private static LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(CACHE_SIZE) {
        protected int getBitmapSize(final String key, final Bitmap value) {
            // Counts in KB to match the capacity's unit; division rounds down, so bitmaps under 1
            // KB count as zero.
            return value.getByteCount() / 1024;
        }

        @Override
        protected int sizeOf(final String key, final Bitmap value) {
            return getBitmapSize(key, value);
        }
    };

    /**
     * Add bitmap to cache.<br>
     * Nothing is done if there is a non-recycled Bitmap corresponding to the designated key.
     *
     * @param key The key corresponding to the Bitmap.
     * @param bitmap Bitmap to cache.
     */
    public static void put(final String key, final Bitmap bitmap) {
        // get() already drops a recycled entry, so this replaces it.
        Bitmap tempBitmap = get(key);
        if (null == tempBitmap || tempBitmap.isRecycled()) {
            cache.put(key, bitmap);
        }
    }

    /**
     * Get a Bitmap corresponding to the designated key.
     *
     * If the returned Bitmap is recycled, delete from the cache, return null.
     *
     * @param key The key corresponding to the Bitmap.
     * @return Bitmap Bitmap obtained.
     */
    public static Bitmap get(final String key) {
        Bitmap tempBitmap = cache.get(key);
        if (null != tempBitmap && tempBitmap.isRecycled()) {
            cache.remove(key);
            tempBitmap = null;
        }
        return tempBitmap;
    }
}
