/*
 * Stand-in for the app store's server (api.portal.example/navigate/app/index/ and the store's
 * statistics on api.portal.example/dh3g): the must-have, newest, ranking and per-category lists
 * (201-213), the categories (207), the update list of installed apps (20) and the download and
 * click statistics (7, 23, 25). Answers come from stubs/data/store/apps.json; the APK and icon
 * URLs there are served as files by StubServer.
 */
package stub;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import org.json.JSONArray;
import org.json.JSONObject;

final class StoreApi {

    /** Downloads counted per resourceId from the posted download statistics. */
    static final Map<String, Integer> downloads = new ConcurrentHashMap<String, Integer>();

    private StoreApi() {
    }

    static void register(StubServer server) {
        server.route("/navigate/app/index/", r -> {
            JSONObject store = new JSONObject(StubServer.data("store/apps.json"));
            JSONObject asked = r.json();
            String name = r.query.get("name");
            if ("appcatalog".equals(name)) {
                return new JSONObject().put("code", "1").put("data", store.getJSONArray("catalogs")).toString();
            }
            if ("mustlist".equals(name)) {
                return mustList(store, asked.optString("md5"));
            }
            // the other lists: filtered by catalogId when posted, sorted by the list's measure, paged
            String sort = "newlist".equals(name) ? "createdAt" : "bestlist".equals(name) || "hotlist".equals(name)
                    ? "downCount" : "risinglist".equals(name) ? "monthCount" : "weekCount";
            List<JSONObject> apps = new ArrayList<JSONObject>();
            for (JSONObject app : list(store.getJSONArray("apps"))) {
                if (!asked.has("catalogId") || app.getString("catalogId").equals(asked.getString("catalogId"))) apps.add(app);
            }
            apps.sort((a, b) -> sort.equals("createdAt") ? b.optString(sort).compareTo(a.optString(sort))
                    : b.optInt(sort) - a.optInt(sort));
            int count = asked.optInt("count", 20);
            int from = (asked.optInt("page", 1) - 1) * count;
            JSONArray page = new JSONArray();
            for (int i = Math.max(0, from); i < apps.size() && i < from + count; i++) page.put(apps.get(i));
            return new JSONObject().put("code", "1").put("data", page).toString();
        });
        // the update list: the apps of the data whose version is above the posted installed one
        server.route("appupdatelist", r -> {
            JSONArray asked = r.json().optJSONArray("updateget");
            JSONArray out = new JSONArray();
            for (JSONObject app : list(new JSONObject(StubServer.data("store/apps.json")).getJSONArray("apps"))) {
                for (int i = 0; asked != null && i < asked.length(); i++) {
                    JSONObject installed = asked.getJSONObject(i);
                    if (installed.getString("packageName").equals(app.getString("packageName"))
                            && installed.getInt("packageVersion") < app.getInt("versionCode")) {
                        out.put(new JSONObject().put("packageName", app.getString("packageName"))
                                .put("packageVersion", String.valueOf(app.getInt("versionCode")))
                                .put("downloadUrl", app.getString("downloadUrl")).put("version", app.getString("versionName"))
                                .put("createdAt", app.getString("createdAt")).put("updateDescription", "修复了一些问题")
                                .put("size", app.getString("fileSize")));
                    }
                }
            }
            return new JSONObject().put("updatesend", out).toString();
        });
        // download statistics: counted per resourceId
        server.route("appdown", r -> {
            downloads.merge(r.json().optString("resourceId"), 1, Integer::sum);
            return "{\"success\":\"1\"}";
        });
        // click statistics of apps and folders: recorded in received
        server.route("appclick", r -> "{\"success\":\"1\"}");
        server.route("/dh3g/other/applog", r -> "{\"success\":\"1\"}");
    }

    /** The must-have groups, or DATA_NO_CHANGE when the app holds them already (same md5). */
    private static String mustList(JSONObject store, String md5) throws Exception {
        String data = store.getJSONArray("must").toString();
        String own = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data.getBytes("UTF-8"))));
        if (own.equals(md5)) {
            return new JSONObject().put("code", "DATA_NO_CHANGE").put("md5", own).toString();
        }
        JSONArray groups = new JSONArray();
        for (JSONObject group : list(store.getJSONArray("must"))) {
            JSONArray list = new JSONArray();
            JSONArray packages = group.getJSONArray("packages");
            for (int i = 0; i < packages.length(); i++) {
                for (JSONObject app : list(store.getJSONArray("apps"))) {
                    if (app.getString("packageName").equals(packages.getString(i))) list.put(app);
                }
            }
            groups.put(new JSONObject().put("catalogName", group.getString("catalogName")).put("appList", list));
        }
        return new JSONObject().put("code", "1").put("md5", own).put("data", groups).toString();
    }

    private static List<JSONObject> list(JSONArray array) throws Exception {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (int i = 0; i < array.length(); i++) out.add(array.getJSONObject(i));
        return out;
    }
}
