/*
 * Record of a class ID with click and download counts that start at 0; the setters replace the
 * counts outright, so callers must do any adding themselves.
 */
package com.jalvaza.store.model.request;

public class ClassMoreClick {

	private String classId;
	private int clickCount = 0;
	private int downCount = 0;
	
	public String getClassId() {
		return classId;
	}
	public int getClickCount() {
		return clickCount;
	}
	public int getDownCount() {
		return downCount;
	}
	public void setClassId(String classId) {
		this.classId = classId;
	}
	public void setClickCount(int clickCount) {
		this.clickCount = clickCount;
	}
	public void setDownCount(int downCount) {
		this.downCount = downCount;
	}
	
	
}
