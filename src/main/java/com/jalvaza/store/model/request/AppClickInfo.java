/*
 * Carries an app's name, package name and click count, all as strings, plus the inherited device
 * fields.
 */
package com.jalvaza.store.model.request;

/**
 * 应用点击信息
 * 
 *          
 */
public class AppClickInfo extends DefaultModelRequest{
	
	/**应用名称**/
	public String softname;
	/**应用包名**/
	public String packagename;
	/**点击数**/
	public String num;
	
	public AppClickInfo(String softname,String packagename,String num) {
		this.softname = softname;
		this.packagename = packagename;
		this.num = num;
	}
}
