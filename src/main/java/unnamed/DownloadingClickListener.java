/*
 * Switches the fragment back to the downloading tab by attaching the shared-list adapter again. It
 * then shows either the first empty layout or the list, depending on whether the mode's shared
 * list is empty. Finally it restyles both tab buttons and sets viewState to 1; clicks while
 * already on that tab do nothing.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;

import com.jalvaza.store.R;

class DownloadingClickListener implements View.OnClickListener {
	final DownloadManageFragment owner;

	DownloadingClickListener(DownloadManageFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public void onClick(View v) {
		if (owner.viewState != 1) {
			owner.listView.setAdapter(owner.adapter);
			// Game mode shows historyList, so emptiness is judged on that list, rebuilt first.
			if (owner.isGameMode()) {
				owner.loadGameResources();
			}
			if ((owner.isGameMode() ? SharedLists.historyList : SharedLists.itemList).size() == 0) {
				owner.noTaskLayout.setVisibility(View.VISIBLE);
				owner.noTaskLayout2.setVisibility(View.GONE);
				owner.listView.setVisibility(View.GONE);
				// Outside game mode the host activity refreshes its red dot when the list is
				// empty.
				if (!owner.isGameMode()) {
					owner.mainActivity.updateRedDot();
				}
			} else {
				owner.noTaskLayout.setVisibility(View.GONE);
				owner.noTaskLayout2.setVisibility(View.GONE);
				owner.listView.setVisibility(View.VISIBLE);
				if (owner.isGameMode()) {
					owner.adapter.setResources(SharedLists.historyList);
				} else {
					owner.adapter.setResources(SharedLists.itemList);
				}
			}

			owner.downloadingButton
					.setBackgroundResource(R.drawable.app_left_focus);
			owner.downloadedButton
					.setBackgroundResource(R.drawable.app_right_normal);
			owner.downloadingButton.setTextColor(Color.WHITE);
			owner.downloadedButton.setTextColor(owner.context.getResources()
					.getColor(R.drawable.title_text_normal));

			owner.viewState = 1;
		}
	}
}
