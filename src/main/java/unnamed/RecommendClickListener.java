/*
 * Asks the host activity to switch to tab 1 on click, and ignores clicks in game mode.
 */
package unnamed;

import android.view.View;

class RecommendClickListener implements View.OnClickListener {
	final DownloadManageFragment owner;

	RecommendClickListener(DownloadManageFragment fragment) {
		this.owner = fragment;
	}
	
	@Override
	public void onClick(View v) {
		if (owner.isGameMode()) {
			return;
		}
		owner.mainActivity.switchTab(1);
	}
}
