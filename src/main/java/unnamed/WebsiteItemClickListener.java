/*
 * Opens a website entry on click. The entry keyed add1 starts the add-url screen with className
 * famous. Any other entry opens its url with a view intent, with from=gamewebsite and the
 * AppConstants parameters appended.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.jalvaza.store.game.website.Game_WebsiteAddUrlActivity;

class WebsiteItemClickListener implements View.OnClickListener {
	final WebsiteGridAdapter adapter;
	WebsiteItem item;
	String url = "";
	public WebsiteItemClickListener(WebsiteGridAdapter adapter, WebsiteItem item) {
		this.adapter = adapter;
		this.item = item;
		// The url is copied here, so later changes to item.url are not seen.
		url = item.url;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if (item.key.equals("add1")) {
			intent.setClass(adapter.context, Game_WebsiteAddUrlActivity.class);
			intent.putExtra("className", "famous");
			adapter.context.startActivity(intent);
		} else {
			// The separator depends on whether a query exists: /x becomes /x?from=gamewebsite&...,
			// and /x?id=1 becomes /x?id=1&from=gamewebsite&....
			if (url.indexOf("?") == -1) {
				intent.setAction(Intent.ACTION_VIEW);

				intent.setData(Uri.parse(url + "?"
						+ "from=gamewebsite&"
						+ AppConstants.commonParams
						+ AppConstants.vtSuffix));
			} else {
				intent.setAction(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(url + "&" + "from=gamewebsite&"
						+ AppConstants.commonParams
						+ AppConstants.vtSuffix));
			}
			adapter.context.startActivity(intent);
		}
	}
}
