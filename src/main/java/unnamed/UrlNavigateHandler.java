/*
 * Each message on this handler's looper passes through Handler's default handling, then goes to
 * the activity's handleMessage.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.jalvaza.store.url.Url_NavigateActivity;

/**
 * Forwards every message to the activity's handleActivityMessage.
 */
public class UrlNavigateHandler extends Handler {
	
	final Url_NavigateActivity activity;

	/**
	 * The implicit Handler constructor binds this handler to the looper of the thread that creates
	 * it.
	 */
	public UrlNavigateHandler(Url_NavigateActivity url_NavigateActivity) {
		this.activity = url_NavigateActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		activity.handleMessage(msg);
	}
}
