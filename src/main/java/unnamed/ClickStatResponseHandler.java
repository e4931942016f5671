/*
 * Checks the click-statistics reply. A "result" of "1" is reported as ok, and bad JSON or a
 * missing key as err. Any other value reports nothing.
 */
package unnamed;

import org.json.JSONObject;

class ClickStatResponseHandler implements ResponseCallback {
    ClickStatResponseHandler() {
    }

    public void onResponse(HandlerHost handlerHost, String str, int i) {
        try {
            JSONObject jSONObject = new JSONObject(str);
            String str2 = jSONObject.getString("result");
            if (str2 != null && "1".equals(str2)) {
                PlaceholderChecks.checkPermission("sendGameClickTongJi", "ok");
            }
        } catch (Exception e) {
            PlaceholderChecks.checkPermission("sendGameClickTongJi", "err");
        }
    }
}
