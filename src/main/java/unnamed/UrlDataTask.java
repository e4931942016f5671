/*
 * Passes its handler, request, JSON body and request type to ModelRequestTask and makes
 * UrlDataResponse the response object that the base task fills.
 */
package unnamed;

import com.jalvaza.store.model.request.DefaultModelRequest;

public class UrlDataTask extends ModelRequestTask
{

    public UrlDataTask(RequestHandler requesthandler, DefaultModelRequest defaultmodelrequest, String s, int i)
    {
        super(requesthandler, defaultmodelrequest, s, i);
    }

    @Override
    public void createResponse()
    {
        response = new UrlDataResponse();
    }
}
