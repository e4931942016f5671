package com.jalvaza.store.model.request;

/**
 * 应用点击统计请求
 * 
 *          
 */
public class AppClickStatisticsRequest extends DefaultModelRequest {
}
