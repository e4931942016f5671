/*
 * Forwards every Message this Handler receives to the BaseFragmentActivity given at construction,
 * after the base Handler's own handling runs.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.jalvaza.store.news.BaseFragmentActivity;

public class ActivityHandler extends Handler {
	final BaseFragmentActivity activity;
	
	public ActivityHandler(BaseFragmentActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		activity.handleMessage(msg);
	}
}
