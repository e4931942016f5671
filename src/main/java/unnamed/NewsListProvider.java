/*
 * Fetches one page of news for a category, caches it in the local database and hands a
 * NewsListResponse to the callback. loadList parses the category into categoryId and sends
 * category, page, rows and ts as JSON through a ProviderRequestTask. parseResponse builds a
 * NewsPageData from the "lists" array and, for category 0, the "focus" header, and handleResult
 * forwards it. categoryId is shared state, so loadList must run before the response is parsed.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新闻首页列表请求
 * 
 * 
 */
public class NewsListProvider extends RequestHandlerBase {
	public static String TAG = "NewsListProvider";
	private SQLiteDatabase database;
	private Context context3;
	/**
	 * Set by loadList; copied into each item and passed to the callback. Only the value 0 enables
	 * the focus header branch.
	 */
	private int categoryId;

	public NewsListProvider(Context context, TaskCallback callback) {
		super(context, callback);
		context3 = context;
		// Database handle 0 from AppDataCache, used by every cache write in parseResponse.
		database = AppDataCache.getInstance(context).getDatabase(0);
	}

	@Override
	public Object parseResponse(String jsonData) {
		NewsPageData rNewsListPage;
		try {
			rNewsListPage = new NewsPageData();
			JSONObject j = new JSONObject(jsonData);
			// "lists" holding the string "false" means no items; getString turns an array into its
			// text, so any other value is read again as a JSONArray. A missing "lists" key throws
			// and the page becomes null.
			if (!"false".equals(j.getString("lists"))) {
				JSONArray items = j.getJSONArray("lists");
				// A full page of at least DEFAULT_ROWS (15) items is stored with saveNewsList; 1
				// to 14 items go through insertNewsList; an empty array matches neither branch and
				// items stays null.
				if (items.length() >= Integer
						.parseInt(NewsListRequest.DEFAULT_ROWS)) {
					rNewsListPage.items = new LinkedList<NewsItem>();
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
						// A missing or non-array "images" throws and discards the whole page
						// through the catch; only the first image is kept.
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
						rNewsListPage.items.addLast(itemInfo);
					}
					// Items are cached with their contents, then contents is nulled on each
					// in-memory item, so the response carries list fields only.
					AppDataCache.getInstance(context3).saveNewsList(database,
							rNewsListPage.items);
					for (NewsItem item : rNewsListPage.items) {
						item.contents = null;
					}
				} else if (items.length() > 0
						&& items.length() < Integer
								.parseInt(NewsListRequest.DEFAULT_ROWS)) {
					rNewsListPage.items = new LinkedList<NewsItem>();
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
						rNewsListPage.items.addLast(itemInfo);
					}
					// Short pages are written with insertNewsList instead of saveNewsList, then
					// contents is cleared the same way.
					AppDataCache.getInstance(context3).insertNewsList(database,
							rNewsListPage.items);
					for (NewsItem item : rNewsListPage.items) {
						item.contents = null;
					}
				}
			}
			// The focus header is read only for category 0, and "false" means none. Its first
			// element becomes rNewsListPage.header, is saved with saveNewsImage, logged, then its
			// contents nulled.
			if (categoryId == 0 && !"false".equals(j.getString("focus"))) {
				JSONArray focus = j.getJSONArray("focus");
				if (focus != null && focus.length() > 0) {
					NewsItem columnInfo = new NewsItem();
					JSONObject column = focus.getJSONObject(0);
					columnInfo.categoryId = categoryId + "";
					columnInfo.nid = column.getString("nid");
					columnInfo.ts = column.getString("ts");
					columnInfo.title = column.getString("title");
					columnInfo.site = column.getString("site");
					columnInfo.sourcets = column.getString("sourcets");
					columnInfo.url = column.getString("url");
					columnInfo.image = null;
					JSONArray imagesItem = column.getJSONArray("images");
					if (imagesItem != null && imagesItem.length() > 0) {
						JSONObject imageObject = imagesItem.getJSONObject(0);
						ImageInfo image = new ImageInfo();
						image.url = imageObject.getString("url");
						image.height = imageObject.getString("height");
						image.width = imageObject.getString("width");
						columnInfo.image = image;
					}
					columnInfo.contents = column.getString("contents");
					rNewsListPage.header = columnInfo;
					AppDataCache.getInstance(context3).saveNewsImage(database,
							rNewsListPage.header);
					PlaceholderChecks.checkPermission(TAG,"columnInfo.contents:" + columnInfo.contents);
					rNewsListPage.header.contents = null;
				}
			}
		} catch (Exception e) {
			// Any parse error lands here and the response wraps a null page, so getData() must be
			// null-checked. Items cached before a later failure, for example in "focus", stay in
			// the database.
			PlaceholderChecks.checkPermission(TAG,"json解析异常");
			rNewsListPage = null;
		}
		// Always returns a NewsListResponse, never null.
		return new NewsListResponse(rNewsListPage);
	}

	public void loadList(int what, String category, String ts) {
		// A non-numeric category throws NumberFormatException before any request is sent.
		categoryId = Integer.parseInt(category);

		NewsListRequest listRequest = new NewsListRequest(category, ts);
		JSONObject data = new JSONObject();
		try {
			data.put("category", listRequest.category);
			data.put("page", listRequest.page);
			data.put("rows", listRequest.rows);
			data.put("ts", listRequest.ts);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		ModelRequestTask task = new ProviderRequestTask(this, listRequest,
				data.toString(), what);
		task.execute();
	}

	@Override
	public void handleResult(Object result) {
		// A NewsListResponse reaches the callback only when getMaxCount() is 20001, with
		// categoryId; a String is passed with categoryId too; null or anything else shows a toast.
		if (result != null && result instanceof NewsListResponse) {
			if (callback.getMaxCount() == 20001) {
				NewsListResponse listResponse = (NewsListResponse) result;
				callback.onResult(listResponse, categoryId);
			}
		} else if (result != null && result instanceof String) {
			callback.onResult(result.toString(), categoryId);
		} else {
			ToastUtil.showLongToast(context3, "加载数据有误，请重新试一下！");

		}

	}
}
