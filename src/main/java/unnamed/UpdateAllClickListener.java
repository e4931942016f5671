/*
 * Starts a Downloader for each listed resource whose name is not in SharedLists.listItems and
 * whose downloadedBytes is not 5, marking each started one with 3. Then it hides the update-all
 * bar and clears showUpdateAll so refreshUpdateAllBar keeps it hidden.
 */
package unnamed;

import android.view.View;

import com.jalvaza.store.model.AppResource;

import java.util.ArrayList;
import java.util.List;

/**
 *一键更新按钮点击的监听器 
 */
class UpdateAllClickListener implements android.view.View.OnClickListener {
	final AppUpdateFragment fragment;

	UpdateAllClickListener(AppUpdateFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		if (fragment.isUpdateOnlyMode()) {
			// With no updatable list the click returns early and the bar stays visible.
			if (fragment.updatableResources == null) {
				return;
			}
			for (AppResource resource : (ArrayList<AppResource>) fragment.updatableResources) {
				if (!SharedLists.listItems.contains(resource.appName) && resource.downloadedBytes != 5) {
					new Downloader(fragment.appContext).startDownload(resource);
					resource.downloadedBytes = 3;
				}	
			}
		}else {
			// Outside update-only mode the full SharedLists.resultList is used.
			for (AppResource resource : (List<AppResource>) SharedLists.resultList) {
				if (!SharedLists.listItems.contains(resource.appName) && resource.downloadedBytes != 5) {
					new Downloader(fragment.appContext).startDownload(resource);
					resource.downloadedBytes = 3;
				}
			}
		}
		fragment.updateAllLayout.setVisibility(View.GONE);
		fragment.showUpdateAll = false;
	}
}
