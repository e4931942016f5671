/*
 * A parsed server reply to a download statistics report; success keeps the raw string.
 */
package com.jalvaza.store.model.response;

public class AppDownloadStatisticsRespones extends DefaultModelResponse {

	public String success;

	public AppDownloadStatisticsRespones() {
	}

	public AppDownloadStatisticsRespones(String success) {
		this.success = success;
	}
}
