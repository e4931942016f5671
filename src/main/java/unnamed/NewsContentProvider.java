/*
 * Requests one news detail by nid and routes the result to the callback. loadDetail puts the nid
 * into a JSON body and starts a ProviderRequestTask with this provider as handler, and
 * handleResult dispatches on the result's type.
 */
package unnamed;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsContentProvider extends RequestHandlerBase {

	private Context context2;
	public static String TAG = "NewsContentProvider";

	public NewsContentProvider(Context context, TaskCallback callback) {
		super(context, callback);
		context2 = context;
	}

	@Override
	public Object parseResponse(String jsonData) {
		// Passes the raw JSON to PlaceholderChecks.checkPermission and returns an empty String,
		// not a NewsDetailResponse.
		PlaceholderChecks.checkPermission("ly", "新闻详情返回的json:-->" + jsonData);
		return "";
	}

	public void loadDetail(int what, String nid) {
		NewsDetailRequest detailRequest = new NewsDetailRequest(nid);
		JSONObject data = new JSONObject();
		try {
			data.put("nid", detailRequest.nid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		ModelRequestTask task = new ProviderRequestTask(this, detailRequest,
				data.toString(), what);
		task.execute();
	}

	@Override
	public void handleResult(Object result) {
		// A NewsDetailResponse reaches the callback only when getMaxCount() returns 20003,
		// otherwise it is dropped; a String goes on with 1; null or anything else shows a toast.
		if (result != null && result instanceof NewsDetailResponse) {
			if (callback.getMaxCount() == 20003) {
				NewsDetailResponse Response = (NewsDetailResponse) result;
				callback.onResult(Response,0);
			}
		} else if (result != null && result instanceof String) {
			callback.onResult(result.toString(), 1);
		} else {
			ToastUtil.showLongToast(context2, "加载数据有误，请重新试一下！");
		}
	}
}
