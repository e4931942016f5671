/*
 * Turns the home banner reply into AdInfo objects, stores them in the local cache and notifies the
 * host. The reply's "data" array is read item by item. The full list is written through
 * AppDataCache.insertGameHallAds on database 0. The message carries that call's return value in
 * what, arg1 = the request code and a ListHolder with the items as obj.
 */
package unnamed;

import android.content.Context;
import android.os.Message;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class GameListResponseHandler implements ResponseCallback {
    private final Context context;

    GameListResponseHandler(Context context) {
        this.context = context;
    }

    public void onResponse(HandlerHost handlerHost, String str, int i) {
        try {
            ListHolder listHolder = new ListHolder();
            JSONArray jSONArray = new JSONObject(str).getJSONArray("data");
            AdInfo adInfo;
            JSONObject jSONObject;
            // An empty array counts as a failure: what = -1, obj = "err", and nothing is written
            // to the cache.
            if (jSONArray == null || jSONArray.length() <= 0) {
                Message obtain = Message.obtain();
                obtain.arg1 = i;
                obtain.what = -1;
                obtain.obj = "err";
                handlerHost.getHandler().sendMessage(obtain);
                return;
            }
            ArrayList arrayList = new ArrayList();
            int i2 = 0;
            while (i2 < jSONArray.length()) {
                adInfo = new AdInfo();
                // A missing key in any item throws out of the loop, so no partial list is stored
                // or sent; the catch reports -1 instead.
                jSONObject = jSONArray.getJSONObject(i2);
                adInfo.id = jSONObject.getString("id");
                adInfo.picUrl = jSONObject.getString("picurl");
                adInfo.name = jSONObject.getString("name");
                adInfo.packageName = jSONObject.getString("package_name");
                adInfo.version = jSONObject.getString("version");
                adInfo.versionCode = jSONObject.getString("version_code");
                adInfo.iconUrl = jSONObject.getString("iconurl");
                adInfo.fileSize = jSONObject.getString("filesize");
                arrayList.add(adInfo);
                i2++;
            }
            listHolder.items = arrayList;
            int insertGameHallAds = AppDataCache.getInstance(this.context).insertGameHallAds(
                    AppDataCache.getInstance(this.context).getDatabase(0), arrayList);
            Message obtain2 = Message.obtain();
            obtain2.arg1 = i;
            // what carries the cache call's return value, not a fixed success code.
            obtain2.what = insertGameHallAds;
            obtain2.obj = listHolder;
            handlerHost.getHandler().sendMessage(obtain2);
        } catch (Exception e) {
            PlaceholderChecks.checkPermission(ApiRequests.TAG, "json解析异常");
            Message obtain3 = Message.obtain();
            obtain3.arg1 = i;
            obtain3.what = -1;
            obtain3.obj = "err";
            handlerHost.getHandler().sendMessage(obtain3);
        }
    }
}
