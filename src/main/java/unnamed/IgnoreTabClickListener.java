/*
 * Switches AppUpdateFragment to the ignored tab: it reloads ignored apps from the fragment's
 * database, narrows them to installed apps in update-only mode, gives the list to the ignore
 * adapter and swaps the ListView to it. It then shows or hides the empty hint, restyles both tab
 * buttons and hides the update-all bar.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;

import com.jalvaza.store.R;

class IgnoreTabClickListener implements android.view.View.OnClickListener {
	final AppUpdateFragment fragment;

	IgnoreTabClickListener(AppUpdateFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		fragment.currentTabButton = fragment.ignoreTabButton;
		fragment.ignoredResources = AppDataCache.getInstance(fragment.context).loadAppUpdates2(fragment.database);
		if (fragment.isUpdateOnlyMode()) {
			fragment.filterIgnored();
		}
		fragment.ignoreAdapter.setResources(fragment.ignoredResources);
		fragment.listView.setAdapter(fragment.ignoreAdapter);
		// A null list skips the hint and hides the empty layout.
		if (fragment.ignoredResources != null
				&& fragment.ignoredResources.size() == 0) {
			fragment.emptyHintText.setText("没有已忽略应用！");
			fragment.emptyLayout.setVisibility(View.VISIBLE);
		} else {
			fragment.emptyLayout.setVisibility(View.GONE);
		}
		fragment.updateTabButton
				.setBackgroundResource(R.drawable.app_left_normal);
		fragment.ignoreTabButton.setBackgroundResource(R.drawable.app_right_focus);
		fragment.updateTabButton.setTextColor(fragment.appContext.getResources()
				.getColor(R.drawable.title_text_normal));
		fragment.ignoreTabButton.setTextColor(Color.WHITE);
		fragment.updateAllLayout.setVisibility(View.GONE);
	}
}
