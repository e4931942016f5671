/*
 * Download statistics request holding a resource ID and a package name, the latter reached only
 * through its getter and setter.
 */
package com.jalvaza.store.model.request;

/**
 * 应用下载统计请求.
 * 
 */

public class AppDownloadStatisticsRequest extends DefaultModelRequest {
	
	private String packageName;
	/**
	 * 资源ID
	 */
	public String resourceId;

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
}
