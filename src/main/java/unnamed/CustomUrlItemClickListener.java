/*
 * Opens a grid shortcut when it is tapped. The add entry launches the add-URL screen; any other
 * entry opens its URL in a viewer with tracking parameters appended.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.jalvaza.store.url.Url_AddUrlActivity;

class CustomUrlItemClickListener implements View.OnClickListener {
	final AppGridAdapter adapter;
	CustomUrlInfo item;
	String url;

	public CustomUrlItemClickListener(AppGridAdapter apg,CustomUrlInfo dto) {
		adapter = apg;
		url = "";
		item = dto;
		// The URL is captured once here, so later changes to item.url do not affect this listener.
		url = item.url;
	}

	@Override
	public void onClick(View view) {
		Intent localIntent = new Intent();
		// The adapter's context need not be an activity, and starting an activity from a
		// non-activity context requires FLAG_ACTIVITY_NEW_TASK.
		localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if (item.className.equals("add1")) {
			localIntent.setClass(this.adapter.context, Url_AddUrlActivity.class);
			this.adapter.context.startActivity(localIntent);
		} else {
			// The separator depends on whether a query is already present: "site/page" becomes
			// "site/page?from=clickcustomlink&..." while "site/page?id=1" becomes
			// "site/page?id=1&from=clickcustomlink&...".
			if (url.indexOf("?")==-1) {
				localIntent.setAction("android.intent.action.VIEW");
				localIntent.setData(Uri.parse(url+"?"+"from=clickcustomlink&"+AppConstants.commonParams+AppConstants.vtSuffix));
			}else{
				localIntent.setAction("android.intent.action.VIEW");
				localIntent.setData(Uri.parse(url+"&"+"from=clickcustomlink&"+AppConstants.commonParams+AppConstants.vtSuffix));
			}
			adapter.context.startActivity(localIntent);
		}
	}
}
