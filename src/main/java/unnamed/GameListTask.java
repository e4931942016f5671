/*
 * Request task for game-list calls that hands its arguments to ModelRequestTask and supplies an
 * empty GameListResponse from createResponse.
 */
package unnamed;

import com.jalvaza.store.model.request.DefaultModelRequest;

import java.util.HashMap;

public class GameListTask extends ModelRequestTask {

    public GameListTask(RequestHandler requesthandler,
            DefaultModelRequest defaultmodelrequest, String s, int i,
            HashMap hashmap) {
        super(requesthandler, defaultmodelrequest, s, i, hashmap);
    }

    @Override
    public void createResponse() {
        response = new GameListResponse();
    }
}
