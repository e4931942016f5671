package com.jalvaza.store.model.request;

/**
 * 应用商店下载请求格式类.
 * 
 */
public class AppStoreDownloadRequest extends DefaultModelRequest {
	
}
