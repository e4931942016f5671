/*
 * Update-now button of the update dialog. With no network it only shows a toast. On networkState 1
 * it checks free space and starts an AppDownloader unless the app name is already in
 * SharedLists.listItems. On other states the isonly_wifidown preference, defaulting to true,
 * either hands off to showDownloadConfirm or repeats the same check and download. It may then also
 * start a ResourceDownloader for adapter.selectedResource. The dialog is dismissed at the end
 * unless a space check returned early.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.jalvaza.store.model.AppResource;

class UpdateConfirmListener implements View.OnClickListener {
	final AppListAdapter adapter;
	private final AppResource resource;
	private final AlertDialog dialog;

	UpdateConfirmListener(AppListAdapter adapter, AppResource app,
			AlertDialog dialog) {
		this.adapter = adapter;
		this.resource = app;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (AppConstants.networkState != -1) {
			if (AppConstants.networkState == 1) {

				if (resource.appFileSize != null
						&& !resource.appFileSize.equals("")) {
					// A size that fails to parse throws into the empty catch, so the download goes
					// ahead without a space check.
					try {
						if (StorageUtil.isSpaceInsufficient(Integer
								.parseInt(adapter.selectedResource.appFileSize))) {
							ToastUtil.showLongToast(adapter.context,
									"SD卡空间不足请整理后再下载");
							return;
						}
					} catch (Exception log) {

					}
				}
				try {
					// An app name already in SharedLists.listItems is not downloaded again.
					if (SharedLists.listItems.contains(resource.appName)) {
						ToastUtil.showShortToast(adapter.context, "已下载中");
					} else {
						// The downloader id is the package name's hashCode, so a given package
						// always gets the same id.
						new AppDownloader(resource.appPackName.hashCode(), 0,
								resource.appDownloadUrl, resource.appName,
								adapter.context).startDownload();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				boolean once = (Boolean) PreferenceHelper.getPreference(
						adapter.context, "sys_parameter", "isonly_wifidown",
						true);
				if (once) {
					// The confirm dialog opens with force set to true, so confirming starts a
					// AppDownloader.
					adapter.showDownloadConfirm(resource, true);
				} else {
					if (adapter.selectedResource.appFileSize != null
							&& !adapter.selectedResource.appFileSize
									.equals("")) {
						try {
							if (StorageUtil
									.isSpaceInsufficient(Integer
											.parseInt(adapter.selectedResource.appFileSize))) {
								ToastUtil.showLongToast(adapter.context,
										"SD卡空间不足请整理后再下载");
								return;
							}
						} catch (Exception log) {

						}
					}
					try {
						if (SharedLists.listItems.contains(resource.appName)) {
							ToastUtil.showShortToast(adapter.context, "已下载中");
						} else {
							new AppDownloader(
									resource.appPackName.hashCode(), 0,
									resource.appDownloadUrl,
									resource.appName, adapter.context)
									.startDownload();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					// A second download through ResourceDownloader starts only when
					// selectedResource's id differs from its package name.
					if (!adapter.selectedResource.appResourceId
							.equals(adapter.selectedResource.appPackName)) {
						final ResourceDownloader downloder = new ResourceDownloader(
								adapter.context, adapter.taskManager, 4);
						downloder.startDownload(adapter.selectedResource);
						// Status 3 is set after the start call, so the cell shows the downloading
						// layout on its next redraw.
						adapter.selectedResource.appStatus = 3;
					}
				}
			}
		} else {
			ToastUtil.showShortToast(adapter.context, "没有网络无法下载");
		}
		dialog.dismiss();
	}

}
