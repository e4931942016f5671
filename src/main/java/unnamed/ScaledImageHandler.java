/*
 * Passes a bitmap from ScaledImageFetchThread to the callback on the handler's Looper thread, with
 * the URL the request was made for; the bitmap is null when loading failed.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class ScaledImageHandler extends Handler {

	final ImageLoader imageLoader;
	private final BitmapLoadCallback callback;
	private final String url;

	ScaledImageHandler(ImageLoader imageLoader, BitmapLoadCallback callback, String url) {
		this.imageLoader = imageLoader;
		this.callback = callback;
		this.url = url;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		callback.onBitmapLoaded((Bitmap) msg.obj, url);
	}
}
