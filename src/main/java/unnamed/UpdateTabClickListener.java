/*
 * Switches AppUpdateFragment to the updates tab: it resets selectedTotal, reloads updates into
 * SharedLists.resultList, narrows them to installed apps in update-only mode and swaps the
 * ListView back to the update adapter. It then shows the empty hint or refreshes the update-all
 * bar, and restyles both tab buttons.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;

import com.jalvaza.store.R;

class UpdateTabClickListener implements android.view.View.OnClickListener {
	final AppUpdateFragment fragment;

	UpdateTabClickListener(AppUpdateFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		fragment.currentTabButton = fragment.updateTabButton;
		CategoryConstants.selectedTotal=0;
		SharedLists.resultList = AppDataCache.getInstance(fragment.context).loadAppUpdates(fragment.database);
		if (fragment.isUpdateOnlyMode()) {
			fragment.filterUpdatable();
			fragment.updateAdapter.setResources(fragment.updatableResources);
		}else {
			fragment.updateAdapter.setResources(SharedLists.resultList);
		}
		fragment.listView.setAdapter(fragment.updateAdapter);
		// When the list is empty, refreshUpdateAllBar is not called, so the bar keeps its previous
		// visibility, which is hidden when coming from the ignored tab.
		if (SharedLists.resultList.size() == 0 || (fragment.isUpdateOnlyMode() && fragment.updatableResources.size() == 0)) {
			fragment.emptyHintText.setText("还没有可更新的,再等等吧!");
			fragment.emptyLayout.setVisibility(View.VISIBLE);
		}else {
			fragment.emptyLayout.setVisibility(View.GONE);
			fragment.refreshUpdateAllBar();
		}
		fragment.updateTabButton.setBackgroundResource(R.drawable.app_left_focus);
		fragment.ignoreTabButton.setBackgroundResource(R.drawable.app_right_normal);
		fragment.updateTabButton.setTextColor(Color.WHITE);
		fragment.ignoreTabButton.setTextColor(fragment.appContext.getResources().getColor(R.drawable.title_text_normal));
	}
}
