/*
 * Record of a column ID and its click count, which starts at 0; the fields are public and also
 * have plain getters and setters.
 */
package com.jalvaza.store.model.request;

public class SinaInformation {

	public String columnId;
	public int clickCount = 0;
	
	public int getClickCount() {
		return clickCount;
	}

	public String getColumnId() {
		return columnId;
	}

	public void setClickCount(int clickCount) {
		this.clickCount = clickCount;
	}

	public void setColumnId(String columnId) {
		this.columnId = columnId;
	}
	
	
}
