package com.jalvaza.store.model.response;

import java.util.Map;

/**
 * One page of a category's apps, keyed by package name, and the total count.
 */
public class AppResourceListResponse extends DefaultModelResponse {

	public int total;
	public Map appMap;

	public AppResourceListResponse() {
	}

	public AppResourceListResponse(int total, Map appMap) {
		this.total = total;
		this.appMap = appMap;
	}
}
