/*
 * A parsed server reply holding an untyped map of news columns, exposed by a getter.
 */
package com.jalvaza.store.model.response;

import java.util.Map;

public class NewsColumnListResponse extends DefaultModelResponse {

	public Map newsColumnList;

	public Map getNewsColumnList() {
		return newsColumnList;
	}
}
