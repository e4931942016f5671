/*
 * Passes every message delivered to this handler on to the SettingActivity's handleMessage, after
 * the default Handler handling.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.jalvaza.store.ui.SettingActivity;

public class SettingHandler extends Handler {
	final SettingActivity activity;

	public SettingHandler(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		activity.handleMessage(msg);
	}
}
