/*
 * Request carrying a list of package names, created empty by the constructor.
 */
package com.jalvaza.store.model.request;

import java.util.ArrayList;

public class AppVersionRequest extends DefaultModelRequest{
		
	/**包名列表**/
	public ArrayList packNameList;
	/**
	 * 构造方法
	 */
	public AppVersionRequest() {
		packNameList = new ArrayList();
	}
}
