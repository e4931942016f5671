/*
 * Downloads an image over HTTP, decodes it into a Drawable and caches the bitmap on disk through
 * FileUtil.saveBitmap; openConnection builds the GET connection and routes it through an HTTP
 * proxy only for certain network states read from AppConstants. Failures in the download path are
 * printed and yield null instead of propagating. A separate helper scales a region of a bitmap
 * into a fixed 84 by 84 thumbnail.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URL;
import java.util.Properties;

public class ImageDownloader {

    public static Bitmap toThumbnail(Bitmap source, int maxWidth, int maxHeight) {
        // The output is always 84 by 84 regardless of the arguments, which only select the
        // top-left source region: a 168 by 168 source with 168, 168 is scaled down by half.
        Bitmap target = Bitmap.createBitmap(84, 84, Bitmap.Config.ARGB_8888);
        Rect srcRect = new Rect(0, 0, maxWidth, maxHeight);
        RectF targetRect = new RectF(0, 0, 84, 84);
        Canvas canvas = new Canvas(target);
        canvas.drawBitmap(source, srcRect, targetRect, null);
        return target;
    }

    public static Drawable toDrawable(Bitmap bmp) {
        BitmapDrawable bitmapDrawable = new BitmapDrawable(bmp);
        return bitmapDrawable;
    }

    public static Drawable loadDrawableFromUrl(String fileName, String imgFilePath, String urlStr, Context context) {
        Drawable d = null;
        Bitmap bitmap = null;
        InputStream is = null;
        URL url = null;

        try {
            if (urlStr != null) {
                url = new URL(urlStr);
                if (url != null) {
                    HttpURLConnection conn = openConnection(url, context);
                    // getResponseCode performs the actual connect; any status other than 200
                    // leaves the stream null, so null is returned.
                    int resCode = conn.getResponseCode();
                    if (resCode == HttpURLConnection.HTTP_OK) {
                        is = conn.getInputStream();
                    }
                    if (is != null) {
                        bitmap = BitmapFactory.decodeStream(is);
                        if (bitmap != null) {
                            d = toDrawable(bitmap);
                            // 缓存图片
                            FileUtil.saveBitmap(fileName, imgFilePath, bitmap);
                        }
                    }
                }
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Null here means no URL, a non-200 status, an undecodable body or a caught exception; a
        // cache write failure does not affect the returned drawable.
        return d;
    }

    public static HttpURLConnection openConnection(URL url, Context context) throws IOException {
        HttpURLConnection conn;
        Boolean alreadyConneted = false;
        if (AppConstants.networkState == 3
                || AppConstants.networkState == 4) {
            Proxy proxy = null;
            String host = null;
            String port = null;
            // API 14 and later expose the proxy through system properties, older releases through
            // the android.net.Proxy helpers.
            if (Build.VERSION.SDK_INT >= 14) {
                Properties prop = System.getProperties();
                host = prop.getProperty("http.proxyHost");
                port = prop.getProperty("http.proxyPort");
            } else {
                host = android.net.Proxy.getHost(context);
                port = android.net.Proxy.getPort(context) + "";
            }

            if (host != null) {
                // The address is left unresolved so the proxy, not this device, resolves the host
                // name.
                InetSocketAddress sa = InetSocketAddress.createUnresolved(host, Integer.valueOf(port));
                proxy = new Proxy(Proxy.Type.HTTP, sa);
            }
            conn = (HttpURLConnection) url.openConnection(proxy);
        } else {
            conn = (HttpURLConnection) url.openConnection();
        }

        conn.setRequestMethod("GET");
        conn.setConnectTimeout(AppConstants.connectTimeout);

        return conn;
    }

}
