/*
 * Keeps the guide screen's WebView navigating in place and shows its progress bar only while a
 * page loads.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalvaza.store.ui.WidgetGuideActivity;

public class WidgetWebViewClient extends WebViewClient {

	final WidgetGuideActivity activity;
	
	public WidgetWebViewClient(WidgetGuideActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void onPageFinished(WebView view, String url) {
		WidgetGuideActivity.getProgressBar(activity).setVisibility(View.GONE);
	}
	
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		WidgetGuideActivity.getProgressBar(activity).setVisibility(View.VISIBLE);
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Every link is loaded in this same WebView and true is returned, so navigation is never
		// handed to another app.
		view.loadUrl(url);
		return true;
	}
}
