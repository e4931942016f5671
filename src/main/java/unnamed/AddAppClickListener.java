/*
 * Handles a click on the add-app entry by closing any open add dialog, lazily building one shared
 * selection dialog on the host adapter, stretching its window to the full display and showing it.
 * Choices come back through AddAppResultListener, and DialogDismissListener clears the host field
 * on dismiss, so the next click builds a fresh dialog.
 */
package unnamed;

import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.jalvaza.store.R;

class AddAppClickListener implements View.OnClickListener {
    final AppListAdapter host;

    AddAppClickListener(AppListAdapter host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        if(this.host.addAppDialog != null)
            this.host.addAppDialog.dismiss();
        if(this.host.downloadHelper == null) {
            this.host.downloadHelper = new AddAppsDialog(this.host.context, "\u6DFB\u52A0\u5E94\u7528", AppPackageUtil.appResources, 1, new AddAppResultListener(this), R.style.app_add_dialog_style, null);
            this.host.downloadHelper.setOnDismissListener(new DialogDismissListener(this));
        }
        // Skipping show while the dialog is visible keeps repeated taps from reapplying the window
        // size to an open dialog.
        if(!this.host.downloadHelper.isShowing()) {
            Display defaultDisplay = ((WindowManager)this.host.context.getSystemService("window")).getDefaultDisplay();
            android.view.WindowManager.LayoutParams layoutParams = this.host.downloadHelper.getWindow().getAttributes();
            layoutParams.width = defaultDisplay.getWidth();
            layoutParams.height = defaultDisplay.getHeight();
            this.host.downloadHelper.getWindow().setAttributes(layoutParams);
            this.host.downloadHelper.show();
        }
    }
}
