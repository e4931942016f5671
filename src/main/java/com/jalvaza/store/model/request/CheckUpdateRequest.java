/*
 * Update check request carrying one integer version code plus the inherited device fields.
 */
package com.jalvaza.store.model.request;

/**
 * 
 * 检查更新请求类
 * 
 */
public class CheckUpdateRequest extends DefaultModelRequest{

	/**版本号**/
	public int code;

	/**
	 * 实例化对象
	 */
	public CheckUpdateRequest(int code) {
		this.code = code;
	}

}
