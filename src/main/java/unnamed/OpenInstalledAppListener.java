/*
 * Later button of the update dialog: launches the installed app named by adapter.selectedResource.
 * A toast shows if that throws, and the dialog is dismissed either way.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

class OpenInstalledAppListener implements View.OnClickListener {
	final AppListAdapter adapter;
	private final AlertDialog dialog;

	OpenInstalledAppListener(AppListAdapter adapter, AlertDialog dialog) {
		this.adapter = adapter;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		try {
			adapter.context.startActivity(AppPackageUtil.createLaunchIntent(
					adapter.selectedResource.appPackName,
					AppPackageUtil.getLauncherActivity(adapter.context,
							adapter.selectedResource.appPackName)));
		} catch (Exception ex) {
			ToastUtil.showShortToast(adapter.context, "此应用无法打开");
		}
		if (dialog != null)
			dialog.dismiss();
	}
}
