/*
 * Response wrapper for one load-more page; handleMessage unwraps it with getData for 20002
 * replies.
 */
package unnamed;

import com.jalvaza.store.model.response.DefaultModelResponse;

public class DataResponse extends DefaultModelResponse {

	private NewsListData data;

	public DataResponse() {
	}
	public DataResponse(NewsListData data) {
		this.data = data;
	}

	public NewsListData getData() {
		return data;
	}

}
