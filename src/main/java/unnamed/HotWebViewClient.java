/*
 * Shows the activity's progress bar when a page starts loading and hides it when the page
 * finishes, and keeps link navigation inside the same WebView.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalvaza.store.apps.App_HotWebsiteActivity;

public class HotWebViewClient extends WebViewClient{
	final App_HotWebsiteActivity activity;
	
	public HotWebViewClient(App_HotWebsiteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		App_HotWebsiteActivity.getProgressBar(this.activity).setVisibility(View.GONE);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		App_HotWebsiteActivity.getProgressBar(this.activity).setVisibility(View.VISIBLE);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Loading the URL here and returning true marks the navigation as handled, so a clicked
		// link opens in this view instead of being passed to another app.
		view.loadUrl(url);
		return true;
	}
	
}
