/*
 * Confirm-button handler for the download dialog: it rechecks free SD space, then resumes the
 * resource's download or starts a separate AppDownloader, and finally dismisses the dialog.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.jalvaza.store.model.AppResource;

class DownloadingConfirmListener implements View.OnClickListener {
    final DownloadingListAdapter adapter;
    private final AppResource resource;
    private final boolean wifiOnly;
    private final AlertDialog dialog;

    DownloadingConfirmListener(DownloadingListAdapter adapter, AppResource app, boolean required, AlertDialog dlg) {
        this.adapter = adapter;
        this.resource = app;
        this.wifiOnly = required;
        this.dialog = dlg;
    }

    public void onClick(View v) {
        String size = resource.appFileSize;
        if (size != null && !size.equals("")) {
            try {
                // The parsed size comes from the adapter's selectedResource; a parse failure or
                // any other exception is ignored and the download goes ahead.
                if (StorageUtil.isLowSpace(Integer.parseInt(adapter.selectedResource.appFileSize))) {
                    ToastUtil.showLongToast(adapter.context, "SD卡空间不足请整理后再下载");
                    return;
                }
            } catch (Exception e) {
            }
        }
        // When wifiOnly is false, an isDownloading resource is retried by a new ResourceDownloader
        // and any other resumes through its task's listener; when true, an AppDownloader keyed by
        // the package name's hashCode starts instead.
        if (!wifiOnly) {
            if (resource.isDownloading) {
                ResourceDownloader downloader = new ResourceDownloader(adapter.context, adapter.listener, 4);
                downloader.retryTask(resource);
            } else {
                resource.resourceTask.taskListener.resumeTask(resource);
            }
        } else {
            try {
                (new AppDownloader(resource.appPackName
                        .hashCode(), 0, resource.appDownloadUrl, resource.appName, adapter.context))
                        .startDownload();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The low-space return skips this, leaving the dialog open.
        dialog.dismiss();
    }
}
