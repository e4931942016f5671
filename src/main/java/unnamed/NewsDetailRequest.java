/*
 * Request model holding the news id that loadDetail sends as "nid".
 */
package unnamed;

import com.jalvaza.store.model.request.DefaultModelRequest;

public class NewsDetailRequest extends DefaultModelRequest {
	public String nid;

	public NewsDetailRequest(String nid) {
		super();
		this.nid = nid;
	}

}
