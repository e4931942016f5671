/*
 * Paged request for one category, with psize 20 by default; its own type field hides the inherited
 * device type.
 */
package com.jalvaza.store.model.request;

/**
 * 更多请求访问格式。
 * 
 *  
 */
public class NewsMoreRequest extends DefaultModelRequest {
	
	/**
	 * 点击更多类别
	 */
	public String type;
	/**
	 * 所处页面 
	 */
	public int page;
	/**
	 * 每页多少数量 
	 */
	public int psize = 20;
	
	/**
	 * 构造方法
	 */
	public NewsMoreRequest(String type, int page) {
		this.type = type;
		this.page = page;
	}

}
