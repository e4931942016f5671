/*
 * Builds a download-statistics request body and hands it, with this handler, to an
 * AppDownloadStatisticsTask. parseResponse turns the reply text into an
 * AppDownloadStatisticsRespones, which handleResult only logs.
 */
package unnamed;

import android.content.Context;

import com.jalvaza.store.model.request.AppDownloadStatisticsRequest;
import com.jalvaza.store.model.response.AppDownloadStatisticsRespones;

import org.json.JSONException;
import org.json.JSONObject;

public class AppDownloadStatisticsHandler extends RequestHandlerBase {

	public AppDownloadStatisticsHandler(Context context, TaskCallback callback) {
		super(context, callback);
	}

	private void logDownloadSuccess(AppDownloadStatisticsRespones respones2) {
		Logger.info("xu", "app_download_statictis_success" + respones2.success);
	}

	@Override
	public Object parseResponse(String respone) {
		// Keeps its empty default when the reply is not valid JSON or has no "success" key, so a
		// response object is still returned in that case.
		String success = "";
		try {
			JSONObject object = new JSONObject(respone);
			success = object.getString("success");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return new AppDownloadStatisticsRespones(success);
	}

	@Override
	public void handleResult(Object result) {
		if (result != null && result instanceof AppDownloadStatisticsRespones) {
			AppDownloadStatisticsRespones resp = (AppDownloadStatisticsRespones) result;
			// Logs only when the callback's getMaxCount() is 7, and any other response is dropped;
			// a String result is shown as a long toast instead.
			if (callback.getMaxCount() == 7)
				logDownloadSuccess(resp);
		} else if (result != null && result instanceof String) {
			ToastUtil.showLongToast(context, result.toString());
		}
	}

	public void sendDownloadStatistics(String id, int max, String pkName) {
		AppDownloadStatisticsRequest request = new AppDownloadStatisticsRequest();
		JSONObject jsonObject = new JSONObject();
		try {
			request.resourceId = id;
			jsonObject.put("resourceId", request.resourceId);
			jsonObject.put("machine", request.machine);
			jsonObject.put("type", request.type);
			jsonObject.put("screen", request.screen);
			// org.json removes the key when the value is null, so a null pkName leaves packageName
			// out of the body.
			jsonObject.put("packageName", pkName);
			// If any put above throws, the catch skips this line and no task is started.
			new AppDownloadStatisticsTask(this, request, jsonObject.toString(), max).execute();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
