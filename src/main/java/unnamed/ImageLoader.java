/*
 * Fetches images over HTTP and turns them into bitmaps, either synchronously or through a
 * background thread or AsyncTask whose result comes back on the caller's Looper. downloadBytes is
 * the single network path; loadBitmap and loadScaledBitmap decode its bytes. The async methods
 * hand that work to worker threads paired with handlers, or to ListImageTask. The cached variants
 * first look up the shared ImageCache by a caller-chosen key and only start a fetch on a miss.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Proxy;
import android.os.Build;
import android.widget.ListView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class ImageLoader {

	/**
	 * Shared ImageCache instance; ListImageTask reads and fills it through this field.
	 */
	public ImageCache cache;
	Context context;

	public ImageLoader(final Context context) {
		this.context = context;
		cache = ImageCache.getInstance(context);
	}

	/**
	 * Returns null when decoding runs out of memory instead of propagating the error.
	 */
	public Bitmap loadBitmap(final String url) {
		byte[] bytes = downloadBytes(url);
		Bitmap bm = null;
		try {
			bm = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		} catch (OutOfMemoryError e) {
			System.gc();
		}
		return bm;
	}

	/**
	 * Always returns null; the bitmap, downscaled toward the screen width by loadScaledBitmap,
	 * arrives later through callback. The handler is created here, so this must be called on a
	 * thread with a Looper, and the callback runs on that thread.
	 */
	public Bitmap loadBitmapAsync(final String url,
			final BitmapLoadCallback callback) {
		ScaledImageHandler handler = new ScaledImageHandler(this, callback, url);
		ScaledImageFetchThread thread = new ScaledImageFetchThread(this, url, handler);
		thread.start();
		return null;
	}

	/**
	 * On a hit the cached bitmap is returned at once; on a miss or a recycled entry this returns
	 * null and fetches in the background. The handler is given productName rather than url, so the
	 * callback receives the cache key as its second argument. This path does not itself store the
	 * fetched bitmap in the cache.
	 */
	public Bitmap loadBitmapCached(final String productName, final String url,
			final BitmapLoadCallback callback) {
		Bitmap bm = cache.getBitmapFromMemory(productName);
		// icon not in the memory cache
		if (bm == null || bm.isRecycled()) {
			ImageFetchHandler handler = new ImageFetchHandler(this, callback, productName);
			ImageFetchThread thread = new ImageFetchThread(this, url, handler);
			thread.start();
			return null;
		} else {
			return bm;
		}
	}

	/**
	 * On a miss, ListImageTask downloads, crops and caches the image under tag and sets it into
	 * the ListView views found by that tag; the caller gets null until then.
	 */
	public Bitmap loadBitmapIntoList(String tag, String url,
			ListView listView) {
		// 判断图片是否已在内存中
		Bitmap bitmap = cache.getBitmapFromMemory(tag);

		if (bitmap == null || bitmap.isRecycled()) {
			ListImageTask task = new ListImageTask(this, url, tag,
					listView);
			// The argument is ignored; the task reads its URL from its own field.
			task.execute("");
			return null;
		} else {
			return bitmap;
		}
	}

	/**
	 * Requires context to be an Activity, since the screen width is read from its window manager;
	 * null or empty bytes return null.
	 */
	public Bitmap loadScaledBitmap(final String url) {
		Bitmap bm = null;
		byte[] bytes = downloadBytes(url);
		if (bytes == null || bytes.length == 0) {
			return bm;
		}
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// The first pass reads only the image size, so no pixel memory is allocated yet.
		opts.inJustDecodeBounds = true;
		bm = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, opts);
		opts.inJustDecodeBounds = false;
		final int sWidth = ((Activity) context).getWindowManager()
				.getDefaultDisplay().getWidth();
		int rawWidth = opts.outWidth;
		if (rawWidth > sWidth) {
			// Integer ratio of image width to screen width, truncated. A 1600-px image on a 720-px
			// screen gives 2, which BitmapFactory rounds down to a power of two, so the result is
			// 800 px wide.
			opts.inSampleSize = (int) ((float) rawWidth / sWidth);
			try {
				bm = BitmapFactory.decodeByteArray(bytes, 0, bytes.length,
						opts);
			} catch (OutOfMemoryError e) {
				System.gc();
			}
		} else {
			try {
				bm = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
			} catch (OutOfMemoryError e) {
				System.gc();
			}
		}
		return bm;
	}

	
	/**
	 * Returns the whole response body, or null on any exception, including a bad URI, a timeout or
	 * a non-numeric proxy port. A new client is built for each call and shut down in finally, so
	 * no connection is reused between calls.
	 */
	public byte[] downloadBytes(final String url) {
		byte[] result = null;
		InputStream is = null;
		HttpClient httpClient = null;
		try {
			HttpParams httpParameters = new BasicHttpParams();
			// For network states 3 and 4 a proxy is applied. On API 13 and above it comes from the
			// http.proxyHost and http.proxyPort system properties, with port 80 when no port is
			// set; on older releases it comes from android.net.Proxy. No proxy is set when the
			// host is null.
			if (AppConstants.networkState == 3
					|| AppConstants.networkState == 4) {
				String proxyHost = null;
				int proxyPort = 80;
				if (Build.VERSION.SDK_INT >= 13) {
					proxyHost = System.getProperties().getProperty(
							"http.proxyHost");
					String portValue = System.getProperties().getProperty(
							"http.proxyPort");
					if (portValue != null) {
						proxyPort = Integer.parseInt(portValue);
					}
				} else {
					proxyHost = Proxy.getHost(context);
					proxyPort = Proxy.getPort(context);
				}
				if (proxyHost != null) {
					httpParameters.setParameter("http.route.default-proxy",
							new HttpHost(proxyHost, proxyPort));
				}
			}
			HttpConnectionParams.setConnectionTimeout(httpParameters,
					AppConstants.connectTimeout);
			HttpConnectionParams.setSoTimeout(httpParameters,
					AppConstants.readTimeout);
			HttpConnectionParams.setSocketBufferSize(httpParameters,
					AppConstants.bufferSize);
			// Redirects are not followed, so for a redirect response its own body is what gets
			// read.
			HttpClientParams.setRedirecting(httpParameters, false);
			httpClient = new DefaultHttpClient(httpParameters);
			HttpGet httpGet = new HttpGet();
			httpGet.setHeader("referer", "http://m.baidu.com");
			httpGet.setURI(new URI(url));
			HttpResponse httpResponse = httpClient.execute(httpGet);
			HttpEntity httpEntity = httpResponse.getEntity();
			is = httpEntity.getContent();
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			byte[] tempbuffer = new byte[128];
			int readlen = 0;
			while ((readlen = is.read(tempbuffer)) != -1) {
				baos.write(tempbuffer, 0, readlen);
			}
			result = baos.toByteArray();
			baos.close();
		} catch (Exception e) {
			result = null;
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (httpClient != null) {
				httpClient.getConnectionManager().shutdown();
			}
		}
		return result;
	}
}
