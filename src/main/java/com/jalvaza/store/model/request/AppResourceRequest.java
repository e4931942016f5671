/*
 * Paged list request holding a page and a count, plus an optional catalog ID. Any field the chosen
 * constructor leaves out stays 0, the Java default for int.
 */
package com.jalvaza.store.model.request;

/**
 * 应用请求.
 * 
 */
public class AppResourceRequest extends DefaultModelRequest {
	
	/**
	 * 页面 
	 */
	public int page;
	/**
	 * 显示数量 
	 */
	public int count;
	
	/**
	 * 种类id
	 */
	public int catalogId;
	/**
	 * 构造方法
	 */
	public AppResourceRequest() {
		
	}
	
	public AppResourceRequest(int page, int count) {
		this.page = page;
		this.count = count;
	}
	public AppResourceRequest(int catalogId, int page, int count) {
		this.catalogId = catalogId;
		this.page = page;
		this.count = count;
	}

}
