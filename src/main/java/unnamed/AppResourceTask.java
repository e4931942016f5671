/*
 * Builds app-store list requests (catalog titles, must-have list, new/top/rising/best lists,
 * catalog pages and search) and hands each JSON body, with this handler, to an
 * AppResourceListTask. parseResponse turns reply text into typed response objects. Each request
 * method first records its code in requestType, and parseResponse branches on that field, so the
 * last request started on an instance decides how a reply is parsed. Some branches also write into
 * AppDataCache through the database opened in the constructor. handleResult forwards a response
 * only when callback.getMaxCount() equals a code that produces that type, and shows String results
 * as toasts.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.jalvaza.store.model.AppResource;
import com.jalvaza.store.model.request.AppResourceRequest;
import com.jalvaza.store.model.response.AppResourceListResponse;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用列表请求任务
 */
public class AppResourceTask extends RequestHandlerBase {
	/**
	 * Code of the request last started on this instance; parseResponse uses it to pick a parsing
	 * branch, and a value with no branch makes it return the reply text unchanged.
	 */
	private int requestType;
	/**
	 * Catalog of the last requestCatalogAppList call; copied into each item parsed for code 1 and
	 * passed as the second callback argument for AppResourceListResponse.
	 */
	private int catalogId;
	/**
	 * Cache database index 0, opened once here and passed to every AppDataCache read and write in
	 * this class.
	 */
	private SQLiteDatabase database;
	/**
	 * Both are set by requestAppList to the values it sends; nothing else in this class reads
	 * them.
	 */
	private String timeRange;
	private String sortName;
	private Context appContext;

	public AppResourceTask(Context context, TaskCallback callback) {
		super(context, callback);
		appContext = context;
		database = AppDataCache.getInstance(context).getDatabase(0);
	}

