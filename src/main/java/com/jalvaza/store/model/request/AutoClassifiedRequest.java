/*
 * Request carrying package names for classification; the constructor creates the list empty, ready
 * for callers to add to.
 */
package com.jalvaza.store.model.request;

import java.util.ArrayList;

/**
 * 自动分类请求
 * 
 */
public class AutoClassifiedRequest extends DefaultModelRequest {
	
	/**
	 * 包名列表
	 */
	public ArrayList packageNameList;

	/**
	 * 构造方法
	 */
	public AutoClassifiedRequest() {
		packageNameList = new ArrayList();
	}

}
