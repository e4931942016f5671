/*
 * A parsed server reply to another statistics report, holding only its success string.
 */
package com.jalvaza.store.model.response;

public class OtherStatisticsRespones extends DefaultModelResponse {

	public String success;

	public OtherStatisticsRespones() {
	}

	public OtherStatisticsRespones(String success) {
		this.success = success;
	}
}
