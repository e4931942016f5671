/*
 * Switches the fragment to the downloaded tab on click, reloading it only when it is not already
 * shown.
 */
package unnamed;

import android.view.View;

class DownloadedClickListener implements View.OnClickListener {
	final DownloadManageFragment owner;

	DownloadedClickListener(DownloadManageFragment fragment) {
		this.owner = fragment;
	}
	
	@Override
	public void onClick(View v) {
		if (owner.viewState != 2) {
			owner.refreshDownloadedView();
			owner.viewState = 2;
		}
	}
}
