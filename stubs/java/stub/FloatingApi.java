/*
 * Stand-in for the portal API's click statistics of the floating menu: a long press on the disc
 * posts the menu's click count to "recommendapplist" (the short open posts to "updateapplist",
 * CoreApi). Kept in received like every post; answered success, or failure for a count that is
 * no number.
 */
package stub;

import org.json.JSONObject;

final class FloatingApi {

    private FloatingApi() {
    }

    static void register(StubServer server) {
        server.route("recommendapplist", r -> {
            JSONObject posted = r.json();
            return new JSONObject().put("success", posted.optString("count").matches("\\d+") ? "1" : "0").toString();
        });
    }
}
