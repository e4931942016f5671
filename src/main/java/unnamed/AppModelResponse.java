/*
 * Response model that adds nothing to DefaultModelResponse; it only calls the base constructor.
 */
package unnamed;

import com.jalvaza.store.model.response.DefaultModelResponse;

public class AppModelResponse extends DefaultModelResponse {

	public AppModelResponse() {
		super();
	}
}
