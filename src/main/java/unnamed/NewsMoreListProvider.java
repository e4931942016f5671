/*
 * Fetches a further page of news for a category, adds it to the local cache and hands a
 * DataResponse to the callback. loadMoreList parses the category into categoryId and sends a JSON
 * body built from a StoreRequest through a ProviderRequestTask. parseResponse builds a
 * NewsListData from "lists", and handleResult forwards it.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新闻首页更多请求
 * 
 * 
 */
public class NewsMoreListProvider extends RequestHandlerBase {

	public static String TAG = "NewsMoreListProvider";
	private SQLiteDatabase database;
	private Context context4;
	private int categoryId;

	public NewsMoreListProvider(Context context, TaskCallback callback) {
		super(context, callback);
		context4 = context;
		database = AppDataCache.getInstance(context).getDatabase(0);
	}

	@Override
	public Object parseResponse(String jsonData) {
		DataResponse listResponse = null;
		NewsListData appListData;
		try {
			appListData = new NewsListData();
			JSONObject j = new JSONObject(jsonData);
			// There is no "false" check here: a missing or non-array "lists" throws and yields
			// null data. Any non-empty array, whatever its length, goes through insertNewsList.
			JSONArray items = j.getJSONArray("lists");
			if (items.length() > 0) {
				appListData.items = new LinkedList<NewsItem>();
				PlaceholderChecks.checkPermission("ly3","NewsMoreList:"+items.length());
				for (int i = 0; i < items.length(); i++) {
					NewsItem itemInfo = new NewsItem();
					JSONObject item = items.getJSONObject(i);
					itemInfo.categoryId = categoryId + "";
					itemInfo.nid = item.getString("nid");
					itemInfo.ts = item.getString("ts");
					itemInfo.title = item.getString("title");
					itemInfo.site = item.getString("site");
					itemInfo.sourcets = item.getString("sourcets");
					itemInfo.url = item.getString("url");
					itemInfo.image = null;
					// A missing or non-array "images" throws and discards the whole page; only the
					// first image is kept.
					JSONArray imagesItem = item.getJSONArray("images");
					if (imagesItem != null && imagesItem.length() > 0) {
						JSONObject imageObject = imagesItem.getJSONObject(0);
						ImageInfo image = new ImageInfo();
						image.url = imageObject.getString("url");
						image.height = imageObject.getString("height");
						image.width = imageObject.getString("width");
						itemInfo.image = image;
					}
					itemInfo.contents = item.getString("contents");
					appListData.items.addLast(itemInfo);
				}
				AppDataCache.getInstance(context4).insertNewsList(database,
						appListData.items);
				// Contents is cached first, then nulled on each returned item.
				for (NewsItem item : appListData.items) {
					item.contents = null;
				}
			}
		} catch (Exception e) {
			// After an exception appListData is null, yet execution continues and still wraps it
			// in a DataResponse.
			Log.i(TAG, "json解析异常");
			appListData = null;
		}
		Log.i(TAG, "json正常");
		listResponse = new DataResponse(appListData);
		return listResponse;
	}

	public void loadMoreList(int what, String category, String page) {
		// A non-numeric category throws NumberFormatException; the parsed value tags the items and
		// is passed to the callback.
		categoryId = Integer.parseInt(category);
		StoreRequest request = new StoreRequest(category, page);
		JSONObject data = new JSONObject();
		try {
			data.put("category", request.title);
			data.put("page", request.channel);
			data.put("rows", request.defaultChannel);
			data.put("ts", request.category);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		ModelRequestTask task = new ProviderRequestTask(this, request,
				data.toString(), what);
		task.execute();
	}

	@Override
	public void handleResult(Object result) {
		// A DataResponse reaches the callback only when getMaxCount() is 20002; a String is passed
		// with categoryId; null or other results are ignored, with no toast.
		if (result != null && result instanceof DataResponse) {
			DataResponse listResponse = (DataResponse) result;
			if (callback.getMaxCount() == 20002) {
				callback.onResult(listResponse, categoryId);
			}
		} else if (result != null && result instanceof String) {
			callback.onResult(result.toString(), categoryId);
		}
	}
}
