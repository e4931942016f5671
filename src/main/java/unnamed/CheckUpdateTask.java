/*
 * Request task whose createResponse assigns a CheckUpdateResponse, created during
 * ModelRequestTask's constructor just before configure builds the RemoteRM around it.
 */
package unnamed;

import com.jalvaza.store.model.request.DefaultModelRequest;
import com.jalvaza.store.model.response.CheckUpdateResponse;

public class CheckUpdateTask extends ModelRequestTask {

    public CheckUpdateTask(RequestHandler callback, DefaultModelRequest request, String requestBody, int requestCode) {
        super(callback, request, requestBody, requestCode);
    }

    @Override
    public void createResponse() {
       response =  new CheckUpdateResponse();
    }

}
