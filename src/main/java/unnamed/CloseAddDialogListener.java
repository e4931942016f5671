/*
 * Closes the add dialog through the adapter's addAppDialog field, which showAddDialog must have
 * set.
 */
package unnamed;

import android.view.View;

class CloseAddDialogListener implements View.OnClickListener {
	final AppListAdapter adapter;

	CloseAddDialogListener(AppListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		adapter.addAppDialog.dismiss();

	}
}