	@Override
	public Object parseResponse(String respone) {
		// Starts as the raw reply, so an unmatched requestType passes the text through and
		// handleResult then shows it as a toast; for example, requestType 0 with reply "busy"
		// gives the String "busy".
		Object result = respone;
		if (requestType == 1) {
			int total = 0;
			LinkedHashMap<String, AppResource> appMap = new LinkedHashMap<String, AppResource>();
			// A null reply skips parsing and still yields an AppResourceListResponse with total 0
			// and an empty map.
			if (respone != null) {
				try {
					JSONObject jsonObject = new JSONObject(respone);
					// total arrives as text and goes through Integer.parseInt; a non-numeric value
					// throws and lands in the catch below with total still 0.
					total = Integer.parseInt(jsonObject.getString("total"));
					JSONArray jsonArray = jsonObject.getJSONArray("list");
					if (jsonArray != null && jsonArray.length() > 0) {
						int length = jsonArray.length();
						String catId = String.valueOf(catalogId);
						for (int i = 0; i < length; i++) {
							JSONObject jsonObj = jsonArray.getJSONObject(i);
							AppResource appResource = new AppResource();
							appResource.appResourceId = jsonObj.getString("resourceId");
							appResource.appName = jsonObj.getString("resourceName");
							appResource.appIconUrl = jsonObj.getString("iconUrl");
							appResource.appPackName = jsonObj.getString("packageName");
							appResource.appDownloadUrl = jsonObj.getString("downloadUrl");
							appResource.appFileSize = jsonObj.getString("fileSize");
							// Every item gets the requested catalog id as text in appPermissions,
							// not a value from the reply.
							appResource.appPermissions = catId;
							// Keyed by package name: a repeated package replaces the earlier
							// object but keeps its first position, so two list entries for one
							// package give one map entry.
							appMap.put(appResource.appPackName, appResource);
						}
					}
				} catch (Exception e) {
					// Catches every exception, so items parsed before a failure stay in the map;
					// for example, if the third item lacks iconUrl, the first two are returned.
					e.printStackTrace();
				}
			}
			result = new AppResourceListResponse(total, appMap);
		} else if (requestType == 201) {
			// Both maps are keyed by the catalog's position in the data array (0, 1, 2, ...), so
			// names.get(i) labels apps.get(i).
			Map<Integer, String> names = new HashMap<Integer, String>();
			Map<Integer, LinkedList<AppResource>> apps = new HashMap<Integer, LinkedList<AppResource>>();// App列表
			if (respone != null) {
				try {
					JSONObject jsonObject = new JSONObject(respone);
					// code and md5 must both be present; a missing one throws before any parsing,
					// and the result then holds two empty maps.
					String code = jsonObject.getString("code");
					String md5 = jsonObject.getString("md5");
					// Unchanged data returns a NecessaryAppResponse built with no arguments and
					// writes nothing to the cache; handleResult drops it when its names is null.
					if ("DATA_NO_CHANGE".equals(code)) {
						result = new NecessaryAppResponse();
						return result;
					}
					JSONArray jsonArray = jsonObject.getJSONArray("data");
					if (jsonArray != null && jsonArray.length() > 0) {
						int length = jsonArray.length();
						// 遍历二级分类
						for (int i = 0; i < length; i++) {
							LinkedList<AppResource> resources = new LinkedList<AppResource>();
							JSONObject jsonObj = jsonArray.getJSONObject(i);
							String catalogName = jsonObj.getString("catalogName");
							JSONArray appsArray = jsonObj.getJSONArray("appList");
							if (appsArray != null && appsArray.length() > 0) {
								int appLen = appsArray.length();
								// 遍历应用
								for (int j = 0; j < appLen; j++) {
									JSONObject appObj = appsArray.getJSONObject(j);
									AppResource appResource = new AppResource();
									appResource.appResourceId = appObj.getString("resourceId");
									appResource.appName = appObj.getString("name");
									// Reply fields land in AppResource fields with other names:
									// catalogId in appPermissions, className in appVersionName,
									// star in retryLimit, detailUrl in appMd5 and downCount in
									// fileSizeLimit; the 202, 203 to 205 and 211 to 213 branches
									// use the same mapping.
									appResource.appPermissions = appObj.getString("catalogId");
									appResource.appVersionName = appObj.getString("className");
									appResource.retryLimit = appObj.getInt("star");
									appResource.appIconUrl = appObj.getString("iconUrl");
									appResource.appMd5 = appObj.getString("detailUrl");
									appResource.appDownloadUrl = appObj.getString("downloadUrl");
									appResource.appPackName = appObj.getString("packageName");
									appResource.appFileSize = appObj.getString("fileSize");
									appResource.fileSizeLimit = appObj.getString("downCount");
									resources.add(appResource);
								}
							}
							// A catalog is added only after all its apps parse, so a failure
							// inside catalog 1 leaves just catalog 0 in both maps.
							names.put(i, catalogName);
							apps.put(i, resources);
						}
						// Runs only after every catalog has parsed and the array was non-empty,
						// saving names, apps and the new md5 together; any exception skips the
						// save, while the partial maps are still returned.
						AppDataCache.getInstance(appContext).saveNecessaryResources(database, names, apps, md5);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			result = new NecessaryAppResponse(names, apps);
		} else if (requestType == 202) {
			LinkedList<AppResource> resources = new LinkedList<AppResource>();
			if (respone != null) {
				try {
					JSONObject jsonObject = new JSONObject(respone);
					// The value is discarded, but a reply without a code key throws here and the
					// list stays empty.
					jsonObject.getString("code");
					JSONArray jsonArray = jsonObject.getJSONArray("data");
					if (jsonArray != null && jsonArray.length() > 0) {
						int length = jsonArray.length();
						for (int i = 0; i < length; i++) {
							JSONObject jsonObj = jsonArray.getJSONObject(i);
							AppResource appResource = new AppResource();
							appResource.appResourceId = jsonObj.getString("resourceId");
							appResource.appName = jsonObj.getString("name");
							appResource.appPermissions = jsonObj.getString("catalogId");
							appResource.appVersionName = jsonObj.getString("className");
							appResource.retryLimit = jsonObj.getInt("star");
							appResource.appIconUrl = jsonObj.getString("iconUrl");
							appResource.appMd5 = jsonObj.getString("detailUrl");
							appResource.appDownloadUrl = jsonObj.getString("downloadUrl");
							appResource.appPackName = jsonObj.getString("packageName");
							appResource.appFileSize = jsonObj.getString("fileSize");
							appResource.fileSizeLimit = jsonObj.getString("downCount");
							resources.add(appResource);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Only code 202 builds a ListResponse; the paged codes below build a PageListResponse,
			// which handleResult routes differently.
			result = new ListResponse(resources);
		} else if (requestType == 203 || requestType == 204 || requestType == 205) {
			LinkedList<AppResource> resources = new LinkedList<AppResource>();
			if (respone != null) {
				try {
					JSONObject jsonObject = new JSONObject(respone);
					jsonObject.getString("code");
					JSONArray jsonArray = jsonObject.getJSONArray("data");
					if (jsonArray != null && jsonArray.length() > 0) {
						int length = jsonArray.length();
						for (int i = 0; i < length; i++) {
							JSONObject jsonObj = jsonArray.getJSONObject(i);
							AppResource appResource = new AppResource();
							appResource.appResourceId = jsonObj.getString("resourceId");
							appResource.appName = jsonObj.getString("name");
							appResource.appPermissions = jsonObj.getString("catalogId");
							appResource.appVersionName = jsonObj.getString("className");
							appResource.retryLimit = jsonObj.getInt("star");
							appResource.appIconUrl = jsonObj.getString("iconUrl");
							appResource.appMd5 = jsonObj.getString("detailUrl");
							appResource.appDownloadUrl = jsonObj.getString("downloadUrl");
							appResource.appPackName = jsonObj.getString("packageName");
							appResource.appFileSize = jsonObj.getString("fileSize");
							appResource.fileSizeLimit = jsonObj.getString("downCount");
							resources.add(appResource);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			result = new PageListResponse(resources);
		} else if (requestType == 206) {
			// Code 206 ignores the reply text entirely.
			result = new StoreResponse();
		} else if (requestType == 207) {
			LinkedList<CategoryItem> items = new LinkedList<CategoryItem>();
			if (respone != null) {
				try {
					JSONObject jsonObject = new JSONObject(respone);
					jsonObject.getString("code");
					JSONArray jsonArray = jsonObject.getJSONArray("data");
					if (jsonArray != null && jsonArray.length() > 0) {
						int length = jsonArray.length();
						for (int i = 0; i < length; i++) {
							JSONObject jsonObj = jsonArray.getJSONObject(i);
							CategoryItem item = new CategoryItem();
							// catalog_id arrives as text; a non-numeric value throws
							// NumberFormatException, caught below, which ends the list at the
							// items before it.
							item.categoryId = Integer.parseInt(jsonObj.getString("catalog_id"));
							item.categoryName = jsonObj.getString("name");
							item.iconUrl = jsonObj.getString("ico_url");
							items.add(item);
						}
					}
					// Sits outside the array check, so an empty data array still saves an empty
					// title list, but any parse exception skips the save.
					AppDataCache.getInstance(appContext).saveCategoryTitles(database, items);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			result = new CategoryListResponse(items);
		} else if (requestType == 211 || requestType == 212 || requestType == 213) {
			// For 211 to 213 the parsing matches the 203 to 205 branch and also yields a
			// PageListResponse.
			LinkedList<AppResource> resources = new LinkedList<AppResource>();
			if (respone != null) {
				try {
					JSONObject jsonObject = new JSONObject(respone);
					jsonObject.getString("code");
					JSONArray jsonArray = jsonObject.getJSONArray("data");
					if (jsonArray != null && jsonArray.length() > 0) {
						int length = jsonArray.length();
						for (int i = 0; i < length; i++) {
							JSONObject jsonObj = jsonArray.getJSONObject(i);
							AppResource appResource = new AppResource();
							appResource.appResourceId = jsonObj.getString("resourceId");
							appResource.appName = jsonObj.getString("name");
							appResource.appPermissions = jsonObj.getString("catalogId");
							appResource.appVersionName = jsonObj.getString("className");
							appResource.retryLimit = jsonObj.getInt("star");
							appResource.appIconUrl = jsonObj.getString("iconUrl");
							appResource.appMd5 = jsonObj.getString("detailUrl");
							appResource.appDownloadUrl = jsonObj.getString("downloadUrl");
							appResource.appPackName = jsonObj.getString("packageName");
							appResource.appFileSize = jsonObj.getString("fileSize");
							appResource.fileSizeLimit = jsonObj.getString("downCount");
							resources.add(appResource);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			result = new PageListResponse(resources);
		}
		return result;
	}

	public void requestCatalog(int max) {
		// Set even when max matches neither branch below; in that case no task starts, but replies
		// later parsed on this instance are handled as this code.
		requestType = max;
		if (max == 207) {
			AppResourceRequest resourceRequest = new AppResourceRequest();
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("breedName", resourceRequest.machine);
				jsonObject.put("typeName", resourceRequest.type);
				jsonObject.put("resolution", resourceRequest.screen);
				jsonObject.put("versionSDK", resourceRequest.versionSDK);
				jsonObject.put("name", "appcatalog");
				new AppResourceListTask(this, resourceRequest, jsonObject.toString(), max).execute();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (max == 201) {
			AppResourceRequest resourceRequest = new AppResourceRequest();
			JSONObject jsonObject = new JSONObject();
			// The md5 stored with the last saved must-have list goes in the body; parseResponse
			// treats a DATA_NO_CHANGE code as nothing to update.
			String md5 = AppDataCache.getInstance(appContext).getNecessMd5(database);
			try {
				jsonObject.put("breedName", resourceRequest.machine);
				jsonObject.put("typeName", resourceRequest.type);
				jsonObject.put("resolution", resourceRequest.screen);
				jsonObject.put("versionSDK", resourceRequest.versionSDK);
				jsonObject.put("name", "mustlist");
				jsonObject.put("md5", md5);
				new AppResourceListTask(this, resourceRequest, jsonObject.toString(), max).execute();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public void requestAppList(int page, int count, int max) {
		requestType = max;
		// Only 202, 203, 204 and 205 start a task; 202 sends no type key, while the others send a
		// period.
		if (max == 202) {
			sortName = "newlist";
			AppResourceRequest resourceRequest = new AppResourceRequest(page, count);
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("page", resourceRequest.page);
				jsonObject.put("count", resourceRequest.count);
				jsonObject.put("breedName", resourceRequest.machine);
				jsonObject.put("typeName", resourceRequest.type);
				jsonObject.put("resolution", resourceRequest.screen);
				jsonObject.put("versionSDK", resourceRequest.versionSDK);
				jsonObject.put("name", sortName);
				new AppResourceListTask(this, resourceRequest, jsonObject.toString(), max).execute();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (max == 205) {
			// 205 asks for toplist over week, 204 for risinglist over month and 203 for bestlist
			// over all, each period in the type key.
			sortName = "toplist";
			timeRange = "week";
			AppResourceRequest resourceRequest = new AppResourceRequest(page, count);
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("page", resourceRequest.page);
				jsonObject.put("count", resourceRequest.count);
				jsonObject.put("breedName", resourceRequest.machine);
				jsonObject.put("typeName", resourceRequest.type);
				jsonObject.put("resolution", resourceRequest.screen);
				jsonObject.put("versionSDK", resourceRequest.versionSDK);
				jsonObject.put("name", sortName);
				jsonObject.put("type", timeRange);
				new AppResourceListTask(this, resourceRequest, jsonObject.toString(), max).execute();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (max == 204) {
			sortName = "risinglist";
			timeRange = "month";
			AppResourceRequest resourceRequest = new AppResourceRequest(page, count);
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("page", resourceRequest.page);
				jsonObject.put("count", resourceRequest.count);
				jsonObject.put("breedName", resourceRequest.machine);
				jsonObject.put("typeName", resourceRequest.type);
				jsonObject.put("resolution", resourceRequest.screen);
				jsonObject.put("versionSDK", resourceRequest.versionSDK);
				jsonObject.put("name", sortName);
				jsonObject.put("type", timeRange);
				new AppResourceListTask(this, resourceRequest, jsonObject.toString(), max).execute();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (max == 203) {
			sortName = "bestlist";
			timeRange = "all";
			AppResourceRequest resourceRequest = new AppResourceRequest(page, count);
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("page", resourceRequest.page);
				jsonObject.put("count", resourceRequest.count);
				jsonObject.put("breedName", resourceRequest.machine);
				jsonObject.put("typeName", resourceRequest.type);
				jsonObject.put("resolution", resourceRequest.screen);
				jsonObject.put("versionSDK", resourceRequest.versionSDK);
				jsonObject.put("name", sortName);
				jsonObject.put("type", timeRange);
				new AppResourceListTask(this, resourceRequest, jsonObject.toString(), max).execute();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public void requestCatalogAppList(int catId, int page, int count, int max) {
		// catalogId is stored before the task starts, so parseResponse and handleResult for code 1
		// can use it.
		requestType = max;
		catalogId = catId;
		AppResourceRequest resourceRequest = new AppResourceRequest(catId, page, count);
		JSONObject jsonObject = new JSONObject();
		try {
			// Unlike the other requests, this body uses the classId, curPage, offsetCount and
			// machine/type/screen keys.
			jsonObject.put("classId", resourceRequest.catalogId);
			jsonObject.put("curPage", resourceRequest.page);
			jsonObject.put("offsetCount", resourceRequest.count);
			jsonObject.put("machine", resourceRequest.machine);
			jsonObject.put("type", resourceRequest.type);
			jsonObject.put("screen", resourceRequest.screen);
			new AppResourceListTask(this, resourceRequest, jsonObject.toString(), max).execute();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void handleResult(Object result) {
		// Each response type is forwarded only when callback.getMaxCount() equals a code that
		// builds it; for example, a PageListResponse reaches the callback for 203 to 205 or 211 to
		// 213. On a mismatch the result is dropped.
		if (result != null && result instanceof AppResourceListResponse) {
			AppResourceListResponse resp = (AppResourceListResponse) result;
			if (callback.getMaxCount() == 1) {
				// This is the only branch that passes the catalog id; every other branch passes
				// -1.
				callback.onResult(resp, catalogId);
			}
		} else if (result != null && result instanceof NecessaryAppResponse) {
			NecessaryAppResponse resp = (NecessaryAppResponse) result;
			// Also requires names to be non-null in addition to code 201.
			if (callback.getMaxCount() == 201 && resp.names != null) {
				callback.onResult(resp, -1);
			}
		} else if (result != null && result instanceof ListResponse) {
			ListResponse resp = (ListResponse) result;
			if (callback.getMaxCount() == 202) {
				callback.onResult(resp, -1);
			}
		} else if (result != null && result instanceof PageListResponse) {
			PageListResponse resp = (PageListResponse) result;
			if (callback.getMaxCount() == 203 || callback.getMaxCount() == 204 || callback.getMaxCount() == 205 || callback.getMaxCount() == 211 || callback.getMaxCount() == 212 || callback.getMaxCount() == 213) {
				callback.onResult(resp, -1);
			}
		} else if (result != null && result instanceof StoreResponse) {
			StoreResponse resp = (StoreResponse) result;
			if (callback.getMaxCount() == 206) {
				callback.onResult(resp, -1);
			}
		} else if (result != null && result instanceof CategoryListResponse) {
			CategoryListResponse resp = (CategoryListResponse) result;
			if (callback.getMaxCount() == 207) {
				callback.onResult(resp, -1);
			}
		} else if (result != null && result instanceof String) {
			// String results, such as unparsed reply text, appear as a long toast on the
			// constructor's context.
			ToastUtil.showLongToast(appContext, result.toString()); 
		}
	}

	public void requestSearch(String key, int catalogId, int page, int count, int max) {
		// The catalogId parameter shadows the field, so the field keeps the value from the last
		// requestCatalogAppList call.
		requestType = max;
		AppResourceRequest resourceRequest = new AppResourceRequest(catalogId, page, count);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("versionSDK", resourceRequest.versionSDK);
			jsonObject.put("resolution", resourceRequest.screen);
			jsonObject.put("breedName", resourceRequest.machine);
			jsonObject.put("typeName", resourceRequest.type);
			jsonObject.put("name", key);
			jsonObject.put("catalogId", resourceRequest.catalogId);
			jsonObject.put("page", resourceRequest.page);
			jsonObject.put("count", resourceRequest.count);
			new AppResourceListTask(this, resourceRequest, jsonObject.toString(), max).execute();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
