/*
 * Wraps the NewsPageData parsed by NewsListProvider; the no-argument constructor, used by
 * ProviderRequestTask, leaves data null.
 */
package unnamed;

import com.jalvaza.store.model.response.DefaultModelResponse;

public class NewsListResponse extends DefaultModelResponse {

	private NewsPageData data;

	public NewsListResponse() {
	}

	public NewsListResponse(NewsPageData data) {
		this.data = data;
	}

	public NewsPageData getData() {
		return data;
	}
}
