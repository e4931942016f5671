/*
 * ModelRequestTask whose createResponse always sets response to a new, empty NewsListResponse,
 * whatever provider or request it runs for.
 */
package unnamed;

import com.jalvaza.store.model.request.DefaultModelRequest;

public class ProviderRequestTask extends ModelRequestTask {

	public ProviderRequestTask(RequestHandler handler,
			DefaultModelRequest request, String params, int what) {
		super(handler, request, params, what);
	}

	@Override
	public void createResponse() {
			response = new NewsListResponse();
		
	}

}
