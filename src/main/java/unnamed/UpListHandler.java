/*
 * Passes each message that arrives on this handler to UpListFragment.handleMessage, after the base
 * Handler call.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

/**
 * UI事件处理分发
 */
class UpListHandler extends Handler {
	final UpListFragment fragment;

	UpListHandler(UpListFragment upListFragment) {
		this.fragment = upListFragment;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		fragment.handleMessage(msg);
	}
}
