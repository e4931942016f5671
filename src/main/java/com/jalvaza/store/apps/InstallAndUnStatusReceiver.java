/*
 * Listens for package installs while the category panel exists and marks the matching app in
 * SharedLists.indexMap as installed. Only ACTION_PACKAGE_ADDED is handled.
 */
package com.jalvaza.store.apps;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalvaza.store.model.AppResource;

import java.util.Collection;

import unnamed.AppPackageUtil;
import unnamed.Logger;
import unnamed.SharedLists;
import unnamed.AppDataCache;

public class InstallAndUnStatusReceiver extends BroadcastReceiver {
	final App_CategoryNavigateActivity activity;

	public InstallAndUnStatusReceiver(
			App_CategoryNavigateActivity app_CategoryNavigateActivity) {
		activity=app_CategoryNavigateActivity;
	}

	@Override
	public void onReceive(Context context, final Intent intent) {
		if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
			// 去掉 "package:" 前缀得到包名
			final String packageName = intent.getDataString().substring(8);
			Logger.log("AppNavigateActivity",
					"InstallAndUnStatusReceiver//onReceive//PACKAGE_ADDED"
							+ packageName);
			if (SharedLists.indexMap != null&&SharedLists.indexMap.size()>0) {
				Collection<AppResource> datas = SharedLists.indexMap
						.values();
				for (AppResource resource : datas) {
					// Only the first entry with this package is updated: it gets its launcher
					// activity as appTags and status 6, and is saved to the nav database.
					if (resource.appPackName.equals(packageName)) {
						resource.appTags = AppPackageUtil
								.getLauncherActivity(App_CategoryNavigateActivity.getContext(activity),
										resource.appPackName);
						resource.setAppStatus(6);
						AppDataCache
								.getInstance(App_CategoryNavigateActivity.getContext(activity))
								.saveAppResource2(App_CategoryNavigateActivity.getNavDatabase(activity), resource);
						break;
					}
				}
			}
			// The home package set is refreshed on every install, even when indexMap is empty.
			SharedLists.seenSet=AppPackageUtil.getHomePackages(activity);
		} 
	}
}
