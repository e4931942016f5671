package com.jalvaza.store.model;

/**
 * One click record: the type, the tab or class id and the click count.
 */
public class ClassClickInfo {
	public String type;
	public String tabId;
	public String clickCount;

	public ClassClickInfo(String type, String tabId, String clickCount) {
		this.type = type;
		this.tabId = tabId;
		this.clickCount = clickCount;
	}
}
