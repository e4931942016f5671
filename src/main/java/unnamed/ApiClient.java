/*
 * Sends HTTP GET and POST requests and returns the response body as a string, or the sentinel
 * "err". Each attempt builds a fresh Apache HttpClient from the static settings in AppConstants
 * and appends the device query string built from ScreenInfo. A non-200 status ends the call at
 * once, and only an exception leads to another attempt, up to three in all. buildUrl yields a URL
 * ending in "?" or "&", which is the form buildGetRequest expects before it appends its own
 * parameters.
 */
package unnamed;

import android.content.Context;
import android.net.Proxy;
import android.os.Build;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiClient {
    public static String TAG = "ApiClient";

    public static String get(Context context, String url) {
        // 错误次数，最多重试三次
        int errorCount = 0;
        String result = "err";
        do {
            try {
                HttpClient httpClient = createHttpClient(context);
                try {
                    HttpGet httpGet = buildGetRequest(url);
                    HttpResponse httpResponse = httpClient.execute(httpGet);
                    // Redirects are turned off in createHttpClient, so a 3xx response also takes
                    // the else branch and returns "err" without another attempt.
                    if (httpResponse.getStatusLine().getStatusCode() == 200) {
                        HttpEntity entity = httpResponse.getEntity();
                        String response = EntityUtils.toString(entity);
                        return response;
                    } else {
                        return result;
                    }
                } finally {
                    // This runs on every path, including the returns above, so each attempt shuts
                    // down its own client before the next one is created.
                    httpClient.getConnectionManager().shutdown();
                }
            } catch (IOException e) {
                // Any thrown exception counts as one failure, including a NumberFormatException
                // from the proxy port in createHttpClient. Once errorCount reaches 3 the loop
                // exits, so a call makes at most three attempts.
                errorCount++;
            } catch (Exception e) {
                errorCount++;
            }
        } while (errorCount < 3);
        return result;
    }

    public static String post(Context context, String url,
            Map params, int type) {
        // 错误次数，最多重试三次
        int errorCount = 0;
        String result = "err";
        do {
            try {
                HttpClient httpClient = createHttpClient(context);
                try {
                    // buildBody runs inside the retry loop. A null params map or a non-String key
                    // therefore fails in the same way on all three attempts, and the call returns
                    // "err".
                    byte[] postBody = buildBody(params, type);
                    HttpPost httpPost = buildPostRequest(url, postBody);
                    HttpResponse httpResponse = httpClient.execute(httpPost);
                    if (httpResponse.getStatusLine().getStatusCode() == 200) {
                        HttpEntity entity = httpResponse.getEntity();
                        String response = EntityUtils.toString(entity);
                        return response;
                    } else {
                        return result;
                    }
                } finally {
                    httpClient.getConnectionManager().shutdown();
                }
            } catch (IOException e) {
                errorCount++;
            } catch (Exception e) {
                errorCount++;
            }
        } while (errorCount < 3);
        return result;
    }

    /**
     * Appends each map entry as key=value. Trace: "h/a" with {k=v} becomes "h/a?", then
     * "h/a?&k=v", then "h/a?&k=v&", and the replace turns that into "h/a?k=v&". A null map gives
     * "h/a?". Keys must be Strings, and values pass through String.valueOf without URL encoding.
     */
    public static String buildUrl(String paramString, Map paramMap)
    {
      StringBuilder localStringBuilder = new StringBuilder(paramString);
      if (localStringBuilder.indexOf("?") < 0)
        localStringBuilder.append('?');
      if (paramMap != null)
      {
        Iterator localIterator = paramMap.keySet().iterator();
        while (localIterator.hasNext())
        {
          String str = (String)localIterator.next();
          localStringBuilder.append('&');
          localStringBuilder.append(str);
          localStringBuilder.append('=');
          localStringBuilder.append(String.valueOf(paramMap.get(str)));
        }
      }
      // The trailing "&" makes room for more parameters, and the replace removes the empty slot
      // after "?" wherever "?&" occurs in the string.
      return localStringBuilder.append("&").toString().replace("?&", "?");
    }

    /**
     * A proxy is set only when AppConstants.networkState is 3 or 4 and a proxy host is found.
     */
    private static HttpClient createHttpClient(Context context) {
        HttpParams httpParams = new BasicHttpParams();

        if ((AppConstants.networkState == 3) || (AppConstants.networkState == 4)) {
            String proxyHost;// 代理ip
            int proxyPort;// 代理端口

            // From API 13 on, the proxy comes from the JVM properties; earlier releases use
            // android.net.Proxy. If http.proxyPort is unset, the port is -1, as android.net.Proxy
            // reports when no port is set.
            if (Build.VERSION.SDK_INT >= 13) {
                proxyHost = System.getProperties().getProperty(
                        "http.proxyHost");
                String portValue = System.getProperties()
                        .getProperty("http.proxyPort");
                // If http.proxyPort is not numeric, parseInt throws, and the exception reaches get
                // or post as a failed attempt.
                proxyPort = portValue != null ? Integer.parseInt(portValue) : -1;
            } else {
                proxyHost = Proxy.getHost(context);
                proxyPort = Proxy.getPort(context);
            }

            // When no host is found, the client connects directly. A port of -1 makes HttpHost use
            // the scheme's default port.
            if (proxyHost != null)
                httpParams.setParameter(ConnRoutePNames.DEFAULT_PROXY,
                        new HttpHost(proxyHost, proxyPort));
        }

        HttpConnectionParams.setConnectionTimeout(httpParams,
                AppConstants.connectTimeout);
        HttpConnectionParams.setSoTimeout(httpParams, AppConstants.readTimeout);
        HttpConnectionParams.setSocketBufferSize(httpParams,
                AppConstants.bufferSize);
        HttpClientParams.setRedirecting(httpParams, false);

        return new DefaultHttpClient(httpParams);
    }

    /**
     * The device parameters are appended straight after url with no separator, so url must already
     * end in "?" or "&", as buildUrl's result does.
     */
    private static HttpGet buildGetRequest(String url) {
        String params = "channelId=" + ScreenInfo.channelId + "&"
                + "imei=" + ScreenInfo.imei + "&" + "version=" + ScreenInfo.version
                + AppConstants.vtSuffix;
        HttpGet httpGet = new HttpGet(url + params);
        return httpGet;
    }

    private static HttpPost buildPostRequest(String url, byte[] postBody) {
        String params = "channelId=" + ScreenInfo.channelId + "&" + "imei="
                + ScreenInfo.imei + "&" + "version=" + ScreenInfo.version
                + AppConstants.vtSuffix;
        // Unlike the GET path, this adds "?" itself, so url must not already carry a query string.
        HttpPost httpPost = new HttpPost(url + "?" + params);
        ByteArrayEntity baEntity = new ByteArrayEntity(postBody);
        httpPost.setEntity(baEntity);
        return httpPost;
    }

    /**
     * Type 1 sends only the map's keys, as {"package_name":[key,...]}, and ignores the values. Any
     * other type sends each entry as a string field, so {a=1} becomes {"a":"1"}. On a
     * JSONException the stack trace is printed and null is returned.
     */
    private static byte[] buildBody(Map params, int type) {
        byte[] postBody = null;
        JSONObject jso = null;
        switch (type) {
        case 1:
            try {
                JSONArray ja = new JSONArray();
                Iterator it = params.keySet().iterator();
                while (it.hasNext()) {
                    ja.put((String) it.next());
                }
                jso = new JSONObject();
                jso.put("package_name", ja);
                postBody = jso.toString().getBytes();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            break;

        default:
            try {
                jso = new JSONObject();
                Iterator it1 = params.keySet().iterator();
                while (it1.hasNext()) {
                    String key = (String) it1.next();
                    jso.put(key, String.valueOf(params.get(key)));
                }
                postBody = jso.toString().getBytes();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return postBody;
    }
}
