/*
 * Forwards a WebView's load progress (0 to 100) to the progress bar that App_HotWebsiteActivity
 * exposes through its static getProgressBar(), then lets the base class run. Received icons go
 * straight to the base class.
 */
package unnamed;

import android.graphics.Bitmap;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.jalvaza.store.apps.App_HotWebsiteActivity;

public class HotWebChromeClient extends WebChromeClient{
	final App_HotWebsiteActivity activity;
	public HotWebChromeClient(App_HotWebsiteActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		App_HotWebsiteActivity.getProgressBar(activity).setProgress(newProgress);
		super.onProgressChanged(view, newProgress);
	}

	@Override
	public void onReceivedIcon(WebView view, Bitmap icon) {
		super.onReceivedIcon(view, icon);
	}
}
