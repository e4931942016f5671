package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import com.jalvaza.store.model.RemoteRM;
import com.jalvaza.store.model.RequestEntity;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * Sends one RequestEntity for RemoteRM: GET (url plus params) or POST (url, body). Up to three
 * attempts, counted in RemoteRM; only an exception leads to another attempt. The reply is parsed
 * by RemoteRM's listener in the background and delivered to it on the main thread; a failed or
 * non-200 request delivers null.
 */
public class RequestTask extends AsyncTask<RequestEntity, Void, Object> {

	private RemoteRM remote;
	private Context context;

	public RequestTask(RemoteRM remote, Context context) {
		this.remote = remote;
		this.context = context;
	}

	@Override
	protected Object doInBackground(RequestEntity... entities) {
		RequestEntity entity = entities[0];
		byte[] bytes = null;
		while (RemoteRM.getRetryCount(remote) < 3 && !RemoteRM.isCancelled(remote)) {
			HttpClient httpClient = null;
			try {
				HttpParams httpParams = new BasicHttpParams();
				HttpConnectionParams.setConnectionTimeout(httpParams, AppConstants.connectTimeout);
				HttpConnectionParams.setSoTimeout(httpParams, AppConstants.readTimeout);
				httpClient = new DefaultHttpClient(httpParams);
				HttpUriRequest request;
				if ("GET".equals(entity.method)) {
					request = new HttpGet(entity.params == null ? entity.url
							: ApiClient.buildUrl(entity.url, entity.params));
				} else {
					HttpPost httpPost = new HttpPost(entity.url);
					if (entity.body != null) {
						httpPost.setEntity(new ByteArrayEntity(entity.body));
					}
					request = httpPost;
				}
				HttpResponse httpResponse = httpClient.execute(request);
				if (httpResponse.getStatusLine().getStatusCode() != 200) {
					return null;
				}
				bytes = EntityUtils.toByteArray(httpResponse.getEntity());
				break;
			} catch (Exception e) {
				RemoteRM.setRetryCount(remote, RemoteRM.getRetryCount(remote) + 1);
			} finally {
				if (httpClient != null) {
					httpClient.getConnectionManager().shutdown();
				}
			}
		}
		return bytes == null ? null : RemoteRM.getListener(remote).parseResponse(bytes);
	}

	@Override
	protected void onPostExecute(Object result) {
		RemoteRM.setLoading(remote, false);
		if (!RemoteRM.isCancelled(remote)) {
			RemoteRM.getListener(remote).deliverResult(result);
		}
	}
}
