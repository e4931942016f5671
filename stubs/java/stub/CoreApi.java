/*
 * Stand-in for the portal API's core calls: the update check, the statistics posts, the smart
 * classify of installed apps and the self-update package. Answers come from stubs/data.
 */
package stub;

import org.json.JSONArray;
import org.json.JSONObject;

final class CoreApi {

    private CoreApi() {
    }

    static void register(StubServer server) {
        // the update check: the newest release in the data, if it is above the posted code;
        // forced for codes below the oldest release still supported (minVersion)
        server.route("update", r -> {
            JSONObject newest = new JSONObject(StubServer.data("update.json"));
            int posted = Integer.parseInt(r.json().optString("code", "0"));
            newest.put("isForce", posted < Integer.parseInt((String) newest.remove("minVersion")) ? "1" : "0");
            if (Integer.parseInt(newest.getString("version")) <= posted) {
                newest.put("version", String.valueOf(posted));
            }
            return newest.toString();
        });
        // statistics: recorded in received, answered with success
        for (String name : new String[] {"active", "storeapp", "recappstatistics", "updateapplist"}) {
            server.route(name, r -> "{\"success\":\"1\"}");
        }
        // classify of the apps the classification file did not know: categories by package
        server.route("autoclass", r -> {
            JSONObject known = new JSONObject(StubServer.data("classify.json")).getJSONObject("categories");
            JSONArray asked = r.json().optJSONArray("data");
            JSONArray out = new JSONArray();
            for (int i = 0; asked != null && i < asked.length(); i++) {
                String p = asked.getJSONObject(i).getString("p");
                if (known.has(p)) out.put(new JSONObject().put("p", p).put("c", known.getString(p)));
            }
            return new JSONObject().put("data", out).toString();
        });
        // the classify update: every known package when the data's version is above the app's
        server.route("/dh3g/app/categoryauto", r -> {
            JSONObject classify = new JSONObject(StubServer.data("classify.json"));
            int vid = classify.getInt("vid");
            JSONArray out = new JSONArray();
            String asked = r.query.get("vid");
            if (asked == null || !asked.matches("-?\\d+") || Integer.parseInt(asked) < vid) {
                JSONObject known = classify.getJSONObject("categories");
                for (String p : known.keySet()) {
                    out.put(new JSONObject().put("package_name", p).put("category_id", known.getString(p)));
                }
            }
            return new JSONObject().put("vid", String.valueOf(vid)).put("data", out).toString();
        });
    }
}
