package com.jalvaza.store.model.response;

/**
 * Reply to the update check. All values are strings as the server sends them; currentVersion is
 * the newest version code.
 */
public class CheckUpdateResponse extends DefaultModelResponse {

	public String code = "";
	public String currentVersion = "";
	public String dateTime = "";
	public String description = "";
	public String downloadUrl = "";
	public String isForce = "";

	public CheckUpdateResponse() {
	}

	public CheckUpdateResponse(String code, String version, String dateTime,
			String description, String downloadUrl, String isForce) {
		this.code = code;
		this.currentVersion = version;
		this.dateTime = dateTime;
		this.description = description;
		this.downloadUrl = downloadUrl;
		this.isForce = isForce;
	}
}
