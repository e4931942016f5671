/*
 * Stand-in for the multi-search servers: the trip city lists (api.navsite.example tripcitys and
 * tripcitysv2) and the courier company list (kuaidicom); answers come from stubs/data/search.
 * The search suggestions (suggestion.baidu.com) are NavApi's.
 */
package stub;

import org.json.JSONArray;
import org.json.JSONObject;

final class SearchApi {

    private SearchApi() {
    }

    static void register(StubServer server) {
        // domestic cities ({"type":"1"}, only the hot ones with "ishot":"1") or international ones
        // ({"type":"2"}: 580 in pinyin order, as many a letter as the list's letter index reads)
        server.route("/dh3g/other/tripcitys", r -> {
            JSONObject asked = r.json();
            String type = asked.optString("type");
            if (!type.matches("[12]")) return null;
            boolean hot = "1".equals(asked.optString("ishot"));
            JSONArray all = new JSONObject(StubServer.data("search/trip_cities.json")).getJSONArray("1".equals(type) ? "domestic" : "international");
            JSONArray out = new JSONArray();
            for (int i = 0; i < all.length(); i++) {
                JSONObject c = all.getJSONObject(i);
                if (!hot || c.optInt("hot") == 1) out.put(city(c));
            }
            return new JSONObject().put("list", out).toString();
        });
        // train stations and hotel cities: the domestic cities for both kinds
        server.route("/dh3g/other/tripcitysv2", r -> {
            String cate = r.json().optString("cate");
            if (!cate.equals("huoche") && !cate.equals("jiudian")) return null;
            JSONArray all = new JSONObject(StubServer.data("search/trip_cities.json")).getJSONArray("domestic");
            JSONArray out = new JSONArray();
            for (int i = 0; i < all.length(); i++) out.put(city(all.getJSONObject(i)));
            return new JSONObject().put("list", out).toString();
        });
        // courier companies, in letter order
        server.route("/dh3g/other/kuaidicom", r -> StubServer.data("search/couriers.json"));
    }

    private static JSONObject city(JSONObject c) throws Exception {
        return new JSONObject().put("id", c.getInt("id")).put("name_zh", c.getString("name_zh"))
                .put("name_py", c.getString("name_py"));
    }
}
