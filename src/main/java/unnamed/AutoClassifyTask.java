/*
 * Requests automatic categories for installed apps and applies them. requestAutoClassify records
 * its code in requestType and sends device fields; when that code is 210, parseResponse builds an
 * AutoClassifyAddResponse, which handleResult forwards to the callback. Any other requestType
 * makes parseResponse read p/c pairs, set the category on matching apps in
 * AppPackageUtil.appResources, save them to the cache and return null. submitClassifyData sends
 * package names without touching requestType, so its reply is parsed under whatever code the last
 * requestAutoClassify set.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.jalvaza.store.model.AppResource;
import com.jalvaza.store.model.ClassfyAddGameInfo;
import com.jalvaza.store.model.request.AutoClassifiedRequest;
import com.jalvaza.store.model.response.AutoClassifyAddResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自动分类请求任务
 */
public class AutoClassifyTask extends RequestHandlerBase {

	private SQLiteDatabase database;
	/**
	 * Set only by requestAutoClassify; the value 210 selects the add-response branch in
	 * parseResponse.
	 */
	private int requestType;

	public AutoClassifyTask(Context context, TaskCallback callback) {
		super(context, callback);
		database = AppDataCache.getInstance(context).getDatabase(0);
	}

	@Override
	public Object parseResponse(String respone) {
		Object result = null;
		if (requestType == 210) {
			Logger.debug("iamdebug", "classyjson=" + respone);
			ArrayList<ClassfyAddGameInfo> infos = new ArrayList<ClassfyAddGameInfo>();
			int vid = 0;
			if (respone != null) {
				try {
					JSONObject object = new JSONObject(respone);
					// vid arrives as text; Integer.parseInt throws NumberFormatException on
					// non-numeric text, which the JSONException catch does not handle.
					vid = Integer.parseInt(object.getString("vid"));
					JSONArray jsonArray = object.getJSONArray("data");
					if (jsonArray != null && jsonArray.length() > 0) {
						int length = jsonArray.length();
						for (int i = 0; i < length; i++) {
							JSONObject jsonObj = jsonArray.getJSONObject(i);
							String packName = jsonObj.getString("package_name");
							String categoryId = jsonObj.getString("category_id");
							ClassfyAddGameInfo classfyAddGameInfo = new ClassfyAddGameInfo();
							classfyAddGameInfo.packName = packName;
							classfyAddGameInfo.sortIndex = Integer.parseInt(categoryId);
							infos.add(classfyAddGameInfo);
						}
					}
				} catch (JSONException e) {
					// A JSON error keeps the items parsed so far and vid as read, or 0 if the
					// failure came first.
					e.printStackTrace();
				}
			}
			result = new AutoClassifyAddResponse(vid, infos);
		} else {
			try {
				JSONObject object = new JSONObject(respone);
				JSONArray jsonArray = object.getJSONArray("data");
				if (jsonArray != null && jsonArray.length() > 0) {
					ArrayList<AppResource> resultList = new ArrayList<AppResource>();
					int length = jsonArray.length();
					for (int i = 0; i < length; i++) {
						JSONObject jsonObj = jsonArray.getJSONObject(i);
						String packageName = jsonObj.getString("p");
						String categoryId = jsonObj.getString("c");
						for (AppResource appResource : (ArrayList<AppResource>) AppPackageUtil.appResources) {
							if (appResource.appPackName.equals(packageName)) {
								// Every installed entry whose package matches gets the category id
								// in appPermissions; apps not named in the reply keep theirs.
								appResource.appPermissions = categoryId;
								resultList.add(appResource);
							}
						}
					}
					// Only matched apps are saved, and nothing is written when no package matched.
					if (resultList.size() > 0) {
						AppDataCache.getInstance(context).saveAppResources2(database, resultList);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	public void requestAutoClassify(int max, int magicCode) {
		requestType = max;
		// Stored in a static field, so it applies beyond this instance.
		RequestCodes.MAGIC_CODE = magicCode;
		AutoClassifiedRequest request = new AutoClassifiedRequest();
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("machine", request.machine);
			jsonObject.put("type", request.type);
			jsonObject.put("screen", request.screen);

			DefaultResponseTask task = new DefaultResponseTask(this, request, jsonObject.toString(), max);
			task.execute();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void handleResult(Object result) {
		if (result != null && result instanceof AutoClassifyAddResponse) {
			AutoClassifyAddResponse resp = (AutoClassifyAddResponse) result;
			// Forwarded only when callback.getMaxCount() is 210, with -1 as the second argument.
			if (callback.getMaxCount() == 210)
				callback.onResult(resp, -1);
		} else if (result != null && result instanceof String) {
			ToastUtil.showLongToast(context, result.toString());
		}
	}

	public void submitClassifyData(int max, ArrayList<AppResource> resultList) {
		AutoClassifiedRequest request = new AutoClassifiedRequest();
		JSONObject jsonObject = new JSONObject();
		JSONArray jsonArray = new JSONArray();
		try {
			jsonObject.put("machine", request.machine);
			jsonObject.put("type", request.type);
			jsonObject.put("screen", request.screen);
			for (AppResource resource : resultList) {
				JSONObject jsonObj = new JSONObject();
				jsonObj.put("p", resource.appPackName);
				jsonArray.put(jsonObj);
			}
			jsonObject.put("data", jsonArray);
			// Empties the caller's list once the body is built and before the task starts; a
			// JSONException before this point leaves the list intact.
			resultList.clear();

			DefaultResponseTask task = new DefaultResponseTask(this, request, jsonObject.toString(), max);
			task.execute();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
