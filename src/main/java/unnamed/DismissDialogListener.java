/*
 * Cancel-button handler for showDownloadConfirm: it dismisses only its own dialog, skips a null
 * one, and starts nothing.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener {
	final AppListAdapter adapter;
	private final AlertDialog dialog;

	DismissDialogListener(AppListAdapter adapter, AlertDialog dialog) {
		this.adapter = adapter;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		if (dialog != null)
			dialog.dismiss();
	}
}
