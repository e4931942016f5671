/*
 * A parsed server reply to a click statistics report, holding only its success string.
 */
package com.jalvaza.store.model.response;

public class AppClickStatisticsRespones extends DefaultModelResponse {

	public String success;

	public AppClickStatisticsRespones() {
	}

	public AppClickStatisticsRespones(String success) {
		this.success = success;
	}
}
