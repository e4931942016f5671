/*
 * Parses the my-games reply into GuideInfo entries. It saves each entry through
 * AppDataCache.saveGameHallGame and sends the host a HashMap keyed by package name, with arg1 =
 * the request code.
 */
package unnamed;

import android.content.Context;
import android.os.Message;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

class GuideListResponseHandler implements ResponseCallback {
    private final Context context;

    GuideListResponseHandler(Context context) {
        this.context = context;
    }

    public void onResponse(HandlerHost handlerHost, String str, int i) {
        try {
            HashMap hashMap = new HashMap();
            JSONArray jSONArray = new JSONObject(str).getJSONArray("data");
            GuideInfo guideInfo;
            JSONObject jSONObject;
            int saveGameHallGame;
            if (jSONArray != null && jSONArray.length() > 0) {
                int length = jSONArray.length();
                saveGameHallGame = 0;
                // Each item has its own try, so a malformed entry is skipped while the rest are
                // still saved and mapped.
                for (int i2 = 0; i2 < length; i2++) {
                    try {
                        guideInfo = new GuideInfo();
                        jSONObject = jSONArray.getJSONObject(i2);
                        guideInfo.guideId = jSONObject.getString("id");
                        guideInfo.packageName = jSONObject.getString("package_name");
                        guideInfo.numGuide = jSONObject.getString("num_guide");
                        // Overwritten on each item, so what ends up holding the result of the last
                        // successful save. For example, if only the first of three items parses,
                        // it holds that first save's result.
                        saveGameHallGame = AppDataCache.getInstance(this.context).saveGameHallGame(
                                AppDataCache.getInstance(this.context).getDatabase(0), guideInfo);
                        // A duplicate package name keeps the later entry.
                        hashMap.put(guideInfo.packageName, guideInfo);
                    } catch (Exception e) {
                    }
                }
            } else {
                // An empty array is not a failure: the host receives what = 0 and an empty map.
                saveGameHallGame = 0;
            }
            Message obtain = Message.obtain();
            obtain.arg1 = i;
            obtain.what = saveGameHallGame;
            obtain.obj = hashMap;
            handlerHost.getHandler().sendMessage(obtain);
        } catch (Exception e2) {
            PlaceholderChecks.checkPermission(ApiRequests.TAG, "json解析异常");
            Message obtain2 = Message.obtain();
            obtain2.arg1 = i;
            obtain2.what = -1;
            obtain2.obj = "err";
            handlerHost.getHandler().sendMessage(obtain2);
        }
    }
}
