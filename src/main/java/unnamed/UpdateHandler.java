/*
 * Handler that passes every message to AppUpdateFragment.handleMessage; the fragment exposes it
 * through getHandler.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

class UpdateHandler extends Handler {
	final AppUpdateFragment fragment;

	UpdateHandler(AppUpdateFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		fragment.handleMessage(msg);
	}
}
