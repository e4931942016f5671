package unnamed;

import com.jalvaza.store.model.response.DefaultModelResponse;

import java.util.LinkedList;

/**
 * Response model that adds a raw LinkedList of items to DefaultModelResponse. The tab fragments'
 * handleMessage() casts reply payloads to this type and hands items to the adapter.
 */
public class PageListResponse extends DefaultModelResponse {
	
	public LinkedList items;
	
	public PageListResponse() {
	}
	
	public PageListResponse(LinkedList items) {
		this.items = items;
	}
}
