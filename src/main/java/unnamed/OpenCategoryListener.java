/*
 * Hot-app button of the add dialog: closes it and opens App_CatAppItemActivity for the panel's
 * shelfType. The name comes from appCategories[shelfType - 1], so shelfType 1 reads index 0.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.jalvaza.store.apps.App_CatAppItemActivity;

class OpenCategoryListener implements View.OnClickListener {
	final AppListAdapter adapter;

	OpenCategoryListener(AppListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		adapter.addAppDialog.dismiss();
		Intent intent = new Intent(adapter.activity,
				App_CatAppItemActivity.class);
		intent.putExtra("id", adapter.categoryPanel.shelfType);
		intent.putExtra("name",
				CategoryConstants.appCategories[adapter.categoryPanel.shelfType - 1]);
		adapter.activity.startActivity(intent);
	}
}
