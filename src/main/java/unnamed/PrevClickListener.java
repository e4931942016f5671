/*
 * Opens the link of the ad before the current one in the activity's ad list, stepping back from
 * index 0 to the last ad. Nothing happens when the list is null or empty.
 */
package unnamed;

import android.view.View;

import com.jalvaza.store.url.Url_NavigateActivity;

public class PrevClickListener implements View.OnClickListener {
	
	final Url_NavigateActivity activity;

	public PrevClickListener(Url_NavigateActivity url_NavigateActivity) {
		this.activity = url_NavigateActivity;
	}

	@Override
	public void onClick(View v) {
		if (Url_NavigateActivity.getAdItems(activity) != null && Url_NavigateActivity.getAdItems(activity).size() > 0) {
			int curIndex = Url_NavigateActivity.getCurrentIndex(activity);
			int needToSee;
			if (curIndex == 0)
				needToSee = Url_NavigateActivity.getAdCount(activity) - 1;
			else
				needToSee = curIndex - 1;
			ResultInfo item = (ResultInfo) Url_NavigateActivity.getAdItems(activity).get(needToSee);
			String urlStr = item.getUrl();
			// Links that are empty or the literal text "null" are skipped.
			if (urlStr != null && !urlStr.equals("") && !urlStr.equals("null"))
				activity.openUrl(urlStr);
		}
	}
}
