/*
 * Stand-in for the site-navigation calls of the portal API and for suggestion.baidu.com: the site
 * data (famous sites, more classes, query links and the class tree, sorted out of one site list
 * by class), the server's custom sites, the ads ticker, and search suggestions by prefix and
 * keyword. Answers come from stubs/data/nav.
 */
package stub;

import java.nio.charset.Charset;
import org.json.JSONArray;
import org.json.JSONObject;

final class NavApi {

    private NavApi() {
    }

    static void register(StubServer server) {
        // the site data: every section picks its sites out of the one list by class
        server.route("newhomelinks", r -> {
            JSONObject data = new JSONObject(StubServer.data("nav/sites.json"));
            JSONArray sites = data.getJSONArray("sites");
            JSONObject out = new JSONObject();
            out.put("homeFamousData", byClass(sites, "famous"));
            out.put("chaLinksData", byClass(sites, "cha"));
            JSONArray more = new JSONArray();
            JSONArray classes = data.getJSONArray("more");
            for (int i = 0; i < classes.length(); i++) {
                JSONObject c = classes.getJSONObject(i);
                more.put(new JSONObject().put("class_name", c.getString("name")).put("sub_class_id", c.getString("id"))
                        .put("url", "http://portal.example/class/Sub5Client/id/" + c.getString("id")));
            }
            out.put("moreClassData", more);
            JSONArray tree = new JSONArray();
            JSONArray categories = data.getJSONArray("categories");
            for (int i = 0; i < categories.length(); i++) {
                JSONObject c = categories.getJSONObject(i);
                JSONArray subs = new JSONArray();
                for (int j = 0; j < c.getJSONArray("subs").length(); j++) {
                    JSONObject sub = c.getJSONArray("subs").getJSONObject(j);
                    subs.put(new JSONObject().put("sub_class_id", sub.getString("id"))
                            .put("sub_class_name", sub.getString("name")).put("links", byClass(sites, sub.getString("id"))));
                }
                tree.put(new JSONObject().put("class_name", c.getString("name")).put("sub_class", subs));
            }
            out.put("homeLinksData", tree);
            return out.toString();
        });
        // the server's custom sites, a bare array
        server.route("iconlinks", r -> new JSONArray(StubServer.data("nav/custom.json")).toString());
        // the ads ticker
        server.route("/dh3g/other/adverlist", r ->
                new JSONObject().put("code", 0).put("list", new JSONArray(StubServer.data("nav/ads.json"))).toString());
        // suggestions: the words starting with wd first, then those containing it, as JSONP in GBK
        server.route("/su", r -> {
            String wd = r.query.getOrDefault("wd", "");
            JSONArray s = new JSONArray();
            JSONArray words = new JSONArray(StubServer.data("nav/suggest.json"));
            for (int pass = 0; pass < 2; pass++) {
                for (int i = 0; i < words.length(); i++) {
                    String word = words.getString(i);
                    if (!wd.isEmpty() && (pass == 0 ? word.startsWith(wd) : !word.startsWith(wd) && word.contains(wd))) s.put(word);
                }
            }
            String body = "window.baidu.sug(" + new JSONObject().put("q", wd).put("p", false).put("s", s) + ");";
            return body.getBytes(Charset.forName("GBK"));
        });
    }

    private static JSONArray byClass(JSONArray sites, String cls) throws Exception {
        JSONArray out = new JSONArray();
        for (int i = 0; i < sites.length(); i++) {
            JSONObject site = new JSONObject(sites.getString(i));
            if (cls.equals(site.remove("class"))) out.put(site);
        }
        return out;
    }
}
