/*
 * Click statistics request; the constructor sets count and leaves appID for callers to set.
 */
package com.jalvaza.store.model.request;

public class SpiritClickStatisticsRequest extends DefaultModelRequest {
	
	public String count;
	/**
	 * id
	 */
	public String appID;
	
	public SpiritClickStatisticsRequest(String count) {
		this.count = count;
	}
}
