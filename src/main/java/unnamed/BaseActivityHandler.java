/*
 * Passes every message delivered to this handler on to the BaseActivity's handleMessage, after the
 * default Handler handling.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.jalvaza.store.ui.BaseActivity;

public class BaseActivityHandler extends Handler {
	final BaseActivity activity;

	public BaseActivityHandler(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		activity.handleMessage(msg);
	}
}
