/*
 * Carries paging and filter values for a game-list request. Every constructor first sets the
 * defaults (page size 10, page 1, empty classify, category "0", afterId "-1") and then overrides
 * only the fields it takes, so GameListRequest(s, 2) keeps category "0" and afterId "-1".
 */
package unnamed;

import com.jalvaza.store.model.request.DefaultModelRequest;

public class GameListRequest extends DefaultModelRequest {

    public GameListRequest() {
        pageSize = 10;
        pageNumber = 1;
        classify = "";
        categoryId = "0";
        afterId = "-1";
    }

    public GameListRequest(String s) {
        pageSize = 10;
        pageNumber = 1;
        classify = "";
        categoryId = "0";
        afterId = "-1";
        afterId = s;
    }

    public GameListRequest(String s, int i) {
        pageSize = 10;
        pageNumber = 1;
        classify = "";
        categoryId = "0";
        afterId = "-1";
        classify = s;
        pageNumber = i;
    }

    public GameListRequest(String s, int i, String s1) {
        pageSize = 10;
        pageNumber = 1;
        classify = "";
        categoryId = "0";
        afterId = "-1";
        classify = s;
        pageNumber = i;
        categoryId = s1;
    }

    public int pageSize;
    public int pageNumber;

    public String classify;
    public String categoryId;
    public String afterId;
}
