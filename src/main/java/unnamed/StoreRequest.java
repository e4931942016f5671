/*
 * Request model carrying a title and category, with channel fixed at "1" and defaultChannel taken
 * from NewsListRequest.DEFAULT_ROWS.
 */
package unnamed;

import com.jalvaza.store.model.request.DefaultModelRequest;

public class StoreRequest extends DefaultModelRequest {
	public String channel = "1";
	public String title;
	public String defaultChannel = NewsListRequest.DEFAULT_ROWS;
	public String category;

	public StoreRequest(String title, String category) {
		this.title = title;
		this.category = category;
	}

}
