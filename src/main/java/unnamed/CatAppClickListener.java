/*
 * Handles clicks in the title bar of the category's app screen. A listener built with a tab index
 * moves the activity's ViewPager to that page. One built with -1 instead looks at the clicked
 * view's id and opens either the search screen or the scan screen.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.jalvaza.store.R;
import com.jalvaza.store.apps.App_CatAppItemActivity;
import com.jalvaza.store.model.zxing.CaptureActivity;
import com.jalvaza.store.mutisearch.commsearch.MutiSearch_SubInput_Main;

/**
 * 分类中的应用的标题栏的监听器
 */
public class CatAppClickListener implements View.OnClickListener {
	final App_CatAppItemActivity activity;
	private int tabIndex = 0;

	public CatAppClickListener(App_CatAppItemActivity app_CatAppItemActivity, int index) {
		activity = app_CatAppItemActivity;
		tabIndex = index;
	}

	@Override
	public void onClick(View view) {
		// Any index other than -1 ties this instance to one tab, so the view id is never checked;
		// only a -1 instance reaches the switch.
		if (tabIndex != -1) {
			App_CatAppItemActivity.getViewPager(activity).setCurrentItem(tabIndex);
			return;
		}

		switch (view.getId()) {

		case R.id.search:
			Intent mutiSearchIntent = new Intent(activity, MutiSearch_SubInput_Main.class);
			// The search source is set before the screen starts, so it is already in place
			// whenever search opens from here.
			SearchParams.searchSource = NewsSources.APP_STORE;
			activity.startActivity(mutiSearchIntent);
			break;
		case R.id.scan:
			Intent scanIntent = new Intent(activity, CaptureActivity.class);
			activity.startActivity(scanIntent);
			break;

		}
	}
}
