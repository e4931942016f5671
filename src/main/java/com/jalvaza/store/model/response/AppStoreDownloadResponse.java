/*
 * A parsed server reply that carries nothing but a download URL string.
 */
package com.jalvaza.store.model.response;

public class AppStoreDownloadResponse extends DefaultModelResponse {

	public String downloadUrl;
}
