/*
 * Stand-in for the game servers: the game hall (gamehall.example client/v2: home banner, my games
 * with guide counts, play statistics, info block), the game finder lists (store.example
 * client/v2: topics, new, hot, categories, category games, topic games), the search suggestions
 * (games.example) and the game download (appstore.example client/v2/down). Answers come from
 * stubs/data/game/games.json, paged (n, p or the last id l) and filtered as asked.
 */
package stub;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

final class GameApi {

    private GameApi() {
    }

    static void register(StubServer server) {
        server.route("/client/v2/homebanner", r -> list(select(r, "banner")));
        // guide counts of the posted packages the data knows; "0" is a game without guides
        server.route("/client/v2/mygame", r -> {
            JSONArray asked = r.json().getJSONArray("package_name");
            JSONArray out = new JSONArray();
            for (JSONObject g : games()) {
                for (int i = 0; i < asked.length(); i++) {
                    if (asked.getString(i).equals(g.getString("package_name"))) {
                        out.put(new JSONObject().put("id", g.getInt("num_guide") > 0 ? g.getString("id") : "0")
                                .put("package_name", g.getString("package_name")).put("num_guide", String.valueOf(g.getInt("num_guide"))));
                    }
                }
            }
            return new JSONObject().put("data", out).toString();
        });
        // a play of a game: recorded in received
        server.route("/client/v2/playgame", r -> new JSONObject().put("result", r.json().has("package_name") ? "1" : "0").toString());
        server.route("/client/v2/infoblock", r -> {
            for (JSONObject g : games()) {
                if (g.getString("id").equals(r.query.get("id"))) return g.toString();
            }
            return "{}";
        });
        server.route("/client/v2/topiclist", r -> list(topics(true)));
        // the grid's subjects each present one game, under its id (a cell opens the game's detail)
        server.route("/client/v2/topiclistsingle", r -> page(r, topics(false)));
        // new games: t 0 best rated, 1 most players, 2 newest
        server.route("/client/v2/new", r -> {
            List<JSONObject> games = games();
            String t = r.query.get("t");
            games.sort("1".equals(t) ? Comparator.comparingInt((JSONObject g) -> -g.optInt("players"))
                    : "2".equals(t) ? Comparator.comparing((JSONObject g) -> g.optString("update_time")).reversed()
                    : Comparator.comparingInt((JSONObject g) -> -g.optInt("num_good")));
            return page(r, games);
        });
        // hot games: t 0 all, 1 paid (official), 2 free
        server.route("/client/v2/hot", r -> {
            List<JSONObject> out = new ArrayList<JSONObject>();
            for (JSONObject g : games()) {
                String t = r.query.get("t");
                if ("0".equals(t) || ("2".equals(t) == g.getBoolean("free"))) out.add(g);
            }
            return page(r, out);
        });
        server.route("/client/v2/catlist", r -> list(objects(data().getJSONArray("categories"))));
        // games of category c released within t: 0 a year, 1 a month, 2 a week
        server.route("/client/v2/catapps", r -> {
            int days = "2".equals(r.query.get("t")) ? 7 : "1".equals(r.query.get("t")) ? 30 : 365;
            List<JSONObject> out = new ArrayList<JSONObject>();
            for (JSONObject g : games()) {
                if (g.getString("cat_id").equals(r.query.get("c")) && g.getInt("age") <= days) out.add(g);
            }
            return page(r, out);
        });
        server.route("/client/v2/topicapps", r -> {
            for (JSONObject t : objects(data().getJSONArray("topics"))) {
                if (t.getString("id").equals(r.query.get("t"))) return list(select(t, "games"));
            }
            return list(new ArrayList<JSONObject>());
        });
        // suggestions: the games whose name holds the keyword
        server.route("/client/v2/searchrecommend", r -> {
            JSONArray out = new JSONArray();
            String k = r.query.getOrDefault("k", "");
            for (JSONObject g : games()) {
                if (!k.isEmpty() && g.getString("name").contains(k)) {
                    out.put(new JSONObject().put("name", g.getString("name")).put("id", g.getString("id")));
                }
            }
            return new JSONObject().put("data", out).toString();
        });
        // the game's package, named after it
        server.route("/client/v2/down", r -> {
            for (JSONObject g : games()) {
                if (g.getString("id").equals(r.query.get("id"))) return StubServer.apk("/" + g.getString("package_name") + ".apk");
            }
            return null;
        });
    }

    private static JSONObject data() throws Exception {
        return new JSONObject(StubServer.data("game/games.json"));
    }

    private static List<JSONObject> games() throws Exception {
        return objects(data().getJSONArray("games"));
    }

    private static List<JSONObject> objects(JSONArray array) throws Exception {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (int i = 0; i < array.length(); i++) out.add(array.getJSONObject(i));
        return out;
    }

    /** The games named by id in the array field of a request-free object (banner, topic). */
    private static List<JSONObject> select(Object holder, String field) throws Exception {
        JSONArray ids = (holder instanceof JSONObject ? (JSONObject) holder : data()).getJSONArray(field);
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (int i = 0; i < ids.length(); i++) {
            for (JSONObject g : games()) {
                if (g.getString("id").equals(ids.getString(i))) out.add(g.put("picurl", "http://gamehall.example/pic/" + g.getString("id") + ".jpg"));
            }
        }
        return out;
    }

    private static List<JSONObject> topics(boolean banner) throws Exception {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject t : objects(data().getJSONArray("topics"))) {
            if (t.getBoolean("banner") == banner) out.add(t);
        }
        return out;
    }

    private static String list(Iterable<?> items) throws Exception {
        JSONArray out = new JSONArray();
        for (Object o : items) out.put(o);
        return new JSONObject().put("data", out).toString();
    }

    /**
     * Page n items: page p (from 1); past the first page, after the item with id l when the list
     * holds it (a new list asks for page 1 with the last id of the list before).
     */
    private static String page(StubServer.Request r, List<JSONObject> items) throws Exception {
        int n = Integer.parseInt(r.query.getOrDefault("n", "10"));
        int p = Integer.parseInt(r.query.getOrDefault("p", "1"));
        int from = Math.max(0, p - 1) * n;
        for (int i = 0; i < items.size(); i++) {
            if (p > 1 && items.get(i).getString("id").equals(r.query.get("l"))) from = i + 1;
        }
        List<JSONObject> out = items.subList(Math.min(from, items.size()), Math.min(from + n, items.size()));
        return new JSONObject(list(out)).put("continue", from + n < items.size() ? 1 : 0).toString();
    }
}
