package unnamed;

import android.graphics.drawable.Drawable;

/**
 * Receives, on the main thread, an image that DrawableLoader fetched after returning null.
 */
public interface ImageCallback {
    void onImageLoaded(Drawable drawable, String url);
}
