/*
 * Request wrapping a statistics list from the caller; the constructor stores that list as given
 * and does not copy it.
 */
package com.jalvaza.store.model.request;

import java.util.ArrayList;

/**
 * 更多页面点击请求
 * 
 */
public class ClassMoreClickRequest extends DefaultModelRequest {

	/**
	 * 包含的统计信息
	 */
	public ArrayList data;


	/**
	 * 构造方法
	 */
	public ClassMoreClickRequest(ArrayList data) {
		this.data = data;
	}

}
