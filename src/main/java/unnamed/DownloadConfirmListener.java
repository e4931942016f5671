/*
 * Confirm-button handler for showDownloadConfirm. A space check runs first and returns early when
 * StorageUtil reports too little room, leaving the dialog open; a size that fails to parse skips
 * the check. It then continues the existing task or starts an AppDownloader, and dismisses the
 * dialog in either case.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.jalvaza.store.model.AppResource;

class DownloadConfirmListener implements View.OnClickListener {
	final AppListAdapter adapter;
	private final AppResource resource;
	private final boolean forceDownload;
	private final AlertDialog dialog;

	DownloadConfirmListener(AppListAdapter adapter, AppResource resource, boolean forceDownload,
			AlertDialog dialog) {
		this.adapter = adapter;
		this.resource = resource;
		this.forceDownload = forceDownload;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (resource.appFileSize != null && !resource.appFileSize.equals("")) {
			try {
				if (StorageUtil.isSpaceInsufficient(Integer
						.parseInt(adapter.selectedResource.appFileSize))) {
					ToastUtil.showLongToast(adapter.context, "SD卡空间不足请整理后再下载");
					return;
				}
			} catch (Exception log) {

			}
		}
		// When forceDownload is false, the existing task continues as in status 4. When it is
		// true, an AppDownloader starts, keyed by the hash of the package name.
		if (!forceDownload) {
			if (resource.isDownloading)
				new ResourceDownloader(adapter.context, adapter.taskManager, 4)
						.retryTask(resource);
			else
				resource.resourceTask.taskListener.resumeTask(resource);
		} else {
			try {
				new AppDownloader(resource.appPackName.hashCode(), 0,
						resource.appDownloadUrl, resource.appName,
						adapter.context).startDownload();
			} catch (Exception e) {
				// AppDownloader failures are only logged, and the dialog still closes.
				e.printStackTrace();
			}
		}
		dialog.dismiss();
	}
}
