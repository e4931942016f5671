/*
 * Reacts to system broadcasts. Installs and removals are passed to AppPackageUtil, and an install
 * also clears the matching notification. SD card unmount and mount update the shared
 * AppConstants.sdCardState read by AppClickListener, and unmount also pauses all downloads.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalvaza.store.appli.BSApplication;

public class PackageChangeReceiver extends BroadcastReceiver {
    final BSApplication app;

    private PackageChangeReceiver(BSApplication app) {
        super();
        this.app = app;
    }

    public PackageChangeReceiver(BSApplication app, PackageChangeReceiver accessMarker) {
        this(app);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if(action.equals("android.intent.action.PACKAGE_ADDED")) {
            // The data string has the form "package:<name>", and substring(8) drops the
            // eight-character prefix, so "package:com.x" becomes "com.x".
            String packName = intent.getDataString().substring(8);
            if(!packName.equals(context.getPackageName())) {
                AppPackageUtil.addHash(packName);
                AppPackageUtil.addAppIfMissing(BSApplication.appContext, packName);
            }

            // Runs for the app's own package too. One fixed package name maps to notification id
            // 9, and every other package maps to its name's hash code.
            if(DownloadTask.notificationManager != null) {
                if("com.jalvaza.appstore".equals(packName)) {
                    DownloadTask.notificationManager.cancel(9);
                } else {
                    DownloadTask.notificationManager.cancel(packName.hashCode());
                }
            }
        } else if(action.equals("android.intent.action.PACKAGE_REMOVED")) {
            AppPackageUtil.removeHash(intent.getDataString().substring(8));
        } else if(action.equals("android.intent.action.MEDIA_UNMOUNTED")) {
            new ResourceDownloader(context, this.app, 1003).pauseAll();
            AppConstants.sdCardState = AppConstants.sdCardUnavailable;
            ToastUtil.showLongToast(context, "SD卡被挂起所有下载暂停");
        } else if(action.equals("android.intent.action.MEDIA_MOUNTED")) {
            AppConstants.sdCardState = AppConstants.sdCardMounted;
            ToastUtil.showLongToast(context, "SD卡可用可以继续下载");
        }
    }
}
