/*
 * Reports installed packages and their version codes to an update service, then matches each
 * update in the reply against AppPackageUtil.appResources. Newer versions are marked updatable and
 * stored in SharedLists and AppDataCache. parseResponse always returns null and handleResult is
 * empty, so results travel only through the shared list and the cache.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.jalvaza.store.model.AppResource;
import com.jalvaza.store.model.request.AppVersionRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppUpdateTask extends RequestHandlerBase {

	private SQLiteDatabase database;
	private Context appContext;

	public AppUpdateTask(Context context, TaskCallback callback) {
		super(context, callback);
		appContext = context;
		database = AppDataCache.getInstance(context).getDatabase(0);
	}

	@Override
	public Object parseResponse(String respone) {
		if ("".equals(respone) || respone == null) {
			return null;
		}
		// Set before parsing, so it becomes true even when the reply then fails to parse; an empty
		// or null reply returns before reaching it.
		PreferenceHelper.putPreference(appContext, "first", "issendVersion", true);
		try {
			JSONObject jsb = new JSONObject(respone);
			JSONArray jsonArray = jsb.getJSONArray("updatesend");
			if (jsonArray != null && jsonArray.length() > 0) {
				ArrayList<AppResource> resultList = new ArrayList<AppResource>();
				int length = jsonArray.length();
				for (int i = 0; i < length; i++) {
					JSONObject jsonObj = jsonArray.getJSONObject(i);
					String packageName = jsonObj.getString("packageName");
					String packageVersion = jsonObj.getString("packageVersion");
					String downloadUrl = jsonObj.getString("downloadUrl");
					String srcVersion = jsonObj.getString("version");
					String updateTime = jsonObj.getString("createdAt");
					String updateDesc = jsonObj.getString("updateDescription");
					String fileSize = jsonObj.getString("size");
					int packageVersionInt = 0;
					// An empty packageVersion counts as 0; otherwise packageVersion and size must
					// be numeric, since Integer.valueOf throws NumberFormatException, which the
					// JSONException catch does not handle.
					if (packageVersion != null && !"".equals(packageVersion)) {
						packageVersionInt = Integer.valueOf(packageVersion);
					}
					for (AppResource appResource : (ArrayList<AppResource>) AppPackageUtil.appResources) {
						if (appResource.appPackName.equals(packageName)) {
							// appRating takes the latest version code even when no update is
							// needed; for example, latest 12 over installed 10 marks the app
							// updatable, while 10 over 10 only sets appRating.
							appResource.appRating = packageVersionInt;// 最新版本号
							if (packageVersionInt > appResource.appVersionCode) {
								appResource.isUpdatable = true;// 需要更新 
								appResource.appDownloadUrl = downloadUrl;// 更新安装包地址
								appResource.appDeveloper = srcVersion;// 最新版本 名称
								appResource.appCategory = updateTime;// 最新版本的更新时间
								appResource.appUpdateTime = updateDesc;// 更新说明
								appResource.appDownloadCount = Integer.valueOf(fileSize);// 新包大小
								resultList.add(appResource);
							}
						}
					}

				}
				// The shared list and the cache are written only when at least one app needs
				// updating; otherwise the previous SharedLists.resultList stays.
				if (resultList.size() > 0) {
					SharedLists.resultList = resultList;
					// 更新数据库
					AppDataCache.getInstance(appContext).updateResourceVersions(database, (List<AppResource>) resultList);
					// 安装包状态更新
					AppDataCache.getInstance(appContext).saveAppUpdates(database, resultList);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public void handleResult(Object resultObject) {
	}

	public void sendUpdateList(int max, ArrayList<AppResource> resultList) {
		AppVersionRequest request = new AppVersionRequest();
		JSONObject jsonObject = new JSONObject();
		JSONArray jsonArray = new JSONArray();
		try {
			jsonObject.put("resolution", request.screen);
			// An empty list still sends an updateget array with no entries.
			for (AppResource appResource : resultList) {
				JSONObject jsonObj = new JSONObject();
				jsonObj.put("packageName", appResource.appPackName);
				jsonObj.put("packageVersion", appResource.appVersionCode);
				// isSystem is sent as 1 or 0 rather than as a boolean.
				jsonObj.put("isSystem", appResource.isSystem ? 1 : 0);
				jsonArray.put(jsonObj);
			}
			jsonObject.put("updateget", jsonArray);
			jsonObject.put("versionSDK", request.versionSDK);
			new DefaultModelTask(this, request, jsonObject.toString(), max).execute();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
