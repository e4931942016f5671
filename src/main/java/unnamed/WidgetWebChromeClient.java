/*
 * Feeds the WebView's loading progress into the guide screen's progress bar.
 */
package unnamed;

import android.graphics.Bitmap;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.jalvaza.store.ui.WidgetGuideActivity;

public class WidgetWebChromeClient extends WebChromeClient {
	
	final WidgetGuideActivity activity;

	public WidgetWebChromeClient(WidgetGuideActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		WidgetGuideActivity.getProgressBar(activity).setProgress(newProgress);
		super.onProgressChanged(view, newProgress);
	}
	
	@Override
	public void onReceivedIcon(WebView view, Bitmap icon) {
		// Only the default behaviour runs here, so received favicons are not used.
		super.onReceivedIcon(view, icon);
	}
}
