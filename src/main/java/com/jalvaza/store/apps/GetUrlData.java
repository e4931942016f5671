/*
 * Gives page script the resource id plus fixed labels, e.g. "42,myapp,screenshot".
 */
package com.jalvaza.store.apps;

final class GetUrlData {
	final App_WebDetailActivity activity;

	GetUrlData(App_WebDetailActivity context) {
		activity = context;
	}

	public String getParams() {
		return String.valueOf(activity.appResource.appResourceId) + ","
				+ "myapp" + "," + "screenshot";
	}
}
