package com.jalvaza.store.model.request;

import android.os.Build;

import unnamed.ScreenInfo;

/**
 * 默认请求实体对象类.
 * 
 */
public class DefaultModelRequest {
	
	/**
	 * 机型
	 */
	public String machine = ScreenInfo.machine;
	
	/**
	 * 类型
	 */
	public String type = ScreenInfo.type;
	
	/**
	 * 分辨率
	 */
	public String screen = ScreenInfo.screenWidth + "x" + ScreenInfo.screenHeight;
	
	/**
	 * Android Sdk版本
	 */
	public int versionSDK = Build.VERSION.SDK_INT;
	
}
