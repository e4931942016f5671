/*
 * Reacts to ACTION_PACKAGE_ADDED broadcasts. It loads the new package's AppResource, sets its
 * status to 6, saves it to the activity's download database through AppDataCache, and replaces
 * SharedLists.seenSet with a fresh set of home packages.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalvaza.store.game.hall.Game_DownLoadActivity;
import com.jalvaza.store.model.AppResource;

/**
 * 安装应用广播接收器
 */
public class InstallReceiver extends BroadcastReceiver {

	final Game_DownLoadActivity activity;

	public InstallReceiver(Game_DownLoadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// A package broadcast's data string has the form package:<name>, and the substring below
		// drops its 8-character prefix.
		String action = intent.getAction();
		// App安装广播
		if (action.equals(Intent.ACTION_PACKAGE_ADDED)) {
			// 起始字符为8
			String packageName = intent.getDataString().substring(8);
			PlaceholderChecks
					.checkRoute("AppsActivity",
							"InstallAndUnStatusReceiver//onReceive//PACKAGE_ADDED   "
									+ packageName);
			AppResource resource = AppPackageUtil.loadAppResource(context, packageName);
			resource.setAppStatus(6);
			AppDataCache.getInstance(Game_DownLoadActivity.getContext(activity)).saveAppResource(Game_DownLoadActivity.getDownloadDatabase(activity), resource);
			SharedLists.seenSet = AppPackageUtil.getHomePackages(activity);
		}
	}
}
