/*
 * Request model that adds nothing to DefaultModelRequest; it only calls the base constructor.
 */
package unnamed;

import com.jalvaza.store.model.request.DefaultModelRequest;

public class AppModelRequest extends DefaultModelRequest {

	public AppModelRequest() {
		super();
	}
}
