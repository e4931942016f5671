/*
 * Wraps the GameListPage built by parseResponse; that page is null when the reply could not be
 * parsed.
 */
package unnamed;

import com.jalvaza.store.model.response.DefaultModelResponse;

public class GameListResponse extends DefaultModelResponse {

    public GameListResponse() {
    }

    public GameListResponse(GameListPage gamelistpage) {
        page = gamelistpage;
    }

    public GameListPage getPage() {
        return page;
    }

    private GameListPage page;
}
