/*
 * Pairs a cache key with its bitmap so both travel as one task argument.
 */
package unnamed;

import android.graphics.Bitmap;

class KeyedBitmap {
    public String key;
    public Bitmap bitmap;
    final ImageCache manager;


    public KeyedBitmap(ImageCache manager, String key, Bitmap bitmap) {
        this.manager = manager;
        this.key = key;
        this.bitmap = bitmap;
    }
}
