/*
 * Receives a loaded bitmap, possibly null, together with the key its request was made with.
 */
package unnamed;

import android.graphics.Bitmap;

public interface BitmapLoadCallback {
	public void onBitmapLoaded(Bitmap bm, String url);
}
