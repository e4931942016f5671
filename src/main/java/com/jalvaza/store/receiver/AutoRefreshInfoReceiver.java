/*
 * Handles the broadcasts this receiver is registered for. While AppConstants.silentModeEnabled is
 * false it runs network setup and sets the flag. On a package-added broadcast it cancels the
 * notification whose id is the new package name's hashCode.
 */
package com.jalvaza.store.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.AppConstants;
import unnamed.NetworkUtil;

/**
 *自动刷新服务广播接收器
 */
public class AutoRefreshInfoReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if(!AppConstants.silentModeEnabled){
			NetworkUtil.initNetwork(context);
			AppConstants.silentModeEnabled = true;
		}
		if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
			// The data string has the form package:name, so dropping the 8-character scheme prefix
			// leaves the package name; for package:a.b the id is "a.b".hashCode().
			int id = intent.getDataString().substring(8).hashCode();
			NotificationManager notificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			notificationManager.cancel(id);
		}
	}
}
