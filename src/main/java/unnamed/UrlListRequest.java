/*
 * Request task for the URL list whose createResponse supplies an empty AppModelResponse as the
 * response object.
 */
package unnamed;

import com.jalvaza.store.model.request.DefaultModelRequest;

public class UrlListRequest extends ModelRequestTask {

	public UrlListRequest(RequestHandler handler, DefaultModelRequest request, String url, int requestCode) {
		super(handler, request, url, requestCode);
	}
	
	@Override
	public void createResponse() {
		response = new AppModelResponse();
	}
}
