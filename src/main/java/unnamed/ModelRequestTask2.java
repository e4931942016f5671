/*
 * Passes its arguments straight to ModelRequestTask and overrides configure with an empty body.
 */
package unnamed;

import com.jalvaza.store.model.request.DefaultModelRequest;

public abstract class ModelRequestTask2 extends ModelRequestTask {

    public ModelRequestTask2(RequestHandler requestHandler,
            DefaultModelRequest resourceSearchByTypeRequest, String url,
            int cmd) {
        super(requestHandler, resourceSearchByTypeRequest, url, cmd);
        
    }

    /**
     * Empty override, so no extra setup runs.
     */
    @Override
    public void configure() {
    }

}
