/*
 * Stand-in for the portal API's news calls: the channel list (bdnewsdata: the newest items above
 * the posted ts, with the focus item for channel 0), the older page (bdnewsmore: items at or below
 * the posted ts; none is "false", as in bdnewsdata) and the article body (bdnewsbody, by nid).
 * The related-news ads are NavApi's adverlist. Answers come from stubs/data/news/news.json (items
 * by category, oldest first).
 */
package stub;

import org.json.JSONArray;
import org.json.JSONObject;

final class NewsApi {

    private NewsApi() {
    }

    static void register(StubServer server) {
        server.route("bdnewsdata", r -> {
            JSONObject asked = r.json();
            JSONObject news = new JSONObject(StubServer.data("news/news.json"));
            JSONArray lists = page(news, asked, true);
            return new JSONObject()
                    .put("lists", lists.length() == 0 ? "false" : lists)
                    .put("focus", "0".equals(asked.optString("category")) ? items(news.getJSONArray("focus")) : "false")
                    .toString();
        });
        server.route("bdnewsmore", r -> {
            JSONArray lists = page(new JSONObject(StubServer.data("news/news.json")), r.json(), false);
            return new JSONObject().put("lists", lists.length() == 0 ? "false" : lists).toString();
        });
        server.route("bdnewsbody", r -> {
            String nid = r.json().optString("nid");
            JSONObject news = new JSONObject(StubServer.data("news/news.json"));
            JSONArray all = items(news.getJSONArray("focus"));
            for (String cat : news.getJSONObject("categories").keySet()) {
                JSONArray list = items(news.getJSONObject("categories").getJSONArray(cat));
                for (int i = 0; i < list.length(); i++) all.put(list.get(i));
            }
            for (int i = 0; i < all.length(); i++) {
                if (all.getJSONObject(i).getString("nid").equals(nid)) return all.getJSONObject(i).toString();
            }
            return null;
        });
    }

    /** Up to rows items of the category, newest first: above ts (newer) or at and below it (older). */
    private static JSONArray page(JSONObject news, JSONObject asked, boolean newer) throws Exception {
        JSONArray list = items(news.getJSONObject("categories").optJSONArray(asked.optString("category")));
        long ts = Long.parseLong(asked.optString("ts", "0"));
        int rows = Integer.parseInt(asked.optString("rows", "15"));
        JSONArray out = new JSONArray();
        for (int i = list.length() - 1; i >= 0 && out.length() < rows; i--) {
            long t = Long.parseLong(list.getJSONObject(i).getString("ts"));
            if (newer ? t >= ts : t <= ts) out.put(list.get(i));
        }
        return out;
    }

    /** The items as the app reads them: contents is a JSON array in a string. */
    private static JSONArray items(JSONArray data) throws Exception {
        JSONArray out = new JSONArray();
        for (int i = 0; data != null && i < data.length(); i++) {
            JSONObject item = new JSONObject(data.getJSONObject(i).toString());
            out.put(item.put("contents", item.getJSONArray("contents").toString()));
        }
        return out;
    }
}
