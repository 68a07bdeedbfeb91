/*
 * Exercises the static BitmapCache's put and get with Robolectric bitmaps, each test using its own
 * keys.
 */
package net.nend.android.internal.utilities.cache;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BitmapCacheTest {
    /**
     * Width 1024 at 4 bytes per ARGB_8888 pixel makes each row 4 KB.
     */
    private static Bitmap bitmap(final int height) {
        return Bitmap.createBitmap(1024, height, Bitmap.Config.ARGB_8888);
    }

    @Test
    public void putKeepsLiveBitmapAndReplacesRecycledOne() {
        Bitmap first = bitmap(1);
        Bitmap second = bitmap(1);
        BitmapCache.put("put", first);
        // A put under a key whose bitmap is still unrecycled leaves the earlier bitmap in place.
        BitmapCache.put("put", second);
        assertSame(first, BitmapCache.get("put"));
        first.recycle();
        BitmapCache.put("put", second);
        assertSame(second, BitmapCache.get("put"));
    }

    @Test
    public void getReturnsNullForUnknownKeyAndDropsRecycledBitmap() {
        assertNull(BitmapCache.get("unknown"));
        Bitmap recycled = bitmap(1);
        BitmapCache.put("get", recycled);
        recycled.recycle();
        assertNull(BitmapCache.get("get"));
    }

    @Test
    public void evictsLeastRecentlyUsedPastOneEighthOfHeap() {
        // Each bitmap is 60% of one-eighth of max heap; with 512 MB that is 9830 rows of 4 KB,
        // about 38 MB, so two exceed the 64 MB share.
        int rows = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8 * 6 / 10 / 4);
        Bitmap older = bitmap(rows);
        Bitmap newer = bitmap(rows);
        BitmapCache.put("older", older);
        BitmapCache.put("newer", newer);
        assertNull(BitmapCache.get("older"));
        assertSame(newer, BitmapCache.get("newer"));
    }
}
