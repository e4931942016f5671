/*
 * Request for one resource's details, carrying its ID alongside the inherited device fields.
 */
package com.jalvaza.store.model.request;

/**
 * 应用详情格式请求。
 * 
 *  
 */
public class AppDetailsRequest extends DefaultModelRequest {
	
	/**
	 * 资源ID
	 */
	public String resourceId;
	
	/**
	 * 构造方法
	 */
	public AppDetailsRequest(String resourceId) {
		this.resourceId = resourceId;
	}

}
