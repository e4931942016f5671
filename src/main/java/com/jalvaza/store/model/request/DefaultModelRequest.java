package com.jalvaza.store.model.request;

import android.os.Build;

import unnamed.DeviceInfo;

/**
 * 默认请求实体对象类.
 * 
 */
public class DefaultModelRequest {
	
	/**
	 * 机型
	 */
	public String machine = DeviceInfo.machine;
	
	/**
	 * 类型
	 */
	public String type = DeviceInfo.type;
	
	/**
	 * 分辨率
	 */
	public String screen = DeviceInfo.screenWidth + "x" + DeviceInfo.screenHeight;
	
	/**
	 * Android Sdk版本
	 */
	public int versionSDK = Build.VERSION.SDK_INT;
	
}
