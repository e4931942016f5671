/*
 * Keeps store records in step with the package installs and removals that the system broadcasts.
 * On an install it loads the package's AppResource, marks it status 6, saves it and refreshes
 * SharedLists.seenSet. On a removal it finds the status-6 entry for that package in
 * SharedLists.indexMap. It then either clears the pending update flag, or it deletes the saved
 * apk, resets the entry and removes its database records. The activity supplies the context and
 * database for each AppDataCache call.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalvaza.store.apps.App_SpiritMainActivity;
import com.jalvaza.store.model.AppResource;

import java.io.File;
import java.util.Iterator;

public class InstallStatusReceiver extends BroadcastReceiver {
//    dependencies
  final App_SpiritMainActivity activity;

  public InstallStatusReceiver(App_SpiritMainActivity activity) {this.activity = activity;}

  @Override
  public void onReceive(Context context, Intent intent) {
    String action =intent.getAction();
    AppResource res;
    if(action.equals("android.intent.action.PACKAGE_ADDED")){//ACTION_PACKAGE_ADDED
      // 去掉 "package:" 前缀
      String packageName = intent.getDataString().substring(8);
      PlaceholderChecks.checkRoute("AppsActivity", "InstallAndUnStatusReceiver//onReceive//PACKAGE_ADDED   "+packageName);
      res = AppPackageUtil.loadAppResource(context,packageName);
      res.setAppStatus(6);
      AppDataCache.getInstance(App_SpiritMainActivity.getContext(activity)).saveAppResource(App_SpiritMainActivity.getDatabase(activity), res);
      SharedLists.seenSet = AppPackageUtil.getHomePackages(activity);
    }else if(action.equals("android.intent.action.PACKAGE_REMOVED")){//ACTION_PACKAGE_REMOVED
      // Strips the same 8-character prefix as on install, so "package:com.example" becomes
      // "com.example".
      String packageName = intent.getDataString().substring(8);
      PlaceholderChecks.checkRoute("AppsActivity", "InstallAndUnStatusReceiver//onReceive//PACKAGE_REMOVED   "+packageName);
      boolean flag = (Boolean) PreferenceHelper.getPreference(App_SpiritMainActivity.getContext(activity), "sys_parameter", "appupdate", false);
      if (SharedLists.indexMap != null && SharedLists.indexMap.size() > 0) {
        for (Iterator iterator = SharedLists.indexMap.values().iterator(); iterator.hasNext();) {
          res = (AppResource) iterator.next();
          // Only an entry with status 6 and this exact package name is handled.
          if (res.appStatus != 6 || !res.appPackName.equals(packageName)) continue;
          // When the preference is true and the entry is updatable, the receiver clears only those
          // two flags and returns. The entry keeps its status, its apk and its records.
          if (flag && res.isUpdatable) {
            res.isUpdatable = false;
            PreferenceHelper.putPreference(context, "sys_parameter", "appupdate", false);
            return;
          }
          // A failure while locating or deleting the apk is printed, and the reset below still
          // runs.
          try{
            File file = new File(StorageUtil.getApkDirectory()+"/"+res.appPackName+".apk");
            if (file.exists()) file.delete();
          }catch(Exception e){
            e.printStackTrace();
          }
          res.appStatus = 0;
          res.fileMaxSize = 0;
          res.appUpdateState = 0;
          AppDataCache.getInstance(App_SpiritMainActivity.getContext(activity)).deleteDownloadRecord(App_SpiritMainActivity.getDatabase(activity), res.appResourceId);
          AppDataCache.getInstance(App_SpiritMainActivity.getContext(activity)).deleteAppResources(App_SpiritMainActivity.getDatabase(activity), res.appPackName);
          // Stops at the first match, so a duplicate entry for the same package is left unchanged.
          break;
        }
      }
    }
  }
}
