/*
 * Opens the stored link in a VIEW intent after counting it in SendRecord.pendingSendCount, with
 * the common parameters and suffix appended as query text.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.jalvaza.store.url.Url_NavigateActivity;

public class UrlNavigateLinkClickListener implements View.OnClickListener {
	
	final Url_NavigateActivity activity;
	String url = "";

	public UrlNavigateLinkClickListener(Url_NavigateActivity url_NavigateActivity, String url) {
		this.activity = url_NavigateActivity;
		this.url = url;
	}

	@Override
	public void onClick(View v) {

		SendRecord.pendingSendCount++;
		Intent intent = new Intent();
		intent.setAction("android.intent.action.VIEW");
		// The separator depends on whether a query exists: "a.com/x" gets "?" and "a.com/x?id=1"
		// gets "&".
		if (url.indexOf("?") == -1) {
			intent.setData(Uri.parse(url + "?" + AppConstants.commonParams + AppConstants.vtSuffix));
		} else {
			intent.setData(Uri.parse(url + "&" + AppConstants.commonParams + AppConstants.vtSuffix));
		}
		activity.startActivity(intent);
	}
}
