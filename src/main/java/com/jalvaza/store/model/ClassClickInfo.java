package com.jalvaza.store.model;

/**
 * One click record: a = type, b = tab or class id, c = click count.
 */
public class ClassClickInfo {
	public String a;
	public String b;
	public String c;

	public ClassClickInfo(String type, String tabId, String clickCount) {
		this.a = type;
		this.b = tabId;
		this.c = clickCount;
	}
}
