package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.jalvaza.store.model.AppResource;

/**
 * Icon loading through ImageCache. The cache key is the file name of the URL, the key the banner
 * callbacks store their rounded copies under.
 */
public class DrawableLoader {

	public static Drawable loadDrawable(ImageCache cache, String url, ImageCallback callback,
			AppResource resource, Context context) {
		return loadDrawable(cache, url, callback, context);
	}

	/**
	 * Returns the cached image, or null after starting a download whose image goes into the cache
	 * and then to the callback on the main thread.
	 */
	public static Drawable loadDrawable(final ImageCache cache, final String url,
			final ImageCallback callback, final Context context) {
		final String key = FileUtil.getFileName(url);
		if (key == null) {
			return null;
		}
		Bitmap bitmap = cache.getBitmap(key);
		if (bitmap != null && !bitmap.isRecycled()) {
			return new BitmapDrawable(context.getResources(), bitmap);
		}
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread() {
			@Override
			public void run() {
				byte[] bytes = new ImageLoader(context).downloadBytes(url);
				if (bytes == null || bytes.length == 0) {
					return;
				}
				final Bitmap loaded = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
				if (loaded == null) {
					return;
				}
				handler.post(new Runnable() {
					@Override
					public void run() {
						cache.putBitmap(key, loaded);
						callback.onImageLoaded(new BitmapDrawable(context.getResources(), loaded), url);
					}
				});
			}
		}.start();
		return null;
	}
}
