/*
 * Keeps bitmaps in a memory LRU cache whose capacity is counted in kilobytes, and recycles a
 * bitmap once it is evicted or replaced. sizeOf passes each entry to bitmapSizeKb, and
 * entryRemoved passes each removal to recycleEvicted.
 */
package unnamed;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;
import android.util.Log;

public class BitmapLruCache extends LruCache {

    public BitmapLruCache(int maxSize) {
        super(maxSize);
    }

    /**
     * Size is row bytes times height, in whole kilobytes, so maxSize must also be in KB. For
     * example, 400 row bytes times 100 rows is 40000 bytes, and 40000/1024 gives 39. A bitmap
     * under 1024 bytes counts as 0.
     */
    protected int bitmapSizeKb(String key, Bitmap bitmap) {
        Log.i("MemoryLruCache", "存入对象的大小：" + bitmap.getRowBytes() * bitmap.getHeight() / 1024);
        return bitmap.getRowBytes() * bitmap.getHeight() / 1024;
    }

    @Override
    protected void entryRemoved(boolean evicted, Object key,
                                Object oldValue, Object newValue) {
        // The casts require every key to be a String and every value a Bitmap, or a
        // ClassCastException is thrown.
        recycleEvicted(evicted, (String) key, (Bitmap) oldValue,
                (Bitmap) newValue);
    }

    protected void recycleEvicted(boolean evicted, String key,
                                  Bitmap oldBitmap, Bitmap newBitmap) {
        // Already recycled bitmaps are skipped so recycle runs once per bitmap. A non-null
        // newBitmap means a put replaced the key, and null means the entry was evicted or removed.
        if ((oldBitmap != null) && (!oldBitmap.isRecycled())) {
            if (newBitmap != null) {
                Log.i("MemoryLruCache", "当有相同key保存进来之后，新的会替换老的--->" + key + "--->oldValue:" + oldBitmap + "--->newValue:" + newBitmap);
            } else {
                Log.i("MemoryLruCache", "当缓存池满了之后回收最近最少使用的bitmap对象--->" + key + "--->oldValue:" + oldBitmap + "--->newValue:" + newBitmap);
            }
            oldBitmap.recycle();
            System.gc();
        }
    }

    @Override
    protected int sizeOf(Object key, Object value) {
        return bitmapSizeKb((String) key, (Bitmap) value);
    }

}
