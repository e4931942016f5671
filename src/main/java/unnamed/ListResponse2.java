/*
 * Wraps a list of items as a DefaultModelResponse; the list reference is stored as given.
 */
package unnamed;

import com.jalvaza.store.model.response.DefaultModelResponse;

import java.util.List;

public class ListResponse2 extends DefaultModelResponse {
    public List items;

    public ListResponse2(List items) {
        super();
        this.items = items;
    }
    
    
}
