/*
 * Empty response type that NewsContentProvider.handleResult tests for with instanceof.
 */
package unnamed;

import com.jalvaza.store.model.response.DefaultModelResponse;

public class NewsDetailResponse extends DefaultModelResponse {
}
