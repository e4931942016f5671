package com.jalvaza.store.model.request;

/**
 * 其它统计请求类.
 * 
 */

public class OtherStatisticsRequest extends DefaultModelRequest {
	
}
