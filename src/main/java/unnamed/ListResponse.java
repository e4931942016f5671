/*
 * Response model that adds a raw LinkedList of items to DefaultModelResponse; the no-argument
 * constructor leaves items null.
 */
package unnamed;

import com.jalvaza.store.model.response.DefaultModelResponse;

import java.util.LinkedList;

public class ListResponse extends DefaultModelResponse {
	
	public LinkedList items;
	
	public ListResponse() {
	}
	
	public ListResponse(LinkedList items) {
		this.items = items;
	}
}
