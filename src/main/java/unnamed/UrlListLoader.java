/*
 * Fetches the URL ad list, parses it from JSON, and replaces the cached ads in the local database
 * with the parsed entries. loadUrlList builds and executes the request. parseResponse handles the
 * raw text, and handleResult forwards the response to the callback only when the callback's max
 * count is 1022.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UrlListLoader extends RequestHandlerBase {

	private Context context6;
	private SQLiteDatabase database;

	public UrlListLoader(Context context, TaskCallback callback) {
		super(context, callback);
		context6 = context;

		database = AppDataCache.getInstance(context).getDatabase(0);
	}

	private void deliverResult(AppModelResponse response) {
		callback.onResult(response, 0);
	}

	@Override
	public Object parseResponse(String response) {

		List<ResultInfo> infoList = new ArrayList<ResultInfo>();
		try {
			JSONObject jsonObject = new JSONObject(response);

			int code = jsonObject.getInt("code");
			// A non-zero code returns null, and handleResult does nothing with a null result, so
			// the callback is not told.
			if (code != 0)
				return null;

			JSONArray jsonArrayHot = jsonObject.getJSONArray("list");
			for (int i = 0; i < jsonArrayHot.length(); i++) {
				ResultInfo item = new ResultInfo();
				JSONObject obj2 = jsonArrayHot.getJSONObject(i);
				item.setCode(Integer.parseInt(obj2.getString("id")));
				item.setMessage(obj2.getString("title"));
				item.setUrl(obj2.getString("link"));
				infoList.add(item);
			}

			AppDataCache dataManager = AppDataCache.getInstance(context6);
			// Clearing first means the stored ads are exactly the ones in this response; a JSON
			// error during parsing skips both steps and leaves the old ads in place.
			dataManager.clearUrlAds(database);
			dataManager.insertAds(database, infoList);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return new AppModelResponse();
	}

	public void loadUrlList(int page) {
		UrlListRequest request = new UrlListRequest(this, new AppModelRequest(), null, page);
		request.execute();
	}

	@Override
	public void handleResult(Object result) {
		if (result != null && result instanceof AppModelResponse) {
			AppModelResponse response = (AppModelResponse) result;
			if (callback.getMaxCount() == 1022) {
				deliverResult(response);
			}
		}
	}
}
