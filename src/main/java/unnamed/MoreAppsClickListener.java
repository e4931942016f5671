/*
 * Records a more-apps click for the selected category, starts downloading the store APK, then
 * closes the download dialog.
 */
package unnamed;

import android.view.View;

import com.jalvaza.store.apps.App_CategoryNavigateActivity;
import com.jalvaza.store.model.request.ClassMoreClick;

public class MoreAppsClickListener implements View.OnClickListener {
    final App_CategoryNavigateActivity activity;

    public MoreAppsClickListener(App_CategoryNavigateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ClassMoreClick request = new ClassMoreClick();
        // The category comes from the shared CategoryConstants.selectedIndex, not from the
        // activity.
        request.setClassId(String.valueOf(CategoryConstants.selectedIndex));
        request.setDownCount(1);
        App_CategoryNavigateActivity.saveMoreClick(activity, request);
        // A new id from the current time, cut to int.
        App_CategoryNavigateActivity.setTargetId(activity, (int)System.currentTimeMillis());
        // A failure to build or start the download is only printed, so the dialog below still
        // closes.
        try {
            AppDownloader task = new AppDownloader(
                    9,
                    0,
                    AppConstants.appStoreApkUrl,
                    "应用中心",
                    activity);
            task.startDownload();
        } catch (Exception e) {
            e.printStackTrace();
        }
        App_CategoryNavigateActivity.getDownloadDialog(activity).dismiss();
    }
}
