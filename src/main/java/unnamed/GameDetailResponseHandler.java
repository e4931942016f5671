/*
 * Parses one game's details from a JSON object into a GameInfo. It delivers the result to the
 * host's Handler as what = 1, with arg1 set to the request code.
 */
package unnamed;

import android.os.Message;

import org.json.JSONObject;

class GameDetailResponseHandler implements ResponseCallback {
    GameDetailResponseHandler() {
    }

    public void onResponse(HandlerHost handlerHost, String str, int i) {
        try {
            JSONObject jSONObject = new JSONObject(str);
            GameInfo gameInfo = new GameInfo();
            // Every key is required: getString and getInt throw on a missing key, and getInt also
            // throws on a non-numeric value. Either case discards the whole object.
            gameInfo.id = jSONObject.getString("id");
            gameInfo.name = jSONObject.getString("name");
            gameInfo.packageName = jSONObject.getString("package_name");
            gameInfo.version = jSONObject.getString("version");
            gameInfo.versionCode = jSONObject.getString("version_code");
            gameInfo.iconUrl = jSONObject.getString("iconurl");
            gameInfo.numGood = jSONObject.getInt("num_good");
            gameInfo.numCmt = jSONObject.getInt("num_cmt");
            gameInfo.numGuide = jSONObject.getInt("num_guide");
            gameInfo.label = jSONObject.getInt("label");
            gameInfo.star = jSONObject.getString("star");
            gameInfo.catId = jSONObject.getString("cat_id");
            gameInfo.fileSize = jSONObject.getString("filesize");
            gameInfo.category = jSONObject.getString("category");
            Message obtain = Message.obtain();
            obtain.arg1 = i;
            obtain.what = 1;
            obtain.obj = gameInfo;
            // Both the success and failure paths send through the host's Handler, so a non-null
            // host is needed.
            handlerHost.getHandler().sendMessage(obtain);
        } catch (Exception e) {
            // Failure is reported as what = -1 with obj null, rather than the "err" string the
            // request threads use.
            PlaceholderChecks.checkPermission("queryMessageById", "err");
            Message obtain2 = Message.obtain();
            obtain2.arg1 = i;
            obtain2.what = -1;
            obtain2.obj = null;
            handlerHost.getHandler().sendMessage(obtain2);
        }
    }
}
