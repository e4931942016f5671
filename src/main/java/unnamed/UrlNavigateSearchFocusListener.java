package unnamed;

import android.content.Intent;
import android.view.View;

import com.jalvaza.store.mutisearch.commsearch.MutiSearch_SubInput_Main;
import com.jalvaza.store.url.Url_NavigateActivity;

public class UrlNavigateSearchFocusListener implements View.OnFocusChangeListener {
	
	final Url_NavigateActivity activity;

	public UrlNavigateSearchFocusListener(Url_NavigateActivity url_NavigateActivity) {
		this.activity = url_NavigateActivity;
	}

	/**
	 * Gaining focus clears the focus and opens the search screen with Baidu as the engine; the
	 * focus loss that clearFocus causes opens nothing.
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus)
			return;
		// 触发搜索程序
		Url_NavigateActivity.getSearchEdit(activity).clearFocus();
		SearchState.engineType = NewsSources.BAIDU;
		Intent intent = new Intent(activity, MutiSearch_SubInput_Main.class);

		activity.startActivity(intent);
	}
}
